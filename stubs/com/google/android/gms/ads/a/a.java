package com.google.android.gms.ads.a;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.l;
import com.google.android.gms.ads.n;

/** Stand-in for the Google Mobile Ads SDK (not served here): no network, nothing drawn. */
public class a {
    /** Load callback. */
    public interface a_2 {
        void a(a ad);

        void a(n loadAdError);
    }

    /** Loads an app open ad: the load always succeeds. */
    public static void a(Context context, String adUnitId, e_2 request, int orientation, a_2 callback) {
        callback.a(new a());
    }

    /** Shows the ad: it is reported shown, then dismissed. */
    public void a(Activity activity, l callback) {
        callback.a();
        callback.b();
    }
}
