/* Stand-in for the ad SDK, which no registry serves: a plain stand-in holding only what this project calls. */
package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

public class TTATRequestInfo extends ATMediationRequestInfo {
    private final String appId;
    private final String placementId;
    private final boolean isNativeSplash;

    public TTATRequestInfo(String appId, String placementId, boolean isNativeSplash) {
        this.appId = appId;
        this.placementId = placementId;
        this.isNativeSplash = isNativeSplash;
    }
}
