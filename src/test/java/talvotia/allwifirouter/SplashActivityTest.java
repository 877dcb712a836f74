/*
 * Exercises SplashActivity: the native ad replacing the banner when online, the start control's
 * storage-permission gate with its rationale dialog and settings hint, the two kinds of back
 * press, and the share flow tied to request code 4. Permission results are fed by calling
 * onRequestPermissionsResult directly. In the grant arrays, 0 means granted and -1 means denied,
 * the values of PackageManager's PERMISSION_GRANTED and PERMISSION_DENIED.
 */
package talvotia.allwifirouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import com.facebook.ads.AdChoicesView;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import talvotia.allwifirouter.SplashExit27.Activity.BackActivity;
import talvotia.allwifirouter.SplashExit27.Activity.SplashActivity;
import talvotia.allwifirouter.SplashExit27.util.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTestBase {
    /**
     * The start control opens the main screen only when both of these are held.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";

    private static SplashActivity open() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void withANetworkTheNativeAdTakesTheBannersPlace() {
        SplashActivity screen = open();
        // Idling delivers the native ad load that was posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup container = screen.findViewById(R.id.native_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // INVISIBLE keeps the banner's space in the layout while the native ad is shown.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(1, container.getChildCount());
        assertEquals("Test ad", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("This is a test ad.", ((TextView) container.findViewById(R.id.native_ad_body)).getText().toString());
        assertEquals("Test advertiser", ((TextView) container.findViewById(R.id.native_ad_social_context)).getText().toString());
        assertEquals("Install now", ((TextView) container.findViewById(R.id.native_ad_call_to_action)).getText().toString());
        assertEquals("Sponsored", ((TextView) container.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        // The ad-choices container holds the AdChoicesView added along with the ad.
        assertTrue(((ViewGroup) container.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);

        offline();
        screen = open();
        shadowOf(Looper.getMainLooper()).idle();
        // Offline, the native container is GONE and the banner is shown instead.
        assertEquals(View.GONE, screen.findViewById(R.id.native_ad_container).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.banner_layout).getVisibility());
    }

    @Test
    public void startOpensMainActivityOnceBothStoragePermissionsAreHeld() {
        // With both permissions granted, start goes straight to MainActivity without a request.
        shadowOf(context()).grantPermissions(WRITE, READ);
        SplashActivity screen = open();
        screen.findViewById(R.id.start).performClick();
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainScreen = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The content frame's first child is the layout root, here a TextView holding the app
        // name.
        TextView name = (TextView) ((ViewGroup) mainScreen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("All WiFi Router", name.getText().toString());
    }

    @Test
    public void startAsksForTheMissingPermissionsAndARefusalExplainsOrPointsToSettings() {
        // Only READ is held, so the request asks for WRITE alone.
        shadowOf(context()).grantPermissions(READ);
        SplashActivity screen = open();
        screen.findViewById(R.id.start).performClick();
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Code 2000 is the code start uses, and the results below reuse it.
        assertEquals(2000, request.requestCode);
        assertEquals(1, request.requestedPermissions.length);
        assertEquals(WRITE, request.requestedPermissions[0]);
        // Robolectric records a permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(screen).getNextStartedActivity().getAction());

        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        // A denial while a rationale is due shows a dialog, and its positive button asks again.
        screen.onRequestPermissionsResult(2000, new String[] {WRITE}, new int[] {-1});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Permission required for this app",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A new request object shows the dialog asked again, still under code 2000.
        assertNotSame(request, shadowOf(screen).getLastRequestedPermission());
        assertEquals(2000, shadowOf(screen).getLastRequestedPermission().requestCode);

        shadowOf(context().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, false);
        // A denial with no rationale due shows a toast pointing to settings instead of a dialog.
        screen.onRequestPermissionsResult(2000, new String[] {WRITE}, new int[] {-1});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backWithALoadedCatalogOpensTheExitScreen() throws Exception {
        SplashActivity screen = open();
        // Back opens the exit screen only once the catalog grid is filled.
        waitFor(() -> ((GridView) screen.findViewById(R.id.gvMoreApps)).getAdapter() != null);
        screen.onBackPressed();
        Intent exit = shadowOf(screen).getNextStartedActivity();
        assertEquals(BackActivity.class.getName(), exit.getComponent().getClassName());
        // SplashActivity finishes as it hands over to BackActivity.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void otherwiseBackExitsOnASecondPressWithinTwoSeconds() {
        // Offline no catalog loads, so back falls to the double-press rule.
        offline();
        SplashActivity screen = open();
        screen.onBackPressed();
        // Idling for one second lets the hint snackbar appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TextView hint = screen.findViewById(R.id.snackbar_text);
        assertEquals("click BACK again to exit", hint.getText().toString());
        assertFalse(screen.isFinishing());
        // A second press 1000 ms after the first falls inside the two-second window, so the screen
        // finishes.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        screen = open();
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // At exactly 2000 ms the window has closed, so this press does not finish the screen.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aGrantUnderCodeFourSharesTheBannerAndARefusalAsksForReadAccess() {
        SplashActivity screen = open();
        // Granted under code 4, the screen shares the banner image through a chooser.
        screen.onRequestPermissionsResult(4, new String[] {WRITE}, new int[] {0});
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image using", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The stream URI points into MediaStore images, so the banner was inserted there before
        // sharing.
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));
        // The share text joins appName, the " Created By :" label and developerLink.
        assertEquals(AppConfig.appName + " Created By :" + AppConfig.developerLink, share.getStringExtra(Intent.EXTRA_TEXT));

        // Denied under code 4, the screen then asks for READ under code 1.
        screen.onRequestPermissionsResult(4, new String[] {WRITE}, new int[] {-1});
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(READ, request.requestedPermissions[0]);
    }
}
