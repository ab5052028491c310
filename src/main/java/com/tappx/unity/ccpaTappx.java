/*
 * Passes a US privacy string from Unity to the Tappx privacy manager, which is fetched from the
 * captured activity's application context.
 */
package com.tappx.unity;

import android.app.Activity;

import com.tappx.sdk.android.Tappx;
import com.unity3d.player.UnityPlayer;

public class ccpaTappx {
    private Activity activity = UnityPlayer.currentActivity;

    public void setUSPrivacy(String uspString) {
        Tappx.getPrivacyManager(activity.getApplicationContext()).setUSPrivacy(uspString);
    }
}
