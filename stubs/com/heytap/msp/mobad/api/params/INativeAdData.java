package com.heytap.msp.mobad.api.params;

import android.view.View;

import java.util.List;

/** Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. */
public interface INativeAdData {
    boolean isAdValid();

    void onAdShow(View view);

    void onAdClick(View view);

    List<INativeAdFile> getImgFiles();

    INativeAdFile getLogoFile();
}
