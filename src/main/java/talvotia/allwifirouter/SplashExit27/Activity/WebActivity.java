package talvotia.allwifirouter.SplashExit27.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import talvotia.allwifirouter.R;
import talvotia.allwifirouter.SplashExit27.util.AppConfig;

/**
 * Shows the page at AppConfig.privacyLink in a WebView.
 */
public class WebActivity extends AppCompatActivity
{
    private WebView webView;

    /**
     * Back always closes the screen instead of stepping back through the WebView history.
     */
    public void onBackPressed()
    {
        finish();
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_web);
        webView = (WebView)findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Only http and https links load in the WebView. Any other scheme goes to the
                // system as ACTION_VIEW (ignored when no app takes it), and returning true stops
                // the WebView from loading it.
                if(!url.startsWith("http:") && !url.startsWith("https:"))
                {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    try
                    {
                        startActivity(intent);
                    }
                    catch(ActivityNotFoundException e)
                    {
                    }
                    return true;
                } else
                {
                    return false;
                }
            }
        });
        webView.loadUrl(AppConfig.privacyLink);
    }
}
