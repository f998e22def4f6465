/*
 * Keeps a final reference to the activity, set before any callback can run, so b() always reaches
 * the activity it was made for.
 */
package com.rennoto.threedmirroreffect.Activities;

/**
 * Ad listener for this activity. b() forwards to onPostLayout, and a() and c() do nothing.
 */
class ImageEditingAdListener extends com.google.android.gms.ads.a_2 {
    final ImageEditingActivity activity;

    ImageEditingAdListener(ImageEditingActivity activity) {
        super();
        this.activity = activity;
    }

    public void a() {
    }

    @Override
    public void b() {
        this.activity.onPostLayout();
    }

    public void c() {
    }
}
