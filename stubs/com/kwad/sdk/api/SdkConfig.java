// Stand-in for the Kuaishou content SDK (not served here): the SDK start settings, kept as given.
package com.kwad.sdk.api;

/**
 * build returns the builder's one SdkConfig, so later builder calls still change it.
 */
public class SdkConfig {
    private String mAppId;
    private String mAppName;
    private boolean mDebug;
    private KsCustomController mCustomController;

    public static class Builder {
        private final SdkConfig mConfig = new SdkConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public Builder debug(boolean debug) {
            mConfig.mDebug = debug;
            return this;
        }

        public Builder customController(KsCustomController customController) {
            mConfig.mCustomController = customController;
            return this;
        }

        public SdkConfig build() {
            return mConfig;
        }
    }
}
