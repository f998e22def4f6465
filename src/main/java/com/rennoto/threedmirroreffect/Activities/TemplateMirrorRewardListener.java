package com.rennoto.threedmirroreffect.Activities;

import com.rennoto.threedmirroreffect.MirrorView.TemplateItem;
import com.google.android.gms.ads.reward.c;

/**
 * Receives events for a locked template chosen in TemplateMirrorActivity and reads and writes that
 * activity's fields directly.
 */
class TemplateMirrorRewardListener implements c {
    final TemplateMirrorActivity activity;

    TemplateMirrorRewardListener(TemplateMirrorActivity activity) {
        this.activity = activity;
    }

    public void a() {
        this.activity.rewardPending = false;
        // Dismisses only a dialog that showProgressDialog put up.
        if (!this.activity.progressDismissable) {
            this.activity.progressDismissable = true;
            this.activity.progressDialog.dismiss();
            TemplateMirrorActivity.getInterstitialAd(this.activity).b();
        }
    }

    public void a(int amount) {
        this.activity.rewardPending = true;
    }

    /**
     * Sets position 1, so d() applies the item instead of reloading the lock list.
     */
    public void a(com.google.android.gms.ads.reward.a_2 item) {
        ((TemplateItem) this.activity.pendingItem).setPosition(1);
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
        if (((TemplateItem) this.activity.pendingItem).getPosition() == 0) {
            this.activity.loadLockList();
        } else {
            TemplateMirrorActivity.applyTemplate(this.activity, this.activity.pendingItem);
        }
        // Builds a fresh dialog for the next locked item.
        this.activity.createProgressDialog();
    }

    public void e() {
    }
}
