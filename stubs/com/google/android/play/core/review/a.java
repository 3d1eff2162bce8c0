package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.g.e;

/** Stand-in for Play Core in-app review (not served here; the review runs in the Play Store). */
public class a {
    /** Requests the review flow: it succeeds at once. */
    public e<ReviewInfo> a() {
        return new e<>(new ReviewInfo());
    }

    /** Launches the review flow: it completes at once and draws nothing. */
    public e<Void> a(Activity activity, ReviewInfo reviewInfo) {
        return new e<>(null);
    }
}
