package com.brarenor.matriek;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.n;

import java.util.Date;

/**
 * On every activity start, shows an app open ad if one loaded within the last 4 hours and none is
 * showing. Otherwise it starts a load.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    /** LOG_TAG is the tag for logging. */
    private static final String LOG_TAG = "AppOpenManager";

    private static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /** Application's instance is needed to listen the app state. */
    private final MyApplication application;

    /** Ad reference. */
    private com.google.android.gms.ads.a.a appOpenAd = null;

    /** Keep track of the time an app open ad is loaded to ensure you don't show an expired ad. */
    private long loadTime = 0;

    /** Maintains a reference to the current activity. */
    private Activity currentActivity;

    /** LoadCallback is for handling the ad loading events. */
    private com.google.android.gms.ads.a.a.a_2 loadCallback;

    /** Constructor. */
    public AppOpenManager(MyApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
    }

    /** Check if ad was loaded less than n hours ago. */
    private boolean wasLoadedWithinHours(long numHours) {
        // With loadTime still 0, the difference is the whole clock value, so the result is false.
        // For 4 hours the limit is 3,600,000 × 4 = 14,400,000 ms.
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /** Create AdRequest. */
    private e_2 createAdRequest() {
        return new e_2.a().a();
    }

    /** Request Ad. */
    public void loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable()) {
            return;
        }

        // A new callback is made for each load. A load error leaves appOpenAd and loadTime
        // unchanged.
        loadCallback =
                new com.google.android.gms.ads.a.a.a_2() {
                    @Override
                    public void a(com.google.android.gms.ads.a.a ad) {
                        AppOpenManager.this.appOpenAd = ad;
                        // The 4-hour window is measured from load completion, not from the
                        // request.
                        AppOpenManager.this.loadTime = (new Date()).getTime();
                    }

                    @Override
                    public void a(n loadAdError) {}
                };
        e_2 request = createAdRequest();
        // 1: portrait orientation
        com.google.android.gms.ads.a.a.a(
                this.application, AD_UNIT_ID, request, 1, this.loadCallback);
    }

    /** Show Ad. */
    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            l fullScreenContentCallback =
                    new l() {
                        @Override
                        public void a(a_2 adError) {
                        }

                        @Override
                        public void b() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            // Runs after appOpenAd is cleared, so isAdAvailable is false and
                            // loadAd really sends a request.
                            loadAd();
                        }

                        @Override
                        public void a() {
                            // Called when fullscreen content is shown.
                            isShowingAd = true;
                        }
                    };

            // currentActivity was set in onActivityStarted just before this call, so it is the
            // activity that started.
            appOpenAd.a(currentActivity, fullScreenContentCallback);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");

            loadAd();
        }
    }

    /**
     * Static, so it is shared by every instance. Set when content is shown, cleared on dismissal.
     */
    private static boolean isShowingAd = false;

    /** Check if ad exists and can be shown. */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadedWithinHours(4);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        showAdIfAvailable();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, even one that is not currentActivity.
        currentActivity = null;
    }
}
