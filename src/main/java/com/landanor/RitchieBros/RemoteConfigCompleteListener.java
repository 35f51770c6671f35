/*
 * Completion listener for the fetch started by loadRemoteConfigWithCallback. It marks the config
 * loaded and activates it, then reinitialises AppConfig, the profile database, the version cache
 * check and external services. It refreshes the watchlist fragment when featured widgets have
 * entries, and finally runs the optional callback.
 */
package com.landanor.RitchieBros;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.landanor.RitchieBros.plugins.RBDrawerPlugin;
import com.landanor.RitchieBros.util.AppLogger;

import app.di.AppConfig;

class RemoteConfigCompleteListener implements OnCompleteListener<Void> {
    final FirebaseRemoteConfig remoteConfig;
    final Activity activity;
    final RBApp.CompleteCallback callback;

    RemoteConfigCompleteListener(FirebaseRemoteConfig remoteConfig, Activity activity, RBApp.CompleteCallback callback) {
        this.remoteConfig = remoteConfig;
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Runs on any completion of the fetch task. The activity must be a MainActivity, since
     * onActivated casts it.
     */
    @Override
    public void onComplete(Task<Void> task) {
        AppLogger.INSTANCE.debug(MainActivity.TAG2, "Remote Config Loaded Successfully");
        RBApp.remoteConfigLoaded = true;
        remoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> activateTask) {
                onActivated();
            }
        });
    }

    private void onActivated() {
        AppConfig.initialize();
        RBDrawerPlugin.singleton.updateProfileDatabase();
        ((MainActivity) activity).clearCacheIfVersionChanged();
        RBApp.initServices();

        if (AppConfig.getFeaturedWidgets() != null &&
                AppConfig.getFeaturedWidgets().getEntries() != null) {
            ((MainActivity) activity).refreshWatchlistFragment();
        }

        // The callback may be null and runs only after every step above.
        if (callback != null) callback.onComplete();
    }
}
