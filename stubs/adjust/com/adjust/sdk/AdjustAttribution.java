/* Stand-in for the Adjust SDK v5 AdjustAttribution (attribution is an ad service; none is given here). */
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String network;
}
