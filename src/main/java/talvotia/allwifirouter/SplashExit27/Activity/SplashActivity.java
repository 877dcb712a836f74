/*
 * Shows a full-screen splash with a start button, a native ad and a grid of other apps built from
 * a JSON response cached in AppPrefs. onCreate records the screen size, binds views, then
 * checkDataFreshness either fetches on a background thread or loads the cached list. A successful
 * fetch stores the body and its time and calls checkDataFreshness again, which now finds fresh
 * data and loads it. Grid rows live in three static lists kept in step by index and shared with
 * the adapter and the item click handler. Start opens MainActivity once storage permissions are
 * held; back opens BackActivity when a list exists, otherwise it needs a second press within two
 * seconds.
 */
package talvotia.allwifirouter.SplashExit27.Activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import talvotia.allwifirouter.MainActivity;
import talvotia.allwifirouter.R;
import talvotia.allwifirouter.SplashExit27.adapter.SplashAdapter;
import talvotia.allwifirouter.SplashExit27.util.ApiClient;
import talvotia.allwifirouter.SplashExit27.util.AppConfig;
import talvotia.allwifirouter.SplashExit27.util.AppPrefs;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to 0 in onCreate; onBackPressed opens BackActivity only while it is 0.
     */
    int backPressCount = 0;
    ImageView startButton;
    GridView moreAppsGrid;
    /**
     * These three lists run in parallel: index i in each names the same app. loadAppList rebuilds
     * them, and the item click handler reads appLinks through the class name.
     */
    public static ArrayList<String> iconUrls = new ArrayList();
    public static ArrayList<String> appNames = new ArrayList();
    public static ArrayList<String> appLinks = new ArrayList();
    private LinearLayout bannerLayout;
    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;

    private AppPrefs appPrefs;

    /**
     * Milliseconds from the last saved fetch time to now; negative if the saved time lies in the
     * future.
     */
    private long timeDiff = 0;
    /**
     * Whole hours from timeDiff, truncated toward zero, so 7,200,000 ms gives 2.
     */
    private int timeDiffHrs = 0;
    /**
     * False until the first successful fetch, so loadAppList starts at most one follow-up fetch
     * when the cache is missing or holds an empty list.
     */
    private boolean dataRequested = false;

    /**
     * Set once loadAppList parses a non-empty data array; onBackPressed uses it to decide whether
     * BackActivity is shown.
     */
    private boolean hasAppList = false;

    /**
     * Stays true for two seconds after a back press that showed the exit prompt; a second press in
     * that window closes the activity.
     */
    boolean doubleBackPressed = false;

    @Override
    protected void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        setContentView(R.layout.activity_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Display display = getWindowManager().getDefaultDisplay();
        // Stores the default display's pixel size in shared static fields.
        AppConfig.screenWidth = display.getWidth();
        AppConfig.screenHeight = display.getHeight();
        this.backPressCount = 0;
        // Registers the device whose id is held in the device_id string resource as an ad test
        // device.
        AdSettings.addTestDevice(getResources().getString(R.string.device_id));

        appPrefs = AppPrefs.getInstance(this);
        // Must run before checkDataFreshness and loadNativeAd, because loadAppList uses
        // moreAppsGrid and loadNativeAd uses bannerLayout.
        bindViews();
        checkDataFreshness();
        loadNativeAd();
    }

    @Override
    public void onBackPressed() {
        if (isNetworkAvailable()) {
            // isNetworkAvailable() was just true inside this branch, so unless connectivity
            // changes between the two calls, the test comes down to hasAppList.
            if ((!TextUtils.isEmpty(appPrefs.getString("exit_json")) || isNetworkAvailable()) && hasAppList) {
                if (backPressCount == 0) {
                    // NEW_TASK with CLEAR_TOP, followed by finish, takes the splash off the back
                    // stack once BackActivity opens.
                    startActivity(new Intent(SplashActivity.this, BackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
            } else {
                // The first press only arms the flag and shows the prompt; the press after that,
                // within two seconds, finishes the activity.
                if (doubleBackPressed) {
                    finish();
                    super.onBackPressed();
                }
                this.doubleBackPressed = true;
                Snackbar snackbarclick = Snackbar.make(this.bannerLayout, "click BACK again to exit", Snackbar.LENGTH_SHORT);
                TextView textViewUpdated = (TextView) snackbarclick.getView().findViewById(R.id.snackbar_text);
                textViewUpdated.setTextColor(Color.WHITE);
                snackbarclick.show();
                Toast.makeText(this, "click BACK again to exit", Toast.LENGTH_LONG);
                // Clears the flag after 2000 ms, so two presses further apart than that each just
                // show the prompt again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        doubleBackPressed = false;
                    }
                }, 2000);
            }
        } else {
            // With no network, back always needs the double press, whatever list is cached.
            if (doubleBackPressed) {
                finish();
                super.onBackPressed();
            }
            this.doubleBackPressed = true;
            Snackbar snackbarclick = Snackbar.make(this.bannerLayout, "click BACK again to exit", Snackbar.LENGTH_SHORT);
            TextView textViewUpdated = (TextView) snackbarclick.getView().findViewById(R.id.snackbar_text);
            textViewUpdated.setTextColor(Color.WHITE);
            snackbarclick.show();
            Toast.makeText(this, "click BACK again to exit", Toast.LENGTH_LONG);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    doubleBackPressed = false;
                }
            }, 2000);
        }
    }

    /**
     * Routes taps on the start image to onClick.
     */
    private void bindViews() {
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        this.moreAppsGrid = (GridView) findViewById(R.id.gvMoreApps);
        this.startButton = (ImageView) findViewById(R.id.start);
        this.startButton.setOnClickListener(this);
    }

    /**
     * Inserts the banner drawable into the shared image store to get a content Uri, then offers a
     * send chooser with that image and a line of text made from the app name and developer link.
     * It is called from the request code 4 branch of onRequestPermissionsResult.
     */
    private void shareImage() {
        Intent i = new Intent("android.intent.action.SEND");
        i.setType("image/*");
        i.putExtra("android.intent.extra.TEXT", AppConfig.appName + " Created By :" + AppConfig.developerLink);
        Uri imageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), R.drawable.banner), null, null));
        i.putExtra("android.intent.extra.STREAM", imageUri);
        startActivity(Intent.createChooser(i, "Share Image using"));
    }

    /**
     * Online, it hides the banner layout, shows the ad container and requests a native ad whose
     * views are filled in on load. Offline, it shows the banner and collapses the container.
     */
    private void loadNativeAd() {
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
        if (isNetworkAvailable()) {
            // INVISIBLE keeps the banner's space in the layout while the ad container is shown.
            bannerLayout.setVisibility(View.INVISIBLE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {

                    Log.d("TAG", "Native ad is loaded and ready to be displayed!");
                    nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                    // Inflate Native Ad into Container
                    LayoutInflater inflater = LayoutInflater.from(SplashActivity.this);
                    // Inflate the Ad view.
                    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                    // Inflated with attachToRoot false and then added by hand, so adView is the
                    // ad_unit root and not the container.
                    nativeAdContainer.addView(adView);

                    // Add the AdChoices icon
                    LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                    AdChoicesView adChoicesView = new AdChoicesView(SplashActivity.this, nativeAd, true);
                    // Index 0 puts the AdChoices icon before any other children of its container.
                    adChoicesContainer.addView(adChoicesView, 0);

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE keeps the button's space in the layout when the ad has no call to
                    // action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    // Only the title and the call-to-action button react to clicks; the body and
                    // social text do not.
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                    // Failure is only logged: the container stays visible and empty, and the
                    // banner stays hidden.
                    Log.e("TAG", "Native ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdClicked(Ad ad) {

                    Log.d("TAG", "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                    Log.d("TAG", "Native ad impression logged!");
                }

                @Override
                public void onMediaDownloaded(Ad ad) {

                    Log.e("TAG", "Native ad finished downloading all assets.");
                }
            });

            // Request an ad
            nativeAd.loadAd();
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Issues the request on a new thread for path "splash_27/" plus the app id. On success the
     * chain runs saveFetchTime, then checkDataFreshness, then loadAppList, and loadAppList sets
     * the grid adapter through runOnUiThread so it works from any thread.
     */
    private void fetchSplashData() {
        new Thread(new Runnable() {
            public void run() {
                ApiClient.request("", "splash_27/" + AppConfig.appId, false, new ApiClient.ResponseCallback() {
                    public void onSuccess(int statuscode, String response) {
                        // Marks that a fetch succeeded, so an empty body or data array in the new
                        // response does not start another fetch from loadAppList, which would
                        // otherwise repeat.
                        dataRequested = true;

                        System.out.println("Response-" + response);
                        System.out.println("Code-" + statuscode);
                        // The body is saved before the time, so that when checkDataFreshness runs
                        // next it sees about 0 hours elapsed and loads this body instead of
                        // fetching again.
                        appPrefs.putString("splash1_json", response);
                        saveFetchTime();
                        checkDataFreshness();
                    }

                    // Failure does nothing and nothing retries: the grid keeps whatever was loaded
                    // before, or stays empty.
                    public void onFailure(int statuscode, String response) {

                    }
                });
            }
        }).start();
    }

    /**
     * Decides between a fetch and the cached list by the hours since the last saved fetch. For
     * example, a fetch 7 hours ago gives about 25,200,000 ms, so timeDiffHrs is 7 and, if a
     * network is up, a fetch starts. If parsing fails, timeDiffHrs is 0 and loadAppList runs; that
     * method fetches on its own when no cached JSON exists.
     */
    private void checkDataFreshness() {

        Calendar currentTime = Calendar.getInstance();
        // Must match the pattern in saveFetchTime, or the stored time fails to parse and counts as
        // 0 hours.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String dateStr = sdf.format(currentTime.getTime());
        String apiTime = appPrefs.getString("time_of_get_app_splash");
        try {
            // The current time is formatted and parsed back, so both dates have whole-second
            // precision before they are subtracted.
            Date d1 = sdf.parse(dateStr);
            Date d2 = sdf.parse(apiTime);
            timeDiff = d1.getTime() - d2.getTime();
            // Integer division truncates, so 5 h 59 min gives 5 and no refetch.
            timeDiffHrs = (int) (timeDiff / (60 * 60 * 1000));

        } catch (Exception e) {
            e.printStackTrace();
            timeDiffHrs = 0;
        }
        // refetch only when the saved list is older than six hours and a network is available
        if (((timeDiffHrs < 0) || (timeDiffHrs >= 6)) && isNetworkAvailable()) {
            //api call
            fetchSplashData();
        } else {
            //saved response
            loadAppList();
        }

    }

    /**
     * Parses the cached JSON, copies any non-empty ac_link and privacy_link into AppConfig, and
     * rebuilds the three lists and the grid adapter from the data array. An empty array or a
     * missing cache starts one fetch, but only if no fetch has succeeded yet.
     */
    private void loadAppList() {

        String apiResponse = appPrefs.getString("splash1_json");
        if (!TextUtils.isEmpty(apiResponse)) {
            try {
                JSONObject responseObject = new JSONObject(apiResponse);

                // optString returns "" for a missing key, so only a non-empty value replaces the
                // current link.
                if(responseObject.optString("ac_link")!=null && !TextUtils.isEmpty(responseObject.optString("ac_link"))){
                    AppConfig.accountLink=responseObject.optString("ac_link");
                }

                if(responseObject.optString("privacy_link")!=null && !TextUtils.isEmpty(responseObject.optString("privacy_link"))){
                    AppConfig.privacyLink=responseObject.optString("privacy_link");
                    Log.e("privacy",responseObject.optString("privacy_link"));
                }

                // getJSONArray throws when "data" is missing or is not an array. The catch below
                // then leaves the lists unchanged and starts no fetch.
                JSONArray responseArray = responseObject.getJSONArray("data");
                if (responseArray.length() != 0) {
                    hasAppList = true;

                    // Cleared only when new data is non-empty, so an empty array keeps the
                    // previous list.
                    iconUrls.clear();
                    appNames.clear();
                    appLinks.clear();
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject itemObject = responseArray.getJSONObject(i);
                        // getString throws for a missing key, which ends the loop: rows added so
                        // far stay in the lists, but no adapter is set.
                        String appName = itemObject.getString("application_name");
                        String appUrl = itemObject.getString("application_link");
                        String image = itemObject.getString("icon");
                        iconUrls.add("http://moreapps.example/catalog/images/" + image);
                        appNames.add(appName);
                        appLinks.add(appUrl);
                    }
                    // The adapter receives the same static list objects, so it reflects whatever
                    // these lists hold.
                    final SplashAdapter madapter = new SplashAdapter(this, appLinks, iconUrls, appNames);
                    runOnUiThread(new Runnable() {
                        public void run() {
                            moreAppsGrid.setAdapter(madapter);
                        }
                    });
                } else {
                    if (!dataRequested) {
                        fetchSplashData();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (!dataRequested) {
            fetchSplashData();
        }

        // Set on every call, even when no adapter was set, and it replaces any earlier listener.
        // The tapped position indexes appLinks.
        this.moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                Uri uri = Uri.parse(SplashActivity.appLinks.get(position));
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The splash is not finished, so it stays on the back stack under MainActivity.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start:
                // Below API 23 (M), permissions are granted at install, so start opens MainActivity
                // directly. Otherwise it opens only when both storage permissions are already
                // held. When a request is made instead, a later grant does not open it, so the
                // user taps start again.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkStoragePermission()) {
                    openMainActivity();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Returns true when both permissions are granted. Otherwise it asks only for the missing permissions
     * under request code 2000 and returns false before any answer arrives.
     */
    private boolean checkStoragePermission() {
        int result = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        int result2 = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
        // Holds only the permissions not yet granted, so it has zero, one or two entries.
        List<String> listPermissionsNeeded = new ArrayList();
        if (result != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (result2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (listPermissionsNeeded.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2000);
        return false;
    }

    public boolean isNetworkAvailable() {
        // A network still connecting also counts as available; with no active network this returns
        // false.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Saves the current time as text in the same pattern that checkDataFreshness parses.
     */
    void saveFetchTime() {
        Calendar currentTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String dateStr = sdf.format(currentTime.getTime());
        appPrefs.putString("time_of_get_app_splash", dateStr);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 4:
                // If the first entry in the answer is a grant, the image is shared. Otherwise read
                // access is requested again under code 1, which falls to the default case here.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    shareImage();
                    return;
                } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    return;
                } else {
                    return;
                }
            case 2000:
                // Both default to granted and are overwritten from the result arrays, so a permission
                // absent from the answer counts as granted.
                Map<String, Integer> perms = new HashMap<>();
                perms.put("android.permission.WRITE_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
                perms.put("android.permission.READ_EXTERNAL_STORAGE", PackageManager.PERMISSION_GRANTED);
                // An empty result array, as when the request is interrupted, leaves everything
                // unchanged.
                if (grantResults.length <= 0) {
                    return;
                }
                // Pairs each name with its result by index, overwriting the granted defaults
                // above.
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                if (perms.get("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || perms.get("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // When neither permission calls for a rationale, as after a denial with "don't
                    // ask again", only a settings hint is shown. Otherwise a dialog offers to ask
                    // again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE") && !ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
                        Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        showDialog("Permission required for this app", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    // Only the OK button re-runs the request. The same
                                    // listener backs Cancel, which just dismisses the dialog.
                                    case DialogInterface.BUTTON_POSITIVE:
                                        checkStoragePermission();
                                        return;
                                    default:
                                        return;
                                }
                            }
                        });
                        return;
                    }
                } else {
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Both buttons use the same listener. Dismissing by back or an outside touch calls neither
     * button.
     */
    private void showDialog(String msg, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("OK", listener).setNegativeButton("Cancel", listener).create().show();
    }
}
