package com.google.android.gms.ads.doubleclick;

/** Stand-in for the Google Mobile Ads SDK (the code's release is not served here): no network, nothing drawn. */
public class PublisherAdRequest {
    public static class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
