/*
 * Stand-in for the Google Mobile Ads video controller of a native ad; it holds no video.
 */
package com.google.android.gms.ads;

public class VideoController {
    public static abstract class VideoLifecycleCallbacks {
        public void onVideoEnd() { }
    }

    /**
     * The callbacks are dropped here. The real controller calls onVideoEnd when a video ends.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) { }

    public boolean hasVideoContent() {
        return false;
    }
}
