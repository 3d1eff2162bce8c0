package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): no network, nothing drawn. */
public interface c_2 {
    /** Loaded. */
    void a();

    /** Failed to load. */
    void a(int errorCode);

    /** Closed. */
    void b();

    /** Left the application. */
    void c();

    /** Opened. */
    void d();
}
