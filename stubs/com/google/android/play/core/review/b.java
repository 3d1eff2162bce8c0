package com.google.android.play.core.review;

import android.content.Context;

/** Stand-in for Play Core in-app review (not served here; the review runs in the Play Store). */
public class b {
    /** Creates the review manager. */
    public static a a(Context context) {
        return new a();
    }
}
