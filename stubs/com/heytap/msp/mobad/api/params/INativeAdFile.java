package com.heytap.msp.mobad.api.params;

/** Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. */
public interface INativeAdFile {
    String getUrl();
}
