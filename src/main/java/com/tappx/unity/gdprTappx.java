/*
 * Forwards GDPR consent settings and disclaimer requests from Unity to the Tappx privacy manager.
 * Each call fetches the manager again from the application context of the activity captured when
 * the object is built.
 */
package com.tappx.unity;

import android.app.Activity;

import com.tappx.sdk.android.Tappx;
import com.unity3d.player.UnityPlayer;

public class gdprTappx {
    /**
     * The activity is captured once at construction, so later calls keep using it; if it was null,
     * every method throws.
     */
    private Activity activity = UnityPlayer.currentActivity;

    public void setAutoPrivacyDisclaimerEnabled(boolean enabled){
        Tappx.getPrivacyManager(activity.getApplicationContext()).setAutoPrivacyDisclaimerEnabled(enabled);
    }

    public void checkAndShowPrivacyDisclaimer(){
        // The disclaimer and renewal calls also pass the activity itself, not only its application
        // context.
        Tappx.getPrivacyManager(activity.getApplicationContext()).checkAndShowPrivacyDisclaimer(activity);
    }

    public void renewPrivacyConsent(){
        Tappx.getPrivacyManager(activity.getApplicationContext()).renewPrivacyConsent(activity);
    }

    public void setGDPRConsent(String gdprString) {
        Tappx.getPrivacyManager(activity.getApplicationContext()).setGDPRConsent(gdprString);
    }

    public void acceptPersonalInfo(boolean accept)  {
        // true grants consent to personal info and false denies it.
        if(accept)  {
            Tappx.getPrivacyManager(activity.getApplicationContext()).grantPersonalInfoConsent();
        }
        else{
            Tappx.getPrivacyManager(activity.getApplicationContext()).denyPersonalInfoConsent();
        }
    }
}
