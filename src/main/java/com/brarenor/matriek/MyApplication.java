/*
 * Starts the Mobile Ads SDK when the app process is created, then builds the AppOpenManager, whose
 * constructor registers it for activity lifecycle callbacks; the static field keeps the manager
 * referenced.
 */
package com.brarenor.matriek;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Initialization runs asynchronously and its callback is empty, so the manager is created
        // without waiting for it to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Initialization is done
            }
        });
        appOpenManager = new AppOpenManager(this);
    }
}
