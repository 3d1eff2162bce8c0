package com.google.android.play.core.g;

/** Stand-in for Play Core in-app review (not served here; the review runs in the Play Store). */
public interface a<T> {
    /** The task completed. */
    void a(e<T> task);
}
