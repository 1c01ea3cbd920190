package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;

/**
 * Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. A load fills with a plain view naming the posId.
 */
public class BannerAd extends StandInAd {
    private final Activity mActivity;
    private IBannerAdListener mListener;
    private View mAdView;

    public BannerAd(Activity activity, String posId) {
        super(posId);
        mActivity = activity;
    }

    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    void onLoadFailed(NativeAdError error) {
        mListener.onAdFailed(error.getCode(), error.getMsg());
    }

    @Override
    void onLoaded() {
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

    public View getAdView() {
        return mAdView;
    }
}
