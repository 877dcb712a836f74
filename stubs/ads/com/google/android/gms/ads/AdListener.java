/* Stand-in for the interstitial ad service's listener, under the names the app calls. */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void a() {
    }

    /** An ad was loaded. */
    public void b() {
    }

    /** The ad was opened. */
    public void c() {
    }

    /** The user left the app from the ad. */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
