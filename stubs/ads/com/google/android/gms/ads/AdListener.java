/* Stand-in for the interstitial ad service's listener. */
package com.google.android.gms.ads;

/**
 * Lacks onAdClicked and onAdImpression, which the SDK's AdListener has.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
