/*
 * Stand-in for the Google Mobile Ads video controller of a native ad; it holds no video.
 */
package com.google.android.gms.ads;

public class VideoController {
    public static abstract class VideoLifecycleCallbacks {
        public void a() { }
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) { }

    /** Whether the ad has video content. */
    public boolean a() {
        return false;
    }
}
