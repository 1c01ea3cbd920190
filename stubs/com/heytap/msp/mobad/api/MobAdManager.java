package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.params.NativeAdError;

/** Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. Ads load only after init. */
public class MobAdManager {
    private static final MobAdManager INSTANCE = new MobAdManager();
    private String mAppId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams initParams) {
        mAppId = appId;
        Log.i("MobAdManager", "init appId " + appId + (initParams.debug ? ", debug" : ""));
    }

    /** Why a load of posId fails, or null when it fills. */
    public NativeAdError loadError(String posId) {
        if (mAppId == null) {
            return new NativeAdError(1001, "MobAdManager.init has not run");
        }
        if (posId == null || posId.isEmpty()) {
            return new NativeAdError(1002, "empty posId");
        }
        return null;
    }
}
