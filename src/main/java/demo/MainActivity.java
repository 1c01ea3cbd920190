package demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.chot.hcdxg.nearme.gamecenter.R;

/**
 * The launcher activity: shows the loading screen and holds the container the ads are added to.
 * The engine that runs the game's JS is the host program and calls JSBridge.
 */
public class MainActivity extends Activity {
    public static SplashDialog mSplashDialog;
    public static ViewGroup adViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before initSDK or any fetch method, which build SDK objects and views from this activity.
        JSBridge.setActivity(this);
        setContentView(R.layout.activity_main);
        adViewContainer = findViewById(R.id.native_ad_container);
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
    }
}
