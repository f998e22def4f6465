/*
 * Handles rewarded-video events for a ViewSelectorFilter by writing its package-visible fields. A
 * load clears adShowing and, if the progress dialog was blocking, dismisses it and builds a new
 * one. A failed load sets adShowing. A reward selects pendingPos, reports it through
 * onItemSelected, stores a true flag through AppConfig and refreshes the list.
 */
package com.rennoto.threedmirroreffect.Filters;

import com.rennoto.threedmirroreffect.View.FilterItem;
import com.rennoto.threedmirroreffect.util.AppConfig;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class ViewSelectorFilterRewardListener implements RewardedVideoAdListener {
    final ViewSelectorFilter owner;

    ViewSelectorFilterRewardListener(ViewSelectorFilter viewSelectorFilter) {
        owner = viewSelectorFilter;
    }

    public void onRewardedVideoAdLoaded() {
        owner.adShowing = false;
        if (!owner.canProceed) {
            owner.canProceed = true;
            owner.progressDialog.dismiss();
            owner.initProgressDialog();
        }
    }

    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        owner.adShowing = true;
    }

    public void onRewarded(RewardItem reward) {
        // Uses the position saved by the last onItemClick, since the reward arrives some time
        // after the tap.
        FilterItem dt = owner.adapter.getItem(owner.pendingPos);
        owner.adapter.setSelectPos(owner.pendingPos);
        owner.listener.onItemSelected(dt, "", owner.adapter.getCount(), owner.pendingPos);
        AppConfig.putBoolean(owner.context, "LOCK_EEECT", true);
        owner.adapter.refresh();
        owner.adapter.notifyDataSetChanged();
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoAdClosed() {
        // Builds a new dialog for the next showProgress call.
        owner.initProgressDialog();
    }

    public void onRewardedVideoAdLeftApplication() {
    }
}
