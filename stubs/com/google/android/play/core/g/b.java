package com.google.android.play.core.g;

/** Stand-in for Play Core in-app review (not served here; the review runs in the Play Store). */
public interface b {
    /** The task failed. */
    void a(Exception e);
}
