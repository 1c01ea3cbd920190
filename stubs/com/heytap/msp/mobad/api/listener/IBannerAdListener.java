package com.heytap.msp.mobad.api.listener;

/** Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. */
public interface IBannerAdListener {
    void onAdReady();

    void onAdShow();

    void onAdFailed(String errorMsg);

    void onAdFailed(int errorCode, String errorMsg);

    void onAdClick();

    void onAdClose();
}
