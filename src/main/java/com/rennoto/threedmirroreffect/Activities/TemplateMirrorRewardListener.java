/*
 * Carries the rewarded-video callbacks back into TemplateMirrorActivity's fields: a loaded video
 * dismisses the waiting dialog, a failed load sets rewardPending, a reward unlocks pendingItem by
 * setting its position to 1, and closing the video either applies that item or reloads the lock
 * list before building a fresh waiting dialog.
 */
package com.rennoto.threedmirroreffect.Activities;

import com.rennoto.threedmirroreffect.MirrorView.TemplateItem;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class TemplateMirrorRewardListener implements RewardedVideoAdListener {
    final TemplateMirrorActivity activity;

    TemplateMirrorRewardListener(TemplateMirrorActivity activity) {
        this.activity = activity;
    }

    public void onRewardedVideoAdLoaded() {
        this.activity.rewardPending = false;
        // The dialog is dismissed only while showProgressDialog is still waiting; otherwise a load
        // only clears rewardPending.
        if (!this.activity.progressDismissable) {
            this.activity.progressDismissable = true;
            this.activity.progressDialog.dismiss();
            TemplateMirrorActivity.getInterstitialAd(this.activity).isAdLoaded();
        }
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        this.activity.rewardPending = true;
    }

    /**
     * Sets position 1, so onRewardedVideoAdClosed applies the item instead of reloading the lock
     * list.
     */
    public void onRewarded(RewardItem reward) {
        ((TemplateItem) this.activity.pendingItem).setPosition(1);
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoAdClosed() {
        if (((TemplateItem) this.activity.pendingItem).getPosition() == 0) {
            this.activity.loadLockList();
        } else {
            TemplateMirrorActivity.applyTemplate(this.activity, this.activity.pendingItem);
        }
        this.activity.createProgressDialog();
    }

    public void onRewardedVideoAdLeftApplication() {
    }
}
