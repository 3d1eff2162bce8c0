package com.google.android.gms.ads.doubleclick;

/** Stand-in for the Google Mobile Ads SDK (not served here): no network, nothing drawn. */
public class d {
    /** Builder of an ad request. */
    public static class a {
        public d a() {
            return new d();
        }
    }
}
