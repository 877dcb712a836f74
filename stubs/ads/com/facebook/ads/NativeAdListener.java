/* Stand-in for the native ad service's listener, under the names the app calls. */
package com.facebook.ads;

public interface NativeAdListener {
    /** The ad was loaded. */
    void a(Ad ad);

    /** The ad failed to load. */
    void a(Ad ad, AdError adError);

    /** The ad was clicked. */
    void b(Ad ad);

    /** The ad's impression was logged. */
    void c(Ad ad);

    /** All of the ad's media were downloaded. */
    void d(Ad ad);
}
