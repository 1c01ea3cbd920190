package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.os.SystemClock;

import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.NativeAdError;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;

/**
 * Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. A load makes the video ready; showAd plays it through to the reward and the close.
 */
public class RewardVideoAd extends StandInAd {
    private final IRewardVideoAdListener mListener;
    private RewardVideoAdParams mParams;
    private boolean mReady;

    public RewardVideoAd(Context context, String posId, IRewardVideoAdListener listener) {
        super(posId);
        mListener = listener;
    }

    public void loadAd(RewardVideoAdParams params) {
        mParams = params;
        loadAd();
    }

    @Override
    void onLoadFailed(NativeAdError error) {
        mListener.onAdFailed(error.getCode(), error.getMsg());
    }

    @Override
    void onLoaded() {
        mReady = true;
        mListener.onAdSuccess();
    }

    public boolean isReady() {
        return mReady;
    }

    public void showAd() {
        if (!mReady) {
            return;
        }
        mReady = false;
        final long start = SystemClock.uptimeMillis();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onVideoPlayStart();
                mListener.onVideoPlayComplete();
                mListener.onReward();
                mListener.onVideoPlayClose((SystemClock.uptimeMillis() - start) / 1000);
            }
        });
    }
}
