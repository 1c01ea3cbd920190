/*
 * Robolectric tests start MainActivity as the app would, then call JSBridge's static methods the
 * way the game's JS does. They check the splash views, the ad container's children, toasts, and
 * log lines under the tags ExportJavaFunction, NativeAd and GameCenterSDK. Work posted to the main
 * looper runs only when a test idles it, so most calls are followed by idle(). State such as
 * MainActivity's static fields is set again by each test's new activity.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chot.hcdxg.nearme.gamecenter.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The JS side's calls into JSBridge, with MainActivity started as the app starts. */
@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs onCreate through onResume, so JSBridge has the activity, the splash is up
        // and the ad container is stored before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // This runs every main-looper task due now without moving the clock, so the one-second tip
        // tick still waits for idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What JS got: the ExportJavaFunction stand-in's log, "key value" a line. */
    private static List<String> js() {
        // Each entry is "key value", as logged for a value handed to JS.
        return messages("ExportJavaFunction");
    }

    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String value(String key, String value) {
        // For example, value("fetchVideoAD", "onAdShow") gives fetchVideoAD {"value":"onAdShow"},
        // the wrapped form most JS replies take here.
        return key + " {\"value\":\"" + value + "\"}";
    }

    /** Idles until Universal Image Loader, which decodes on its own threads, has shown an image. */
    static void awaitImage(ImageView view) throws InterruptedException {
        // This makes up to 250 rounds of 20 ms, about five seconds, idling each round so the
        // loader's posted display reaches the view. The assert then fails if no image arrived.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull(view.getDrawable());
    }

    private static TextView splashText(int index) {
        ViewGroup content = MainActivity.mSplashDialog.findViewById(android.R.id.content);
        // The dialog's content frame holds the LinearLayout, whose children are the tips line at
        // index 0 and the percent line at index 1, in SplashDialog's addView order.
        return (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void startRegistersShowsSplashAndHoldsAdContainer() {
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        assertSame(activity.findViewById(R.id.native_ad_container), MainActivity.adViewContainer);
    }

    @Test
    public void loadingScreenShowsPercentTipsAndColours() throws Exception {
        // The expected "57%" shows that 57.9 is cut down, not rounded.
        JSBridge.loading(57.9);
        JSBridge.setTips(new JSONArray("[\"first tip\", \"second tip\"]"));
        JSBridge.setFontColor("#FF0000");
        JSBridge.bgColor("#00FF00");
        // After idling, setTips has restarted the cycle at index 0 because the splash is showing,
        // so "first tip" is expected.
        idle();
        TextView tips = splashText(0);
        TextView percent = splashText(1);
        assertEquals("57%", percent.getText().toString());
        assertEquals("first tip", tips.getText().toString());
        // Moving the clock one second fires the reposted tick, which advances to index 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("second tip", tips.getText().toString());
        // "#FF0000" is expected as opaque red, 0xFFFF0000, on both lines.
        assertEquals(0xFFFF0000, tips.getCurrentTextColor());
        assertEquals(0xFFFF0000, percent.getCurrentTextColor());
        // The background is on the LinearLayout, the tips line's parent.
        assertEquals(0xFF00FF00, ((ColorDrawable) ((View) tips.getParent()).getBackground()).getColor());

        JSBridge.showTextInfo(false);
        idle();
        assertEquals(View.GONE, tips.getVisibility());
        assertEquals(View.GONE, percent.getVisibility());
        JSBridge.showTextInfo(true);
        idle();
        assertEquals(View.VISIBLE, percent.getVisibility());
    }

    @Test
    public void hideSplashDismissesIt() {
        JSBridge.hideSplash();
        idle();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }

    @Test
    public void initSDKReadiesImageLoader() {
        JSBridge.initSDK("test-app");
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void bannerSitsAtTheBottomUntilDestroyed() {
        JSBridge.initSDK("test-app");
        JSBridge.fetchBannerAD("{\"posId\":\"banner-1\"}");
        idle();
        // The container is expected to hold one RelativeLayout wrapper, with the banner pinned to
        // its bottom edge.
        ViewGroup wrapper = (ViewGroup) MainActivity.adViewContainer.getChildAt(0);
        View banner = wrapper.getChildAt(0);
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // There is no idle here, so the teardown is expected to be synchronous.
        JSBridge.destroyBannerAD();
        assertEquals(0, MainActivity.adViewContainer.getChildCount());
    }

    @Test
    public void bannerWithoutPosIdDoesNothing() {
        JSBridge.initSDK("test-app");
        // A missing posId leaves the container empty and sends JS nothing, unlike video and
        // native, which report "root null".
        JSBridge.fetchBannerAD("{}");
        idle();
        assertEquals(0, MainActivity.adViewContainer.getChildCount());
        assertTrue(js().isEmpty());
    }

    @Test
    public void rewardVideoPlaysAndASecondWithinThreeSecondsIsRefused() {
        JSBridge.initSDK("test-app");
        JSBridge.fetchVideoAD("{\"posId\":\"video-1\"}");
        // A single idle is enough for both the load answer and the playback posted from it, giving
        // these four JS events in order and no toast.
        idle();
        List<String> played = List.of(value("fetchVideoAD", "onAdShow"), value("fetchVideoAD", "onVideoStart"),
                value("fetchVideoAD", "onVideoCompletion"), value("fetchVideoAD", "onAdClose"));
        assertEquals(played, js());
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The looper clock has not moved, so this second request falls inside the window the test
        // name gives. The refusal toast follows, and onAdFailed becomes the fifth message.
        JSBridge.fetchVideoAD("{\"posId\":\"video-1\"}");
        idle();
        assertEquals("暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(value("fetchVideoAD", "onAdFailed"), js().get(4));
        assertEquals(5, js().size());
    }

    @Test
    public void rewardVideoFailuresReachJS() {
        JSBridge.initSDK("test-app");
        // MobAdManager.loadError rejects an empty posId, so the load fails after idling, with a
        // toast and onAdFailed.
        JSBridge.fetchVideoAD("{\"posId\":\"\"}");
        idle();
        assertEquals("暂无广告，请稍后再试", ShadowToast.getTextOfLatestToast());
        JSBridge.fetchVideoAD("{}");
        // "root null" arrives with no idle, so a missing posId is reported before any load is
        // started.
        assertEquals(List.of(value("fetchVideoAD", "onAdFailed"), value("fetchVideoAD", "root null")), js());
    }

    @Test
    public void nativeAdShowsAndAClickTearsItDown() throws Exception {
        JSBridge.initSDK("test-app");
        JSBridge.fetchNativeAD("{\"posId\":\"native-1\"}");
        idle();
        ViewGroup layout = activity.findViewById(R.id.native_ad_layout);
        assertSame(MainActivity.adViewContainer, layout.getParent());
        ImageView picture = activity.findViewById(R.id.img_iv);
        awaitImage(picture);
        awaitImage((ImageView) activity.findViewById(R.id.logo_iv));
        // Exactly one impression is expected, logged against the container's view id.
        assertEquals(List.of("impression native-1 on native_ad_container"), messages("NativeAd"));
        // JS hears native ads on the key fetchNative640320AD, not on the method's name.
        assertEquals(List.of(value("fetchNative640320AD", "onAdSuccess")), js());

        // A click on the picture logs with that view's id, then the layout is hidden as INVISIBLE
        // and emptied, all before any idle.
        picture.performClick();
        assertEquals("click native-1 on img_iv", messages("NativeAd").get(1));
        assertEquals(View.INVISIBLE, layout.getVisibility());
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void nativeAdCloseAndDestroyHideItWithNoClick() {
        JSBridge.initSDK("test-app");
        JSBridge.fetchNativeAD("{\"posId\":\"native-1\"}");
        idle();
        ViewGroup layout = activity.findViewById(R.id.native_ad_layout);
        // Closing empties the layout without logging a click; the one NativeAd line is the
        // impression.
        activity.findViewById(R.id.close_iv).performClick();
        assertEquals(0, layout.getChildCount());
        assertEquals(1, messages("NativeAd").size());

        JSBridge.fetchNativeAD("{\"posId\":\"native-2\"}");
        idle();
        // The layout is looked up again after the refetch, because the earlier reference held the
        // closed ad.
        layout = activity.findViewById(R.id.native_ad_layout);
        JSBridge.destroyNativeAD();
        assertEquals(View.INVISIBLE, layout.getVisibility());
    }

    @Test
    public void nativeAdFailuresReachJS() {
        JSBridge.initSDK("test-app");
        JSBridge.fetchNativeAD("{\"posId\":\"\"}");
        idle();
        JSBridge.fetchNativeAD("{}");
        // This follows the video pattern: an empty posId fails after the load, and a missing one
        // gives "root null" at once.
        assertEquals(List.of(value("fetchNative640320AD", "onAdFailed"), value("fetchNative640320AD", "root null")), js());
    }

    @Test
    public void jumpLeisureOpensGameCenterAndHandsJSTheRawString() {
        // With no moregame field, neither JS nor the game center hears anything.
        JSBridge.jumpLeisure("{}");
        assertTrue(js().isEmpty());
        assertTrue(messages("GameCenterSDK").isEmpty());

        JSBridge.jumpLeisure("{\"moregame\":\"more games\"}");
        // JS gets the moregame text as-is, not wrapped the way value() builds, and the game center
        // logs one request.
        assertEquals(List.of("jumpLeisure more games"), js());
        assertEquals(1, messages("GameCenterSDK").size());
    }
}
