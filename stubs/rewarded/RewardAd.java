/*
 * Stand-in for the rewarded-ad SDK's ad. It never fills by itself and touches no network: a load
 * stays pending and isLoaded() stays false. Only a test's own calls fill it (fill) and end a shown
 * ad with or without the reward (close).
 */
package rewarded;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardAd {
    private RewardAdListener listener;
    private boolean loaded;
    private boolean showing;

    public void setListener(RewardAdListener listener) {
        this.listener = listener;
    }

    public void load(String adUnitId, AdRequest request) {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        showing = true;
        listener.onAdOpened();
        listener.onAdStarted();
    }

    /** A test's call: the pending load fills. */
    public void fill() {
        loaded = true;
        listener.onAdLoaded();
        listener.onAdDismissed();
    }

    /** A test's call: the shown ad ends, watched to the end (rewarded) or left early. */
    public void close(boolean rewarded) {
        if (!showing) return;
        showing = false;
        if (rewarded) {
            listener.onUserEarnedReward(1);
            listener.onRewardGranted(new RewardItem());
            listener.onAdCompleted();
        }
        listener.onAdClosed();
    }

    public void pause(Context context) { }

    public void resume(Context context) { }

    public void destroy(Context context) { }
}
