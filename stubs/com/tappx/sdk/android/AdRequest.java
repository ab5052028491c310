// Stand-in for the ad SDK's request: keeps whether test ads are asked for and the SDK type tag.
package com.tappx.sdk.android;

public class AdRequest {
    boolean testAds;
    String sdkType;

    public AdRequest useTestAds(boolean testAds) {
        this.testAds = testAds;
        return this;
    }

    public AdRequest sdkType(String sdkType) {
        this.sdkType = sdkType;
        return this;
    }
}
