/*
 * Stand-in for the native ad service, under the names the app calls. It answers as the service
 * does with a test ad: a load reports loaded on the main thread after the call returns, and a
 * click on a registered view reports a click.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener adListener) {
        listener = adListener;
    }

    /** Loads an ad. */
    public void h() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.a(NativeAd.this);
            }
        });
    }

    /** Whether the ad has a call to action. */
    public boolean j() {
        return true;
    }

    /** The title. */
    public String l() {
        return "Test ad";
    }

    /** The body. */
    public String m() {
        return "This is a test ad.";
    }

    /** The call to action. */
    public String n() {
        return "Install now";
    }

    /** The social context. */
    public String o() {
        return "Test advertiser";
    }

    /** The sponsored label. */
    public String p() {
        return "Sponsored";
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.b(NativeAd.this);
                }
            });
        }
    }
}
