package com.brarenor.matriek;

import android.app.Application;

import com.google.android.gms.ads.p;

public class MyApplication extends Application {

    /**
     * Static, so the manager and its lifecycle registration last as long as the process.
     */
    private static AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Started before AppOpenManager registers, so the first activity start can already trigger
        // an ad load.
        p.a(this, new com.google.android.gms.ads.e.c() {
            @Override
            public void a(com.google.android.gms.ads.e.b initializationStatus) {
                // Initialization is done
            }
        });
        appOpenManager = new AppOpenManager(this);
    }
}
