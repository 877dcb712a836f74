/* Stand-in for the interstitial ad service's request. */
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Carries nothing; the SDK's Builder sets test devices.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
