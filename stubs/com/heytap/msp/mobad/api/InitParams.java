package com.heytap.msp.mobad.api;

/** Stand-in for the HeyTap mobile ads SDK, which no registry serves: an ad service is not rebuilt here. */
public class InitParams {
    final boolean debug;

    private InitParams(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        private boolean mDebug;

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(mDebug);
        }
    }
}
