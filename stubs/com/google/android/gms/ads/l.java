package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): no network, nothing drawn. */
public interface l {
    /** Failed to show. */
    void a(a_2 adError);

    /** Shown. */
    void a();

    /** Dismissed. */
    void b();
}
