// Plays Unity's part: with the game's activity in UnityPlayer.currentActivity (set up by UnityGame),
// calls the plug-in as a game's C# script would, printing the log.
// Run it with: mvn -q test -Dtest=UnityHostExample
package com.tappx.unity;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class UnityHostExample extends UnityGame {

    @Test
    public void play() {
        // Prints the whole log to stdout so a run shows every call and message.
        ShadowLog.stream = System.out;

        new bannerTappx("banner-key", false, false, true, "AdsManager");
        // Idle after each step so that loads are answered before the next call; show() needs a
        // loaded interstitial.
        idle();
        interstitialTappx interstitial = new interstitialTappx("interstitial-key", false, true, "AdsManager");
        idle();
        interstitial.show();
        idle();
        gdprTappx gdpr = new gdprTappx();
        gdpr.setGDPRConsent("CO-consent-string");
        gdpr.acceptPersonalInfo(true);
        new ccpaTappx().setUSPrivacy("1YNN");
        idle();
        // The broadcast is delivered on the main looper, hence the final idle().
        activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=example"));
        idle();
    }
}
