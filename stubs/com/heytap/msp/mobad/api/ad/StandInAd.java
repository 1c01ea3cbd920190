package com.heytap.msp.mobad.api.ad;

import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.params.NativeAdError;

/**
 * Stand-in for the HeyTap mobile ads SDK, which no registry serves: the load that its ads share.
 * A load is checked by MobAdManager when asked for and answered on the main looper; destroyAd
 * drops an answer not yet given.
 */
abstract class StandInAd {
    final String mPosId;
    final Handler mHandler = new Handler(Looper.getMainLooper());

    StandInAd(String posId) {
        mPosId = posId;
    }

    public void loadAd() {
        final NativeAdError error = MobAdManager.getInstance().loadError(mPosId);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    onLoadFailed(error);
                } else {
                    onLoaded();
                }
            }
        });
    }

    public void destroyAd() {
        mHandler.removeCallbacksAndMessages(null);
    }

    abstract void onLoadFailed(NativeAdError error);

    abstract void onLoaded();
}
