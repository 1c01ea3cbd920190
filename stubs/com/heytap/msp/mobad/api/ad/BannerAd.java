package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;

/**
 * Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. A load fills with a plain view naming the posId. Callbacks are posted to the main looper.
 */
public class BannerAd {
    private final Activity mActivity;
    private final String mPosId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IBannerAdListener mListener;
    private View mAdView;

    public BannerAd(Activity activity, String posId) {
        mActivity = activity;
        mPosId = posId;
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        final NativeAdError error = MobAdManager.getInstance().loadError(mPosId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    mListener.onAdFailed(error.getCode(), error.getMsg());
                    return;
                }
                TextView view = new TextView(mActivity);
                view.setText("banner " + mPosId);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.rgb(30, 90, 200));
                view.setHeight((int) (50 * mActivity.getResources().getDisplayMetrics().density));
                mAdView = view;
                mListener.onAdReady();
                mListener.onAdShow();
            }
        });
    }

    public View getAdView() {
        return mAdView;
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
    }
}
