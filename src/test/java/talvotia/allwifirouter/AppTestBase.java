/*
 * Gives each Robolectric test a fresh catalog server and shared helpers: starting activities from
 * intents, cutting the network, pumping the main looper until background work lands, and reading
 * the next started intent. AppConfig is static, so startServer rewrites baseUrl and appId before
 * every test. This keeps one test's changes from leaking into the next.
 */
package talvotia.allwifirouter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import catalog.CatalogServer;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import talvotia.allwifirouter.SplashExit27.util.AppConfig;

/** Starts the stub catalog server for each test and points AppConfig.baseUrl at it. */
public abstract class AppTestBase {
    protected CatalogServer server;

    @Before
    public void startServer() throws Exception {
        server = new CatalogServer();
        AppConfig.baseUrl = server.baseUrl();
        // Reset here because some tests switch appId to other catalog ids.
        AppConfig.appId = "talvotia.allwifirouter";
    }

    @After
    public void stopServer() {
        // Stops the server after every test so the next one starts from a new server.
        server.stop();
    }

    protected static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The launcher activity as the manifest declares it, started. */
    protected static ActivityController<? extends Activity> launch() throws Exception {
        // Looks up the launcher through the package manager, so the test follows whatever activity
        // the manifest declares instead of a fixed class.
        return start(context().getPackageManager().getLaunchIntentForPackage(context().getPackageName()));
    }

    /** The activity that the intent names, started with it. */
    protected static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // setup runs the create, start, resume and visible steps in order, so the returned
        // activity is on screen.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    protected static void offline() {
        // With no active network info, the screens take their offline paths.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, for up to 10 s. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Background requests finish on other threads and post their results to the paused main
        // looper, so the loop keeps idling it. The deadline turns a hang into a test failure.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A final idle runs anything posted by the same step that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An explicit intent gives its class name; an implicit one gives its action, a space and
        // its data. For example, a store VIEW intent gives android.intent.action.VIEW followed by
        // the store URI.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction() + " " + intent.getData();
    }
}
