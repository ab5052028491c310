// Stand-in for the ad SDK's privacy manager: keeps consent in the app's SharedPreferences
// "tappx_privacy" and asks for it in a plain dialog.
package com.tappx.sdk.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class TappxPrivacyManager {
    private final SharedPreferences preferences;

    TappxPrivacyManager(Context context) {
        preferences = context.getSharedPreferences("tappx_privacy", Context.MODE_PRIVATE);
    }

    public void setUSPrivacy(String usPrivacy) {
        preferences.edit().putString("us_privacy", usPrivacy).apply();
    }

    public void setGDPRConsent(String consent) {
        preferences.edit().putString("gdpr_consent", consent).apply();
    }

    public void setAutoPrivacyDisclaimerEnabled(boolean enabled) {
        preferences.edit().putBoolean("auto_disclaimer", enabled).apply();
    }

    public void grantPersonalInfoConsent() {
        preferences.edit().putBoolean("personal_info_consent", true).apply();
    }

    public void denyPersonalInfoConsent() {
        preferences.edit().putBoolean("personal_info_consent", false).apply();
    }

    public void checkAndShowPrivacyDisclaimer(Activity activity) {
        if (preferences.getBoolean("auto_disclaimer", false) && !preferences.contains("personal_info_consent")) {
            renewPrivacyConsent(activity);
        }
    }

    public void renewPrivacyConsent(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("May ads use your personal information?")
                .setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        grantPersonalInfoConsent();
                    }
                })
                .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        denyPersonalInfoConsent();
                    }
                })
                .show();
    }
}
