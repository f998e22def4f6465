/*
 * Builds the leave-or-stay screen. A three-column grid shows AppConfig.moreApps, and loadData
 * fetches that list through AppListLoader when it is still empty and a network is up. The answer
 * comes back on the main thread through onMoreAppsLoaded, which stores a non-empty result in
 * AppConfig and calls loadData again, so the grid is rebuilt from the shared list. The network
 * receiver exists only between onResume and onPause.
 */
package com.rennoto.threedmirroreffect.splash_exit.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennoto.threedmirroreffect.R;
import com.rennoto.threedmirroreffect.splash_exit.LinkResolver;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppConfig;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppItem;
import com.rennoto.threedmirroreffect.splash_exit.parser.AppListLoader;
import com.rennoto.threedmirroreffect.splash_exit.parser.S_NetworkChangeReceiver;

import java.util.ArrayList;

import adapter.AppListAdapter;

/**
 * Asks before leaving the app, under the more-apps list: yes leaves, no returns to the home screen.
 * A change of network reloads the list, as on the home screen: online, an empty list is fetched
 * from the app-list server.
 */
public class S_ExitActivity extends AppCompatActivity implements AppListLoader.AppListListener {
    /**
     * One loader per screen; its single worker thread runs this screen's fetches one after another
     * in the order they were asked.
     */
    private final AppListLoader appListLoader = new AppListLoader();
    private RecyclerView moreAppsView;
    private S_NetworkChangeReceiver networkReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        moreAppsView = findViewById(R.id.rvMoreApps);
        moreAppsView.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the same
                // task, which leaves the app.
                finishAffinity();
            }
        });
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the splash screen and then finishes this one, so Back does not return
                // here.
                startActivity(new Intent(S_ExitActivity.this, S_SplashActivity.class));
                finish();
            }
        });
        // Runs after the layout manager is set, because loadData installs the adapter on the grid.
        loadData();
    }

    public void loadData() {
        // A new adapter on every call, built over whatever list AppConfig.moreApps points to now,
        // so a list replaced by onMoreAppsLoaded is picked up.
        moreAppsView.setAdapter(new AppListAdapter(this, AppConfig.moreApps));
        // Fetches only when online and nothing is held in memory. A non-empty list lives in the
        // static field for the whole process, so later visits reuse it without a request.
        if (AppConfig.isNetworkAvailable(this) && AppConfig.moreApps.isEmpty()) {
            appListLoader.fetchMoreApps(this, LinkResolver.resolve(AppConfig.moreAppsUrl));
        }
    }

    @Override
    public void onAppListLoaded(ArrayList<AppItem> apps) {
    }

    /** A null or empty result keeps the list shown. */
    @Override
    public void onMoreAppsLoaded(ArrayList<AppItem> apps) {
        if (apps != null && !apps.isEmpty()) {
            // Replaces the shared list object. The loadData call that follows sees a non-empty
            // list and only shows it, so the fetch is not repeated.
            AppConfig.moreApps = apps;
            loadData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver on each resume, bound to this activity, so it reacts only while the
        // screen is in front.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume; unregistering a receiver that is not registered
        // throws, so the two calls must stay paired.
        unregisterReceiver(networkReceiver);
    }
}
