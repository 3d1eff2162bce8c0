package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.c_2;

/** Stand-in for the Google Mobile Ads SDK (not served here): no network, nothing drawn. */
public class e {
    private c_2 listener;
    private boolean loaded;

    public e(Context context) {
    }

    public void a(String adUnitId) {
    }

    /** Loads an interstitial: the load always succeeds. */
    public void a(d request) {
        loaded = true;
        if (listener != null) {
            listener.a();
        }
    }

    public void a(c_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    /** Shows a loaded ad: it is reported opened, then closed, and is no longer loaded. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.d();
            listener.b();
        }
    }
}
