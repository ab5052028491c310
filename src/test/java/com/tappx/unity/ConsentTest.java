// The GDPR and CCPA jobs, called as Unity calls gdprTappx and ccpaTappx; the SDK keeps consent in
// the app's preferences.
package com.tappx.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ConsentTest extends UnityGame {

    /**
     * Opens the same preferences file the privacy manager stub writes, so the test reads exactly
     * what the manager stored.
     */
    private SharedPreferences stored() {
        return activity.getSharedPreferences("tappx_privacy", Context.MODE_PRIVATE);
    }

    @Test
    public void gdprConsentReachesPrivacyManagerAndDisclaimerShowsUntilDecided() {
        gdprTappx gdpr = new gdprTappx();
        gdpr.setGDPRConsent("consent-string");
        gdpr.setAutoPrivacyDisclaimerEnabled(true);
        // Auto disclaimer is on and no personal-info decision is stored yet, so this check is
        // expected to show the dialog.
        gdpr.checkAndShowPrivacyDisclaimer();
        AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(disclaimer.isShowing());
        // AlertDialog wraps its context in a themed ContextWrapper, so the base context is
        // compared to prove the dialog was built on the game activity.
        assertSame(activity, ((ContextWrapper) disclaimer.getContext()).getBaseContext());

        gdpr.acceptPersonalInfo(true);
        // SharedPreferences.apply updates the in-memory values at once, so the read needs no wait
        // for the disk write.
        assertEquals("consent-string", stored().getString("gdpr_consent", null));
        assertTrue(stored().getBoolean("personal_info_consent", false));
        // A later answer overwrites the earlier one under the same key.
        gdpr.acceptPersonalInfo(false);
        assertFalse(stored().getBoolean("personal_info_consent", true));

        // A decision is now stored, so the check must show nothing and the latest dialog stays the
        // first one.
        gdpr.checkAndShowPrivacyDisclaimer();
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
        // Renewing asks again whether or not a decision exists, so a new dialog appears.
        gdpr.renewPrivacyConsent();
        assertNotSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void ccpaStringReachesPrivacyManager() {
        new ccpaTappx().setUSPrivacy("1YNN");
        // The US privacy string is stored as passed, with no parsing.
        assertEquals("1YNN", stored().getString("us_privacy", null));
    }
}
