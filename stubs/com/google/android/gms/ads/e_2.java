package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (not served here): no network, nothing drawn. */
public class e_2 {
    /** Builder of an ad request. */
    public static class a {
        public e_2 a() {
            return new e_2();
        }
    }
}
