package com.google.android.gms.ads.e;

/** Stand-in for the Google Mobile Ads SDK (not served here): no network, nothing drawn. */
public interface c {
    /** Initialisation is complete. */
    void a(b initializationStatus);
}
