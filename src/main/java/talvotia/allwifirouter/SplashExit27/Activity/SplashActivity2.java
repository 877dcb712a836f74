/*
 * Shows a full-screen splash with start, rate, more-apps and privacy buttons, an interstitial ad
 * and an expandable grid of other apps. It reads and writes the same AppPrefs keys as
 * SplashActivity for the cached response and fetch time, so a fetch on either screen refreshes
 * both. The flow is the same: checkDataFreshness either fetches on a background thread or loads
 * the cache, and a successful fetch saves the body and time and then checks again. Start opens
 * SplashActivity and then shows the interstitial if one is loaded; each closed ad triggers a fresh
 * ad request.
 */
package talvotia.allwifirouter.SplashExit27.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import talvotia.allwifirouter.R;
import talvotia.allwifirouter.SplashExit27.View.ExpandableGridView;
import talvotia.allwifirouter.SplashExit27.adapter.AppStoreListAdapter;
import talvotia.allwifirouter.SplashExit27.model.AppItem;
import talvotia.allwifirouter.SplashExit27.util.ApiClient;
import talvotia.allwifirouter.SplashExit27.util.AppConfig;
import talvotia.allwifirouter.SplashExit27.util.AppPrefs;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity2 extends AppCompatActivity implements View.OnClickListener {
    ImageView moreAppsButton;
    ImageView startButton;
    ImageView rateButton;
    ImageView privacyButton;
    ExpandableGridView moreAppsGrid;

    AppPrefs  preferences;
    /**
     * Created once in onCreate, then reloaded after each close by its listener.
     */
    private InterstitialAd mInterstitialAd;


    private long timeDiff=0;
    private int timeDiffHrs=0;
    private boolean responseReceived=false;
    private boolean dataRequested=false;

    /**
     * One AppItem per listed app, rebuilt by loadAppList; grid positions index into it.
     */
    private ArrayList<AppItem> appItems =new ArrayList<>();

    @Override
    protected void onCreate(Bundle onSavedInstanceState) {
        super.onCreate(onSavedInstanceState);
        setContentView(R.layout.activity_splash2);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        preferences= AppPrefs.getInstance(this);
        // Must be created before requestInterstitialAd, which loads through this field.
        mInterstitialAd = createInterstitialAd();
        requestInterstitialAd();
        clickCount = 0;
        // Must run before checkDataFreshness, because loadAppList sets the adapter and click
        // listener on moreAppsGrid.
        bindViews();
        checkDataFreshness();
    }

    /**
     * Works out the hours since the saved fetch time, then fetches or loads the cache. For
     * example, a fetch exactly 6 hours ago gives 21,600,000 ms, which is 6 hours, so a fetch
     * starts if a network is up. A parse failure counts as 0 hours and falls back to the cache.
     */
    private void checkDataFreshness(){

        Calendar currentTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String dateStr=sdf.format(currentTime.getTime());
        String apiTime= preferences.getString("time_of_get_app_splash");
        try
        {
            Date d1 = sdf.parse(dateStr);
            Date d2 = sdf.parse(apiTime);
            timeDiff=d1.getTime()-d2.getTime();
            timeDiffHrs=(int)(timeDiff/(60*60*1000));

        }
        catch (Exception e)
        {
            e.printStackTrace();
            timeDiffHrs=0;
        }
        // refetch only when the saved list is older than six hours and a network is available
        if(((timeDiffHrs<0)||(timeDiffHrs>=6))&&isNetworkAvailable()){
            //api call
            fetchSplashData();
        }else {
            //saved response
            loadAppList();
        }
    }

    /**
     * Requests the app list on a new thread. On success it saves the body and time and re-runs
     * checkDataFreshness, which then loads the saved list.
     */
    private void fetchSplashData(){
        new Thread(new Runnable() {
            public void run() {
                ApiClient.request("","splash_27/"+ AppConfig.appId,false,new ApiClient.ResponseCallback() {
                    @Override
                    public void onSuccess(int statuscode, String response) {

                        // Set before saving, so an empty body or data array in this response
                        // does not start another fetch from loadAppList.
                        dataRequested=true;
                        System.out.println("Response-"+response);
                        System.out.println("Code-"+statuscode);
                        // Saved under the key SplashActivity also reads, so its grid gets this
                        // response too.
                        preferences.putString("splash1_json",response);
                        saveFetchTime();
                        checkDataFreshness();
                    }

                    @Override
                    public void onFailure(int statuscode, String response) {

                    }
                });
            }
        }).start();
    }

    /**
     * Builds one AppItem per data entry from its name, link and icon file name. It does not read
     * ac_link or privacy_link, so the more-apps button uses whatever AppConfig.accountLink already
     * holds.
     */
    private void loadAppList(){

        String apiResponse= preferences.getString("splash1_json");
        if(!TextUtils.isEmpty(apiResponse)) {
            try {
                JSONObject responseObject = new JSONObject(apiResponse);
                JSONArray responseArray = responseObject.getJSONArray("data");
                if (responseArray.length() > 0) {
                    // Cleared only when the new array is non-empty, so an empty array keeps the
                    // earlier items.
                    appItems.clear();
                    for (int i = 0; i < responseArray.length(); i++) {
                        JSONObject itemObject = responseArray.getJSONObject(i);
                        String appName=itemObject.getString("application_name");
                        String appUrl=itemObject.getString("application_link");
                        String image=itemObject.getString("icon");
                        final AppItem appToAdd = new AppItem("http://moreapps.example/catalog/images/" + image, appName, appUrl);
                        appItems.add(appToAdd);
                    }
                    // The adapter holds the same appItems list that the click listener reads by
                    // position.
                    final AppStoreListAdapter madapter = new AppStoreListAdapter(this, appItems);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            moreAppsGrid.setAdapter(madapter);
                        }
                    });
                } else {
                    if(!dataRequested){
                        fetchSplashData();
                    }
                }

            } catch (JSONException e){
                e.printStackTrace();
            }
        }else if(!dataRequested){
            fetchSplashData();
        }


        // Replaced on every call; the tapped position must index appItems.
        moreAppsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                Uri uri = Uri.parse(appItems.get(position).getAppLink());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SplashActivity2.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void bindViews() {
        moreAppsGrid = (ExpandableGridView) findViewById(R.id.mainmore);
        moreAppsButton = (ImageView) findViewById(R.id.iv_moreapps);
        moreAppsButton.setOnClickListener(this);
        rateButton = (ImageView) findViewById(R.id.iv_rate);
        rateButton.setOnClickListener(this);
        startButton = (ImageView) findViewById(R.id.iv_start);
        startButton.setOnClickListener(this);
        privacyButton = (ImageView) findViewById(R.id.privacy);
        privacyButton.setOnClickListener(this);
    }

    /**
     * Builds the interstitial with its ad unit id from resources. Its listener requests the next
     * ad each time one closes, so a loaded ad is usually ready for the next start tap.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestInterstitialAd();
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });
        return interstitialAd;
    }

    private void requestInterstitialAd() {
        this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * When no ad has loaded yet, this does nothing, and it does not wait for one.
     */
    private void showInterstitialAd() {
        if (this.mInterstitialAd != null && this.mInterstitialAd.isLoaded()) {
            this.mInterstitialAd.show();
        }
    }

    /**
     * Empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        Uri uri;
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_rate:
                openDeveloperPage();
                return;
            case R.id.iv_moreapps:
                // Opens the account link as a VIEW intent; a toast appears when no app can handle
                // it.
                uri = Uri.parse(AppConfig.accountLink);
                intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_start:
                // SplashActivity starts first and the interstitial, if loaded, is shown after it.
                // This activity is not finished and stays below.
                startActivity(new Intent(this, SplashActivity.class));
                showInterstitialAd();
                return;
            case R.id.privacy:
                startActivity(new Intent(this,WebActivity.class));
            default:
                return;
        }
    }

    public boolean isNetworkAvailable() {
        // A network still connecting counts as available.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Uses the same pattern that checkDataFreshness parses, so the stored time can be read back.
     */
    void saveFetchTime(){
        Calendar currentTime = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String dateStr=sdf.format(currentTime.getTime());
        preferences.putString("time_of_get_app_splash",dateStr);

    }

    /**
     * NEW_TASK with CLEAR_TASK opens the developer page in a fresh task, separate from this app's
     * back stack.
     */
    public void openDeveloperPage() {
        Uri uri = Uri.parse(AppConfig.developerLink);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    int clickCount = 0;
}
