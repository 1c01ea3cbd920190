package com.heytap.msp.mobad.api.listener;

import com.heytap.msp.mobad.api.params.INativeAdData;
import com.heytap.msp.mobad.api.params.NativeAdError;

import java.util.List;

/** Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. */
public interface INativeAdListener {
    void onAdFailed(NativeAdError err);

    void onAdSuccess(List<INativeAdData> list);

    void onAdError(NativeAdError err, INativeAdData data);
}
