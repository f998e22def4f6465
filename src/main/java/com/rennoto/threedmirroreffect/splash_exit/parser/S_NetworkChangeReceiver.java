/*
 * Routes each received broadcast to the screen given at construction, calling loadContent on a
 * splash screen or loadData on an exit screen.
 */
package com.rennoto.threedmirroreffect.splash_exit.parser;

import android.content.Context;
import android.content.Intent;

import com.rennoto.threedmirroreffect.splash_exit.activities.S_ExitActivity;
import com.rennoto.threedmirroreffect.splash_exit.activities.S_SplashActivity;

import receiver.BaseReceiver;

public class S_NetworkChangeReceiver extends BaseReceiver {
    Context context;

    /**
     * Leaves context null, so onReceive does nothing, because instanceof is false for null.
     */
    public S_NetworkChangeReceiver()
    {

    }
    public S_NetworkChangeReceiver(Context context){

        this.context = context;
    }

    // Reloads the owning screen when the network state changes
    @Override
    public void onReceive(Context context, Intent intent) {

        // Tests the stored context rather than the onReceive argument; any other context type is
        // ignored.
        if (this.context instanceof S_SplashActivity) {
            ((S_SplashActivity)this.context).loadContent();

        }else if (this.context instanceof S_ExitActivity) {
            ((S_ExitActivity)this.context).loadData();

        }
    }
}
