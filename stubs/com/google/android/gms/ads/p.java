package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the Google Mobile Ads SDK (not served here): no network, nothing drawn. */
public class p {
    /** Initialises the SDK and reports its status at once. */
    public static void a(Context context, com.google.android.gms.ads.e.c listener) {
        listener.a(new com.google.android.gms.ads.e.b());
    }
}
