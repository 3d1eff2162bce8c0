package com.google.android.play.core.review;

/** Stand-in for Play Core in-app review (not served here; the review runs in the Play Store). */
public class ReviewInfo {
}
