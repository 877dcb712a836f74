/*
 * Inflates activity_main when created and does nothing more; SplashActivityTest reaches it through
 * the start control once both storage permissions are held.
 */
package talvotia.allwifirouter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The app's main screen, opened by start on SplashActivity. It shows the app's name.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
