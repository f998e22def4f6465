/*
 * Handles rewarded video events for AAA_Activity, acting on the template at its selectedIndex. A
 * reward sets that entry's lock state to 1, then saves, reloads and rebuilds the list. A failed
 * load sets rewardFailed; a load while rewardPending is false restores it, dismisses the progress
 * dialog and calls b() on the activity's rewarded ad.
 */
package com.rennoto.threedmirroreffect.aaaaaaa;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class RewardAdListener implements RewardedVideoAdListener {
    final AAA_Activity activity;

    RewardAdListener(AAA_Activity activity) {
        this.activity = activity;
    }

    public void onRewarded(RewardItem reward) {
        ((TemplateItem) AAA_Activity.templates.get(this.activity.selectedIndex)).setLockState(1);
        this.activity.saveTemplates();
        this.activity.loadTemplates();
        this.activity.setupTemplateList();
    }

    public void onRewardedVideoAdFailedToLoad(int i) {
        this.activity.rewardFailed = true;
    }

    public void onRewardedVideoAdLoaded() {
        this.activity.rewardFailed = false;
        if (!this.activity.rewardPending) {
            this.activity.rewardPending = true;
            this.activity.progressDialog.dismiss();
            AAA_Activity.getRewardedAd(this.activity).b();
        }
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoAdClosed() {
        // After closing, the list is always reloaded and rebuilt; the layout is applied only if
        // the entry's lock state is no longer 0.
        if (((TemplateItem) AAA_Activity.templates.get(this.activity.selectedIndex)).getLockState() == 0) {
            this.activity.loadTemplates();
            this.activity.setupTemplateList();
            return;
        }
        this.activity.loadTemplates();
        this.activity.setupTemplateList();
        this.activity.applyLayoutType();
    }

    public void onRewardedVideoAdLeftApplication() {
    }
}
