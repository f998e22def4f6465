/*
 * Stand-in for the rewarded-ad SDK's listener, as the app calls it. onAdDismissed comes when a
 * load has filled and the waiting screen can go; the others follow the ad's life.
 */
package rewarded;

public interface RewardAdListener {
    void onAdLoaded();
    void onAdStarted();
    void onAdOpened();
    void onUserEarnedReward(int provider);
    void onAdDismissed();
    void onAdClosed();
    void onAdCompleted();
    void onRewardGranted(RewardItem item);
}
