/*
 * Checks how both splash screens fetch, save and reuse the app catalog, using the server's request
 * counter to tell when a fetch happened. The saved catalog lives in AppPrefs under splash1_json,
 * and its fetch time under time_of_get_app_splash in dd-MM-yyyy HH:mm:ss form; saveCatalog writes
 * both to set a catalog's age. A saved catalog younger than six hours is shown without a request
 * and an older one is fetched again. Offline, the saved one is shown whatever its age.
 */
package talvotia.allwifirouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import catalog.CatalogServer;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talvotia.allwifirouter.SplashExit27.Activity.SplashActivity;
import talvotia.allwifirouter.SplashExit27.Activity.SplashActivity2;
import talvotia.allwifirouter.SplashExit27.util.AppConfig;
import talvotia.allwifirouter.SplashExit27.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class CatalogTest extends AppTestBase {
    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3600000.
     */
    private static final long HOUR = 60 * 60 * 1000;

    private static AppPrefs prefs() {
        return AppPrefs.getInstance(context());
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        // Returns an empty list while the grid has no adapter, so callers can poll it before the
        // catalog arrives.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.txtname)).getText().toString());
        }
        return names;
    }

    /** Opens the screen, waits for its grid and taps the second app. */
    private GridView showAndTap(Class<? extends Activity> screenClass, int gridId) throws Exception {
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        GridView grid = screen.findViewById(gridId);
        waitFor(() -> grid.getAdapter() != null);
        // Position 1 is the second app; the check below expects its icon view to hold the launcher
        // mipmap.
        View row = grid.getAdapter().getView(1, null, grid);
        assertEquals(R.mipmap.ic_launcher,
                shadowOf(((ImageView) row.findViewById(R.id.imglogo)).getDrawable()).getCreatedFromResId());
        // Tapping the row opens that app's store link as a VIEW intent.
        grid.performItemClick(row, 1, 1);
        assertEquals("android.intent.action.VIEW market://details?id=talvotia.speedtest", nextStarted(screen));
        return grid;
    }

    private static void saveCatalog(String appName, long age) {
        // A one-app catalog in the server's JSON shape, so a screen that reuses it shows only
        // appName.
        prefs().putString("splash1_json", "{\"data\":[{\"application_name\":\"" + appName
                + "\",\"application_link\":\"market://details?id=saved\",\"icon\":\"saved.png\"}]}");
        // Dates the save age milliseconds in the past. For example, 5 h 59 min gives a time one
        // minute inside the six-hour window.
        prefs().putString("time_of_get_app_splash",
                new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() - age)));
    }

    @Test
    public void splashActivity2FetchesSavesAndShowsTheCatalog() throws Exception {
        GridView grid = showAndTap(SplashActivity2.class, R.id.mainmore);
        assertEquals(List.of("WiFi Analyzer", "Speed Test", "Router Setup"), names(grid));
        // The screen makes exactly one request, and the saved JSON matches the server's file byte
        // for byte.
        assertEquals(1, server.catalogRequests.get());
        assertEquals(new String(Files.readAllBytes(CatalogServer.CATALOGS.resolve("talvotia.allwifirouter.json"))),
                prefs().getString("splash1_json"));
    }

    @Test
    public void splashActivityTakesTheLinksAndAppsOfTheCatalog() throws Exception {
        // Blanked so the assertions below show that both values came from the catalog.
        AppConfig.accountLink = AppConfig.privacyLink = "";
        GridView grid = showAndTap(SplashActivity.class, R.id.gvMoreApps);
        assertEquals(List.of("WiFi Analyzer", "Speed Test", "Router Setup"), names(grid));
        assertEquals("market://search?q=pub:Talvotia+Apps", AppConfig.accountLink);
        assertEquals("https://talvotia.example/privacy-policy.html", AppConfig.privacyLink);
    }

    @Test
    public void aSavedCatalogIsKeptUnderSixHoursAndFetchedAgainFromSix() throws Exception {
        saveCatalog("Saved App", 5 * HOUR + 59 * 60 * 1000);
        GridView grid = Robolectric.buildActivity(SplashActivity2.class).setup().get().findViewById(R.id.mainmore);
        assertEquals(List.of("Saved App"), names(grid));
        // Zero requests shows that the 5 h 59 min catalog came from prefs.
        assertEquals(0, server.catalogRequests.get());

        // Exactly six hours counts as stale, so this screen fetches again.
        saveCatalog("Saved App", 6 * HOUR);
        GridView fetched = Robolectric.buildActivity(SplashActivity2.class).setup().get().findViewById(R.id.mainmore);
        waitFor(() -> names(fetched).size() == 3);
        assertEquals(1, server.catalogRequests.get());

        // Offline, the stale saved catalog is still shown and the counter stays at 1.
        offline();
        saveCatalog("Saved App", 6 * HOUR);
        grid = Robolectric.buildActivity(SplashActivity2.class).setup().get().findViewById(R.id.mainmore);
        assertEquals(List.of("Saved App"), names(grid));
        assertEquals(1, server.catalogRequests.get());
    }

    @Test
    public void aFailedRequestSavesNothingAndAnEmptyCatalogOrBodyIsNotFetchedAgain() throws Exception {
        // The first fetch asks for an id the test treats as failing. The second goes to a port
        // chosen so the request fails, and the assertions check that neither one saves anything or
        // fills the grid.
        AppConfig.appId = "unknown";
        GridView grid = Robolectric.buildActivity(SplashActivity.class).setup().get().findViewById(R.id.gvMoreApps);
        waitFor(() -> server.catalogRequests.get() == 1);
        AppConfig.baseUrl = "http://localhost:1/";
        Robolectric.buildActivity(SplashActivity.class).setup();
        // A refused connection never reaches the counter, so the test waits a fixed 500 ms before
        // checking that nothing was saved.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", prefs().getString("splash1_json"));
        assertNull(grid.getAdapter());

        AppConfig.baseUrl = server.baseUrl();
        // An empty catalog is still saved, which the wait on non-empty prefs shows. The count of 2
        // after the pause shows it was not fetched a second time.
        AppConfig.appId = "empty";
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> !prefs().getString("splash1_json").isEmpty());
        Thread.sleep(500);
        assertEquals(2, server.catalogRequests.get());

        // With a blank body, each of the two screens fetches once, giving 4 requests in all. The
        // pause then confirms that no further fetch follows.
        AppConfig.appId = "blank";
        Robolectric.buildActivity(SplashActivity2.class).setup();
        Robolectric.buildActivity(SplashActivity.class).setup();
        waitFor(() -> server.catalogRequests.get() >= 4);
        Thread.sleep(500);
        assertEquals(4, server.catalogRequests.get());
    }
}
