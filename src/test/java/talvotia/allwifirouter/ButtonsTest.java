/*
 * Drives the controls of SplashActivity2 and the privacy page, and checks which intent each one
 * starts. The first test reads the private interstitial field by reflection to see that the start
 * control shows a loaded ad and that another one loads afterwards. The second test loads a catalog
 * first, so the privacy page takes its link from the server.
 */
package talvotia.allwifirouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import com.google.android.gms.ads.InterstitialAd;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import talvotia.allwifirouter.SplashExit27.Activity.SplashActivity;
import talvotia.allwifirouter.SplashExit27.Activity.SplashActivity2;
import talvotia.allwifirouter.SplashExit27.Activity.WebActivity;
import talvotia.allwifirouter.SplashExit27.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ButtonsTest extends AppTestBase {

    @Test
    public void splashActivity2ButtonsOpenTheirTargets() throws Exception {
        // Set explicitly because other tests replace these static links.
        AppConfig.developerLink = "market://details?id=talvotia.allwifirouter";
        AppConfig.accountLink = "market://search?q=pub:Talvotia";
        SplashActivity2 screen = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        // The field is private, so reflection is the only way to reach the ad object.
        Field adField = SplashActivity2.class.getDeclaredField("mInterstitialAd");
        adField.setAccessible(true);
        InterstitialAd ad = (InterstitialAd) adField.get(screen);
        // Waiting until the ad is loaded makes the start control take its ad path.
        waitFor(ad::isLoaded);

        screen.findViewById(R.id.iv_rate).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=talvotia.allwifirouter", nextStarted(screen));
        screen.findViewById(R.id.iv_moreapps).performClick();
        assertEquals("android.intent.action.VIEW market://search?q=pub:Talvotia", nextStarted(screen));
        screen.findViewById(R.id.privacy).performClick();
        assertEquals(WebActivity.class.getName(), nextStarted(screen));
        screen.findViewById(R.id.iv_start).performClick();
        assertEquals(SplashActivity.class.getName(), nextStarted(screen));
        // Showing an interstitial uses it up, so isLoaded stays false until the next load
        // completes.
        assertFalse("the loaded ad was shown", ad.isLoaded());
        waitFor(ad::isLoaded);

        screen.onBackPressed();
        // Back on this screen leaves the activity running.
        assertFalse(screen.isFinishing());

        // checkActivities makes startActivity fail when no activity resolves the intent, and the
        // rate control answers that failure with a toast.
        shadowOf(context()).checkActivities(true);
        screen.findViewById(R.id.iv_rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPageLoadsTheCatalogsLinkAndHandsOtherSchemesToTheSystem() throws Exception {
        // Opening SplashActivity first lets its catalog fetch replace AppConfig.privacyLink, which
        // the privacy page then loads.
        GridView grid = Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.gvMoreApps);
        waitFor(() -> grid.getAdapter() != null);
        SplashActivity2 screen = Robolectric.buildActivity(SplashActivity2.class).setup().get();
        screen.findViewById(R.id.privacy).performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        WebActivity page = (WebActivity) start(opened).get();

        WebView webView = page.findViewById(R.id.wvPrivacyPolicy);
        assertEquals("https://talvotia.example/privacy-policy.html", shadowOf(webView).getLastLoadedUrl());
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // true means the page handed the store link to the system as a VIEW intent instead of
        // loading it.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=talvotia.speedtest"));
        assertEquals("android.intent.action.VIEW market://details?id=talvotia.speedtest", nextStarted(page));
        // An https link returns false, so the WebView loads it itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://talvotia.example/terms.html"));

        page.onBackPressed();
        // Unlike SplashActivity2, the privacy page finishes on back.
        assertTrue(page.isFinishing());
    }
}
