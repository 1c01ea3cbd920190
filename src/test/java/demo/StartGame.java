/*
 * A runnable walkthrough, not a set of assertions: it starts MainActivity, then drives the splash,
 * each ad kind, the leisure jump and teardown in the order a game would. It prints state and every
 * log line, with the main looper's clock moved forward between steps.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.chot.hcdxg.nearme.gamecenter.R;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: Robolectric launches MainActivity, then this calls JSBridge as the game's JS
 * would, printing the log, where ExportJavaFunction shows what JS gets. Run with
 * mvn test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    private static void run(Duration duration) {
        // Moving the clock forward runs tip ticks and posted ad callbacks due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void start() throws Exception {
        // Every Log call goes to the console, so the ExportJavaFunction, NativeAd and
        // GameCenterSDK lines print.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("splash showing: " + MainActivity.mSplashDialog.isShowing());
        // This comes first, because MobAdManager.loadError fails every ad load before init.
        JSBridge.initSDK("demo-app");
        JSBridge.setTips(new JSONArray("[\"Loading the game\", \"Almost there\"]"));
        JSBridge.loading(42.5);
        // Two seconds gives two tip ticks.
        run(Duration.ofSeconds(2));
        JSBridge.loading(100);
        JSBridge.hideSplash();
        run(Duration.ofSeconds(1));
        System.out.println("splash showing: " + MainActivity.mSplashDialog.isShowing());

        JSBridge.fetchBannerAD("{\"posId\":\"banner-1\"}");
        run(Duration.ofSeconds(1));
        System.out.println("ad container children: " + MainActivity.adViewContainer.getChildCount());
        JSBridge.fetchVideoAD("{\"posId\":\"video-1\"}");
        run(Duration.ofSeconds(1));
        JSBridge.fetchNativeAD("{\"posId\":\"native-1\"}");
        run(Duration.ofSeconds(1));
        ImageView picture = activity.findViewById(R.id.img_iv);
        // The image loader decodes on its own threads, so this waits with the test's polling
        // helper.
        JSBridgeTest.awaitImage(picture);
        System.out.println("native ad picture shown: " + (picture.getDrawable() != null));
        JSBridge.jumpLeisure("{\"moregame\":\"more games\"}");

        JSBridge.destroyBannerAD();
        JSBridge.destroyNativeAD();
        // This lets any posted teardown run before the final state is printed.
        run(Duration.ofSeconds(1));
        System.out.println("ad container children: " + MainActivity.adViewContainer.getChildCount()
                + ", native ad layout shown: " + activity.findViewById(R.id.native_ad_layout).isShown());
    }
}
