/*
 * Follows a loaded catalog from SplashActivity to the exit screen and checks its list, its install
 * control and its exit control. A second test checks AppListAdapter on its own with hand-made
 * items, reusing a returned row to show the adapter rebinds a recycled view instead of inflating a
 * new one.
 */
package talvotia.allwifirouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import talvotia.allwifirouter.SplashExit27.Activity.BackActivity;
import talvotia.allwifirouter.SplashExit27.Activity.SplashActivity;
import talvotia.allwifirouter.SplashExit27.adapter.AppListAdapter;
import talvotia.allwifirouter.SplashExit27.model.AppItem;

@RunWith(RobolectricTestRunner.class)
public class ExitTest extends AppTestBase {

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.txtname)).getText().toString();
    }

    @Test
    public void theExitScreenListsTheLoadedAppsOpensTheirLinksAndCloses() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // BackActivity reads SplashActivity's static lists, so they must be filled before back is
        // pressed.
        waitFor(() -> ((GridView) splash.findViewById(R.id.gvMoreApps)).getAdapter() != null);
        splash.onBackPressed();
        BackActivity exit = (BackActivity) start(shadowOf(splash).getNextStartedActivity()).get();

        ListView list = exit.findViewById(R.id.lvBackApps);
        // Three rows, one per app in the catalog; row 2 is the third app.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Router Setup", name(row));
        // A row's install control opens that app's store link.
        row.findViewById(R.id.tv_install).performClick();
        assertEquals("android.intent.action.VIEW market://details?id=talvotia.routersetup", nextStarted(exit));

        exit.findViewById(R.id.btn_exit).performClick();
        // finishAffinity marks this activity as finishing.
        assertTrue(exit.isFinishing());
    }

    @Test
    public void appListAdapterBindsNamesAndIconPlaceholdersOnRecycledRows() {
        // Any started activity works as the adapter's context.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<AppItem> items = new ArrayList<>();
        items.add(new AppItem("http://localhost:1/a.png", "First", "market://details?id=first"));
        items.add(new AppItem("http://localhost:1/b.png", "Second", "market://details?id=second"));
        AppListAdapter adapter = new AppListAdapter(activity, new ArrayList<>(items));
        ListView parent = new ListView(activity);

        View row = adapter.getView(1, null, parent);
        assertEquals("Second", name(row));
        // The fresh row's icon holds the launcher mipmap as a placeholder.
        assertEquals(R.mipmap.ic_launcher, shadowOf(((ImageView) row.findViewById(R.id.imglogo)).getDrawable()).getCreatedFromResId());
        // Passing the first row back as convertView returns the same view, now bound to the first
        // item's name.
        assertSame(row, adapter.getView(0, row, parent));
        assertEquals("First", name(row));
    }
}
