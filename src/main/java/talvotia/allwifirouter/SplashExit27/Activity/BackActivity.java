/*
 * Builds one AppItem per entry of the three parallel static lists that SplashActivity keeps, and
 * shows them in a ListView through AppStoreAdapter. The exit control then closes the whole task.
 */
package talvotia.allwifirouter.SplashExit27.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import talvotia.allwifirouter.R;
import talvotia.allwifirouter.SplashExit27.adapter.AppStoreAdapter;
import talvotia.allwifirouter.SplashExit27.model.AppItem;

import java.util.ArrayList;

/**
 * Exit screen, opened by back on SplashActivity: lists the apps SplashActivity loaded, and its
 * exit control closes the app.
 */
public class BackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);
        ArrayList<AppItem> appItems = new ArrayList<>();
        // appLinks sets the count, and iconUrls and appNames are read at the same positions, so
        // all three lists must be filled together and have the same length. Empty lists give an
        // empty list view.
        for (int i = 0; i < SplashActivity.appLinks.size(); i++) {
            appItems.add(new AppItem(SplashActivity.iconUrls.get(i), SplashActivity.appNames.get(i),
                    SplashActivity.appLinks.get(i)));
        }
        ((ListView) findViewById(R.id.lvBackApps)).setAdapter(new AppStoreAdapter(this, appItems));
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finishAffinity finishes this activity and every activity below it in the same
                // task, so the app closes instead of going back to an earlier screen.
                finishAffinity();
            }
        });
    }
}
