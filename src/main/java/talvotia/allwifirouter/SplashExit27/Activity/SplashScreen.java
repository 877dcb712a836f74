/*
 * Shows a fullscreen splash while it starts a one-time startup task and tries to load an
 * interstitial ad, then hands over to SplashActivity2. The waitingForAd flag is shared by a
 * 3-second timer and the ad listener. Each navigation path checks and clears it, so only the first
 * to act opens SplashActivity2. An ad that loads in time is shown over the new screen, and the
 * splash finishes when the ad closes; a timeout or load failure finishes the splash at once.
 */
package talvotia.allwifirouter.SplashExit27.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import talvotia.allwifirouter.R;
import talvotia.allwifirouter.SplashExit27.utils.StartupTask;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SplashScreen extends AppCompatActivity {
    static SharedPreferences.Editor prefsEditor;
    boolean waitingForAd = false;
    int launchState = 0;
    InterstitialAd interstitialAd;
    private SharedPreferences prefs;
    private String gmValue;

    // Runs the startup task only once, the first time a network connection is available.
    private void runStartupTask(String appName) {
        this.prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        this.gmValue = this.prefs.getString("gm", "");
        // A first launch has no "gm" value, so it is seeded with "0", which means the task is
        // still pending.
        if (this.launchState == 0 && this.gmValue.equals("")) {
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putString("gm", "0");
            edit.commit();
            this.gmValue = this.prefs.getString("gm", "");
        }
        // Offline launches leave "gm" at "0", so the task is tried again on a later launch.
        if (isNetworkAvailable()) {
            try {
                if (!this.gmValue.equals("0")) {
                    return;
                }
                new StartupTask(getApplicationContext()).execute(appName);
                // The value moves to "1" only after execute returns, so an exception while
                // starting the task leaves it pending.
                prefsEditor = this.prefs.edit();
                prefsEditor.putString("gm", "1");
                prefsEditor.commit();
            } catch (Exception e) {
            }
        }
    }

    private void goToMainAndFinish() {
        this.waitingForAd = false;
        startActivity(new Intent(this, SplashActivity2.class));
        finish();
    }

    /**
     * Unlike goToMainAndFinish, this does not finish the splash here; the listener's onAdClosed callback
     * calls finish().
     */
    private void goToMainActivity() {
        this.waitingForAd = false;
        startActivity(new Intent(this, SplashActivity2.class));
    }

    private void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.AdMob_InterstitialAd));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
        this.waitingForAd = true;
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                SplashScreen.this.finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The flag check stops this from opening SplashActivity2 a second time if the
                // first timer already did.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (SplashScreen.this.waitingForAd) {
                            SplashScreen.this.goToMainAndFinish();
                        }
                    }
                }, 3000);
            }

            @Override
            public void onAdLoaded() {
                // Starting SplashActivity2 before show() puts it under the ad, and onAdClosed then
                // finishes the splash. Once the timer has fired, the flag is false and the ad is
                // never shown.
                if (SplashScreen.this.interstitialAd.isLoaded() && SplashScreen.this.waitingForAd) {
                    SplashScreen.this.goToMainActivity();
                    SplashScreen.this.waitingForAd = false;
                    SplashScreen.this.interstitialAd.show();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
        });
    }

    private void setUpSplash() {
        setContentView(R.layout.activity_splash_screen);
        runStartupTask(getString(R.string.app_name));
        // This is posted before loadInterstitialAd sets the flag, but it runs on the main thread
        // after this method returns, so it sees the flag and acts only if no ad loaded within 3
        // seconds.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (SplashScreen.this.waitingForAd) {
                    SplashScreen.this.goToMainAndFinish();
                }
            }
        }, 3000);
        loadInterstitialAd();
    }

    public boolean isNetworkAvailable() {
        // A null active network, or one that is neither connected nor connecting, counts as
        // unavailable.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
            return false;
        }
        return true;
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setUpSplash();
    }
}
