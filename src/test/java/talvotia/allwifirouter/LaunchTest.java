/*
 * Checks that the launcher screen sends the startup request once, records it as "1" in the gm
 * preference, and moves on to SplashActivity2. Offline, it records "0" and sends nothing, leaving
 * the request for a later launch.
 */
package talvotia.allwifirouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import talvotia.allwifirouter.SplashExit27.Activity.SplashActivity2;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    private SharedPreferences prefs() {
        // Reads the preferences file named after the package, which is separate from AppPrefs'
        // app_prefs file.
        return context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchSendsTheNameOnceAndOpensSplashActivity2() throws Exception {
        // Running AsyncTasks inline makes the startup request finish before launch returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity splash = launch().get();
        assertEquals("1", prefs().getString("gm", ""));
        assertEquals(1, server.startups.size());
        assertTrue(server.startups.get(0).startsWith("app_name=All%20WiFi%20Router"));
        waitFor(splash::isFinishing);
        assertEquals(SplashActivity2.class.getName(), nextStarted(splash));

        launch();
        // With gm already "1", the second launch sends nothing more.
        assertEquals(1, server.startups.size());
    }

    @Test
    public void anOfflineLaunchLeavesTheTaskForALaterOne() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        offline();
        launch();
        assertEquals("0", prefs().getString("gm", ""));
        assertEquals(0, server.startups.size());
    }
}
