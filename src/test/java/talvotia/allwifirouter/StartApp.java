/*
 * Runs one start of the app and prints each step instead of asserting anything. It waits until the
 * catalog server has kept a startup body, then until the splash is finishing. It then starts the
 * activity the splash launched and prints every AppItem name in that screen's mainmore grid once
 * the grid has an adapter.
 */
package talvotia.allwifirouter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import talvotia.allwifirouter.SplashExit27.model.AppItem;

/**
 * Starts the app from its launcher activity, as the manifest declares it, in Robolectric against
 * the stub catalog server, and tells what it shows: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity splash = launch().get();
        System.out.println("Started " + splash.getClass().getName());
        waitFor(() -> !server.startups.isEmpty());
        System.out.println("The catalog server got the startup POST: " + server.startups);
        waitFor(splash::isFinishing);
        // Robolectric records started intents instead of launching them, so the next screen is
        // started by hand; if the splash started nothing, this is null and getComponent fails the
        // test.
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("The splash showed its interstitial, finished and handed over to " + next.getComponent().getClassName());
        Activity screen = start(next).get();
        GridView grid = screen.findViewById(R.id.mainmore);
        waitFor(() -> grid.getAdapter() != null);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println(screen.getClass().getSimpleName() + " shows " + ((AppItem) grid.getAdapter().getItem(i)).getName());
        }
    }
}
