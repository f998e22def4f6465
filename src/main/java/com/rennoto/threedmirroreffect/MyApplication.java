/*
 * Extends the app's Application to initialize three imported SDKs, but only in the process whose
 * name equals the package name. In that process it also registers a lifecycle hook that calls
 * I.loadImmediately when an activity is created from a launcher intent whose component is not the
 * one excluded class name. Every startActivity made on the application context is passed to
 * I.canStart, and the intent is dropped when that returns false.
 */
package com.rennoto.threedmirroreffect;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jhuc.ads.JhucAdsSDK;
import com.jhuc.c.JhucCSDK;

import jhucads.I;

public class MyApplication extends StyleInstaMirrorApplication {

    @Override
    public void onCreate() {
        // The parent setup of app context, memory flags and fonts runs in every process, before
        // the main-process check.
        super.onCreate();
        // Secondary processes of the app skip the SDK setup and the lifecycle hook.
        if (!isNotMainProcess()) {
            JhucAdsSDK.init(this);
            JhucCSDK.init(this, 10001, true);
            I.init(this,10002);
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    Intent intent = activity.getIntent();
                    // Matches only intents with the launcher category and an explicit component,
                    // excluding the single named class.
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.getComponent() != null && !"com.jh.on.swit.JHActivity".equals(intent.getComponent().getClassName())) {
                        I.loadImmediately();
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }
    }

    private boolean isNotMainProcess() {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid; if none matches, processName stays null.
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        // The main process is named after the package, so any other name, or none at all, counts
        // as not main.
        return !getPackageName().equals(processName);
    }

    @Override
    public void startActivity(Intent intent) {
        // Only startActivity called on the application context goes through this check; an
        // activity's own startActivity does not.
        if (I.canStart(this, intent)) {
            super.startActivity(intent);
        }
    }
}
