package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdListener;
import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. A load fills with one ad whose picture and logo are drawables of the platform; its
 * impressions and clicks are logged under the tag NativeAd.
 */
public class NativeAd extends StandInAd {
    private static final String TAG = "NativeAd";
    private final INativeAdListener mListener;
    private boolean mDestroyed;

    public NativeAd(Context context, String posId, INativeAdListener listener) {
        super(posId);
        mListener = listener;
    }

    @Override
    void onLoadFailed(NativeAdError error) {
        mListener.onAdFailed(error);
    }

    @Override
    void onLoaded() {
        mListener.onAdSuccess(Collections.<INativeAdData>singletonList(new AdData()));
    }

    @Override
    public void destroyAd() {
        mDestroyed = true;
        super.destroyAd();
    }

    private static INativeAdFile drawableFile(final int id) {
        return new INativeAdFile() {
            @Override
            public String getUrl() {
                return "drawable://" + id;
            }
        };
    }

    private class AdData implements INativeAdData {
        @Override
        public boolean isAdValid() {
            return !mDestroyed;
        }

        @Override
        public void onAdShow(View view) {
            Log.i(TAG, "impression " + mPosId + " on " + view.getResources().getResourceEntryName(view.getId()));
        }

        @Override
        public void onAdClick(View view) {
            Log.i(TAG, "click " + mPosId + " on " + view.getResources().getResourceEntryName(view.getId()));
        }

        @Override
        public List<INativeAdFile> getImgFiles() {
            return Collections.singletonList(drawableFile(android.R.drawable.star_big_on));
        }

        @Override
        public INativeAdFile getLogoFile() {
            return drawableFile(android.R.drawable.star_on);
        }
    }
}
