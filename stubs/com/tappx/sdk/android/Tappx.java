// Stand-in for the ad SDK's entry point: hands out the privacy manager.
package com.tappx.sdk.android;

import android.content.Context;

public class Tappx {
    public static TappxPrivacyManager getPrivacyManager(Context context) {
        return new TappxPrivacyManager(context);
    }
}
