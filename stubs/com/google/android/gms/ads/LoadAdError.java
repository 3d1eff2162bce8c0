package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (the code's release is not served here): no network, nothing drawn. */
public class LoadAdError extends AdError {
}
