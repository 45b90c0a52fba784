/*
 * Stand-in for the Adjust Android SDK 5.x's com.adjust.sdk.AdjustThirdPartySharing: the sharing choices sent with
 * Adjust.trackThirdPartySharing, granular options kept per partner.
 */
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustThirdPartySharing {

    private final Boolean mIsEnabled;
    private final Map<String, Map<String, String>> mGranularOptions = new LinkedHashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        mIsEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        Map<String, String> options = mGranularOptions.get(partnerName);
        if (options == null) {
            options = new LinkedHashMap<>();
            mGranularOptions.put(partnerName, options);
        }
        options.put(key, value);
    }

    @Override
    public String toString() {
        return "AdjustThirdPartySharing{enabled=" + mIsEnabled + ", granularOptions=" + mGranularOptions + "}";
    }
}
