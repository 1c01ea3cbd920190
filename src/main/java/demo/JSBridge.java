/*
 * Connects calls from the JavaScript game layer to native Android for splash-screen updates, ad
 * SDK setup, banner, rewarded-video and native ads, and a game-center jump. All state is static,
 * so setActivity must supply the activity before initSDK or any fetch method runs, and the ad
 * views are built inside MainActivity.adViewContainer. Splash updates are posted to a main-looper
 * Handler. Each fetch method parses "posId" from a JSON string, builds a new SDK ad object and
 * loads it, and the results arrive later in listener callbacks. Video and native outcomes go back
 * to JS through callBackToJSOne; banner events are only logged.
 */
package demo;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chot.hcdxg.nearme.gamecenter.R;
import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.ad.NativeAd;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.nearme.game.sdk.GameCenterSDK;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    private static final String TAG = "JSBridge";
    /**
     * Shared activity used by every ad and SDK call below; it stays null until setActivity runs.
     */
    public static MainActivity mMainActivity;

    /**
     * Bound to the main looper, so runnables posted here run on the UI thread whichever thread
     * posted them.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * 保存Activity供后续使用
     *
     * @param act MainActivity
     */
    public static void setActivity(MainActivity act) {
        mMainActivity = act;
    }


    static public void hideSplash() {
        // Posting keeps the dialog change on the main thread, as Android requires for view
        // updates.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });

    }

    static public void setFontColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a named color. Any other text
                // throws when the runnable runs, not when setFontColor is called.
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(color));
            }
        });

    }

    static public void setTips(final JSONArray tips) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The JSON array is copied into a String[] inside the runnable. getString
                    // turns non-string entries such as numbers into text, so [1,"a"] becomes
                    // {"1","a"}.
                    String[] strings = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        strings[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(strings);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    static public void bgColor(final String color) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }

    static public void loading(final double percent) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The cast truncates, so 42.9 shows as 42.
                MainActivity.mSplashDialog.setPercent((int) percent);
            }
        });
    }

    static public void showTextInfo(final boolean isShow) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(isShow);
            }
        });
    }


    static public void initSDK(String appid) {
        // Debug mode is off. The ad manager and the image loader are set up with mMainActivity, so
        // setActivity has to run first.
        InitParams initParams = new InitParams.Builder().setDebug(false).build();
        MobAdManager.getInstance().init(mMainActivity, appid, initParams);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // showImage uses this image loader singleton, so native ad images can display only after
        // initSDK.
        imageLoader.init(ImageLoaderConfiguration.createDefault(mMainActivity));
    }


    /**
     * The current banner ad, replaced on each fetchBannerAD call and torn down by destroyBannerAD.
     */
    private static BannerAd mBannerAd; //oppo banner 广告
    private static View bannerView;
    /**
     * Wrapper layout that holds bannerView inside MainActivity.adViewContainer. destroyBannerAD
     * uses it to find what to detach.
     */
    private static RelativeLayout mAdContainer;

    /**
     * Expects JSON such as {"posId":"..."}. If the key is missing or the JSON is malformed, the
     * catch below only prints the error, and nothing is reported to JS.
     */
    static public void fetchBannerAD(String json) {
        Log.e(TAG, json);
        try {
            JSONObject root = new JSONObject(json);
            Log.e(TAG, root.toString());
            String bannerADId = root.getString("posId");
            // Detaches the previous banner's wrapper and destroys its ad before the fields are
            // overwritten, so only one banner stays on screen.
            destroyBannerAD();
            mBannerAd = new BannerAd(mMainActivity, bannerADId);
            mBannerAd.setAdListener(new IBannerAdListener() {
                @Override
                public void onAdReady() {
                    Log.d(TAG, "onAdReady");

                    bannerView = mBannerAd.getAdView();
                    // 横幅广告填充了广告素材，此时调用sdk方法获取广告view,添加到需要展示的容器里即可；
                    // 设置广告View垂直显示在底部

                    mAdContainer = new RelativeLayout(mMainActivity);
                    ViewGroup mContainer = MainActivity.adViewContainer;
                    // Full width and content height, aligned to the bottom of the wrapper, so the
                    // banner sits at the bottom of the container.
                    RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bannerView.setLayoutParams(mLayoutParams);
                    mAdContainer.addView(bannerView);
                    mContainer.addView(mAdContainer);


                }

                @Override
                public void onAdShow() {
                    //广告展示
                    Log.d(TAG, "onAdShow");
                }

                @Override
                public void onAdFailed(String errorMsg) {
                    Log.d(TAG, "onAdFailed" + errorMsg);
                }

                @Override
                public void onAdFailed(int errorCode, String errorMsg) {
                    //广告请求失败或广告填充失败回调
                    Log.d(TAG, "onAdFailed" + errorCode + "\t" + errorMsg);
                }

                @Override
                public void onAdClick() {
                    Log.d(TAG, "onAdClick");
                    // 广告被点击
                }

                @Override
                public void onAdClose() {
                    Log.d(TAG, "onAdClose");
                    //横幅广告被用户关闭
                }
            });
            // The view is only attached later, in onAdReady. A previous banner was removed and
            // destroyed above.
            mBannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the launcher icon at the bottom of adViewContainer, using the same layout steps as the
     * banner path.
     */
    private static void testImg() {
        RelativeLayout mAdContainer = new RelativeLayout(mMainActivity);

        ImageView imageView = new ImageView(mMainActivity);
        imageView.setImageResource(R.mipmap.ic_launcher);

        ViewGroup mContainer = MainActivity.adViewContainer;
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imageView.setLayoutParams(mLayoutParams);
        mAdContainer.addView(imageView);
        mContainer.addView(mAdContainer);
    }

    /**
     * Safe before any banner exists, because both steps are skipped when the fields are null. The
     * fields keep their old references until the next fetch replaces them.
     */
    public static void destroyBannerAD() {
        if (mAdContainer != null) {
            mAdContainer.removeAllViews();
            ViewGroup mContainer = MainActivity.adViewContainer;
            mContainer.removeView(mAdContainer);
        }

        if (mBannerAd != null) {
            mBannerAd.destroyAd();
        }
    }

    /**
     * Wraps value as {"value": value} and sends it to JS under key. For example,
     * ("fetchVideoAD","onAdShow") sends {"value":"onAdShow"}.
     */
    private static void callBackToJSOne(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExportJavaFunction.CallBackToJS(JSBridge.class, key, json.toString());
    }

    private static RewardVideoAd mRewardVideoAd;
    /**
     * Time in milliseconds of the last video actually shown. It starts at 0, so the first
     * successful load always passes the 3-second check.
     */
    private static long mRewardVideoTime;

    /**
     * Each call builds a new RewardVideoAd and loads it with a 3-second fetch timeout. The ad is
     * shown from onAdSuccess, not right after loading.
     */
    static public void fetchVideoAD(String json) {
        Log.e(TAG, json);
        try {
            JSONObject root = new JSONObject(json);
            String videoId = root.getString("posId");
            mRewardVideoAd = new RewardVideoAd(mMainActivity, videoId, new IRewardVideoAdListener() {
                @Override
                public void onAdSuccess() {
                    // 广告请求成功回调，调用showAd()即可展示广告

                    Log.d(TAG, "请求视频广告成功");

                    long curTime = System.currentTimeMillis();
                    // Example: a video shown at t=10000 and a new success at t=12500 gives 2500,
                    // which is not over 3000, so JS gets "onAdFailed". A success at t=13500 gives
                    // 3500 and the video is shown.
                    if (curTime - mRewardVideoTime > 3000) {   //如果获取到广告距离上一次展示视频广告时长大于3秒才展示下一个视频

                        if (mRewardVideoAd != null) {
                            if (mRewardVideoAd.isReady()) {
                                Log.d(TAG, "展示激励视频广告...");
                                // The timestamp moves only when a video is shown.
                                mRewardVideoTime = curTime;
                                mRewardVideoAd.showAd();
                                callBackToJSOne("fetchVideoAD", "onAdShow");
                            } else {
                                Log.d(TAG, "reward video ad is not ready");
                                // Reloads without the timeout params and shows a toast. This
                                // branch sends no callback to JS.
                                mRewardVideoAd.loadAd();
                                m_Handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(mMainActivity, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } else {
                        m_Handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mMainActivity, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                        // Sent under the same key and value as a real load failure, so JS cannot
                        // tell a throttled video from a missing ad.
                        callBackToJSOne("fetchVideoAD", "onAdFailed");
                    }
                }

                @Override
                @Deprecated
                public void onAdFailed(String message) {
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    // 广告失败回调
                    Log.d(TAG, "请求视频广告失败. code:" + code + ",msg:" + msg);

                    m_Handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mMainActivity, "暂无广告，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                    });

                    // Tells JS the video failed, so the game does not wait for playback.
                    callBackToJSOne("fetchVideoAD", "onAdFailed");
                }

                @Override
                public void onAdClick(long playTime) {
                    // 广告被点击
                    Log.d(TAG, "视频广告被点击，当前播放进度 = " + playTime + " 秒");
                    // Each playback event maps to a fixed value under "fetchVideoAD":
                    // onVideoStart, onVideoCompletion, onVideoError, onAdClose, onLandingPageOpen
                    // and onLandingPageClose.
                    callBackToJSOne("fetchVideoAD", "onAdClick");
                }

                @Override
                public void onVideoPlayStart() {
                    // 开始播放视频
                    Log.d(TAG, "视频开始播放.");
                    callBackToJSOne("fetchVideoAD", "onVideoStart");
                }

                @Override
                public void onVideoPlayComplete() {
                    // 视频播放完成
                    Log.d(TAG, "视频广告播放完成.");
                    callBackToJSOne("fetchVideoAD", "onVideoCompletion");
                }

                @Override
                public void onVideoPlayError(String msg) {
                    // 视频播放错误回调
                    Log.d(TAG, "视频播放错误，错误信息=" + msg);
                    callBackToJSOne("fetchVideoAD", "onVideoError");
                }

                @Override
                public void onVideoPlayClose(long playTime) {
                    // 视频被关闭
                    Log.d(TAG, "视频广告被关闭，当前播放进度 = " + playTime + " 秒");
                    callBackToJSOne("fetchVideoAD", "onAdClose");
                }

                @Override
                public void onLandingPageOpen() {
                    // 落地页打开
                    Log.d(TAG, "视频广告落地页打开.");
                    callBackToJSOne("fetchVideoAD", "onLandingPageOpen");
                }

                @Override
                public void onLandingPageClose() {
                    // 落地页关闭
                    Log.d(TAG, "视频广告落地页关闭.");
                    callBackToJSOne("fetchVideoAD", "onLandingPageClose");
                }

                // Nothing is sent to JS here. JS learns the video finished only through
                // onVideoCompletion.
                @Override
                public void onReward(Object... objects) {
                    // 用户给予奖励
                    Log.d(TAG, "给用户发放奖励....");
                }
            });


            RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder()
                    .setFetchTimeout(3 * 1000L)
                    .build();
            mRewardVideoAd.loadAd(rewardVideoAdParams);

        } catch (JSONException e) {
            // Reached when the JSON cannot be parsed or has no "posId"; JS gets "root null".
            callBackToJSOne("fetchVideoAD", "root null");
            e.printStackTrace();
        }
    }

    private static NativeAd mNativeAd;

    /**
     * Set from the first item of a successful load. The click handlers read it when they are
     * tapped.
     */
    private static INativeAdData mINativeAdData; // 在广告回调函数成功时获取有效的数据对象

    /**
     * The layout currently holding the native ad in adViewContainer. It is replaced on each
     * successful load and hidden by destroyNativeAD.
     */
    private static RelativeLayout nativeLayout;

    private static View nativeView;

    /**
     * Native results go to JS under "fetchNative640320AD". Any exception while setting up or
     * loading, including a missing "posId", is reported as "root null".
     */
    static public void fetchNativeAD(String json) {
        Log.e(TAG, "原生广告json：" + json);
        try {
            JSONObject root = new JSONObject(json);
            String nativeADId = root.getString("posId");

            //【Native样式-640_320】原生广告创建参数。
            mNativeAd = new NativeAd(mMainActivity, nativeADId, new INativeAdListener() {
                // 原生广告请求失败回调used to listen the request callback of native ad.
                @Override
                public void onAdFailed(NativeAdError err) {
                    Log.d(TAG, "原生广告onAdFailed....." + "错误码：" + err.getMsg());
                    callBackToJSOne("fetchNative640320AD", "onAdFailed");
                }

                // 已加载到一条可用的广告数据
                @Override
                public void onAdSuccess(List<INativeAdData> list) {
                    // Only the first ad in the list is used.
                    mINativeAdData = list.get(0);  /// 在广告回调函数成功时获取有效的数据对象

                    Log.e(TAG, mINativeAdData.toString());
                    Log.e(TAG, String.valueOf(mINativeAdData.isAdValid()));

                    if (mINativeAdData != null && mINativeAdData.isAdValid()) {
                        // Reports the impression against the view with id native_ad_container.
                        mINativeAdData.onAdShow(mMainActivity.findViewById(R.id.native_ad_container));

                        ViewGroup rootContainer = MainActivity.adViewContainer;

                        // The previous native ad's layout, hidden and emptied or not, gives way.
                        rootContainer.removeView(nativeLayout);
                        // Inflated with no parent, then reduced to its native_ad_layout child,
                        // which is added to adViewContainer right after.
                        nativeLayout = LayoutInflater.from(mMainActivity).inflate(R.layout.activity_native_text_img_640_320, null, false).findViewById(R.id.native_ad_layout);
                        rootContainer.addView(nativeLayout);

                        // mMainActivity.findViewById can find img_iv, logo_iv and close_iv only
                        // once nativeLayout is in the activity's view tree, so the addView above
                        // has to run before these lookups.
                        ImageView imageView = mMainActivity.findViewById(R.id.img_iv);
                        if (mINativeAdData.getImgFiles() != null && mINativeAdData.getImgFiles().size() > 0) {
                            showImage(mINativeAdData.getImgFiles().get(0).getUrl(), imageView);
                        }
                        // Tapping the image or the logo reports the click to the SDK. It then
                        // hides and empties the layout and destroys the ad, the same teardown the
                        // close button does without the click report.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e(TAG, "img_iv");
                                mINativeAdData.onAdClick(view);
                                nativeLayout.setVisibility(View.INVISIBLE);
                                nativeLayout.removeAllViews();
                                mNativeAd.destroyAd();

                            }
                        });

                        imageView = mMainActivity.findViewById(R.id.logo_iv);
                        if (mINativeAdData.getLogoFile() != null) {
                            showImage(mINativeAdData.getLogoFile().getUrl(), imageView);
                        }
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mINativeAdData.onAdClick(view);
                                nativeLayout.setVisibility(View.INVISIBLE);
                                nativeLayout.removeAllViews();
                                mNativeAd.destroyAd();
                            }
                        });

                        imageView = mMainActivity.findViewById(R.id.close_iv);
                        // Closes without reporting a click: the layout is hidden and emptied and
                        // the ad destroyed.
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Log.e(TAG, "close_iv");
                                nativeLayout.setVisibility(View.INVISIBLE);
                                nativeLayout.removeAllViews();
                                mNativeAd.destroyAd();
                            }
                        });

                    }

                    Log.d(TAG, "原生广告onAdSuccess....." + mINativeAdData);
                    // Sent whether or not the data passed the validity check above.
                    callBackToJSOne("fetchNative640320AD", "onAdSuccess");
                }

                /**
                 * 返回广告数据有误
                 * @param iNativeAdError
                 * @param iNativeAdData
                 */
                @Override
                public void onAdError(NativeAdError iNativeAdError, INativeAdData iNativeAdData) {
                    Log.d(TAG, "原生广告onAdFailed....." + "错误码：" + iNativeAdError.toString() + "\tdata：" + iNativeAdData.toString());
                    callBackToJSOne("fetchNative640320AD", "onAdError");
                }
            });

            // Runs only when nativeView has been set. It wraps that view bottom-aligned in a fresh
            // layout before the load starts.
            if (nativeView != null) {
                nativeLayout = new RelativeLayout(mMainActivity);
                ViewGroup rootContainer = MainActivity.adViewContainer;
                // 设置广告View垂直显示在底部
                RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                nativeView.setLayoutParams(mLayoutParams);
                nativeLayout.addView(nativeView);
                rootContainer.addView(nativeLayout);
            }
            // mNativeAd was just assigned above, so loading begins on every call that gets this
            // far.
            if (mNativeAd != null) {
                Log.d(TAG, "原生loadAd....");
                mNativeAd.loadAd();
            }
        } catch (Exception e) {
            callBackToJSOne("fetchNative640320AD", "root null");
            e.printStackTrace();
        }
    }

    /**
     * Safe to call before any native ad exists, because both parts check for null.
     */
    static public void destroyNativeAD() {
        Log.e(TAG, "销毁原生广告" + nativeLayout);
        if (nativeLayout != null) {
            Log.e(TAG, "销毁原生广告000" + nativeLayout);
            nativeLayout.setVisibility(View.INVISIBLE);
            // removeAllViewsInLayout does not request a new layout pass. Setting INVISIBLE first
            // hides the layout regardless. It stays attached to adViewContainer until the next
            // native ad replaces it.
            nativeLayout.removeAllViewsInLayout();

        }

        Log.e(TAG, "销毁原生广告1111" + mNativeAd);
        if (mNativeAd != null) {
            Log.e(TAG, "销毁原生广告222" + mNativeAd);
            // The references are kept, so a later fetchNativeAD replaces them.
            mNativeAd.destroyAd();
        }
    }

    /**
     * 显示图像
     *
     * @param imgUrl    图片地址
     * @param imageView 显示的控件
     */
    private static void showImage(String imgUrl, ImageView imageView) {
        // Loads the URL asynchronously into imageView through the singleton set up in initSDK.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(imgUrl, imageView);
    }

    /**
     * Reads "moregame" before jumping. If the key is missing, getString throws, so neither the
     * jump nor the JS callback happens.
     */
    static public void jumpLeisure(String json) {
        try {
            Log.e(TAG, "jumpLeisure11:" + json);
            JSONObject root = new JSONObject(json);

            String moregameString = root.getString("moregame");
            GameCenterSDK.getInstance().jumpLeisureSubject();

            // Sends the raw "moregame" string to JS under "jumpLeisure", not wrapped in {"value":
            // ...} as callBackToJSOne does.
            ExportJavaFunction.CallBackToJS(JSBridge.class, "jumpLeisure", moregameString);
            Log.e(TAG, "jumpLeisure");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

}
