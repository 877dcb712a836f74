/*
 * Sends one form POST to the startup path off the main thread, carrying the URL-encoded name
 * passed to execute and the package name. It ignores the answer, whether the request succeeds or
 * fails.
 */
package talvotia.allwifirouter.SplashExit27.utils;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import talvotia.allwifirouter.SplashExit27.util.ApiClient;

/**
 * Sends the app's name to the catalog server; SplashScreen runs it once, on the first launch with
 * a network.
 */
public class StartupTask extends AsyncTask<String, Void, Void> {
    private final Context context;

    public StartupTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appNames) {
        // Only the first argument is read, so execute must be given at least one name. Uri.encode
        // turns spaces into %20, which LaunchTest checks as app_name=All%20WiFi%20Router.
        ApiClient.request("app_name=" + Uri.encode(appNames[0]) + "&package=" + context.getPackageName(),
                "startup", true, new ApiClient.ResponseCallback() {
                    public void onSuccess(int statusCode, String response) {
                    }

                    public void onFailure(int statusCode, String response) {
                    }
                });
        return null;
    }
}
