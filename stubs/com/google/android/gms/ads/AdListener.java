package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (the code's release is not served here): no network, nothing drawn. */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdClosed();

    void onAdLeftApplication();

    void onAdOpened();
}
