// Plays Unity's part: puts an activity in UnityPlayer.currentActivity and calls the plug-in as a
// game's C# script would, printing the log. Run it with: mvn -q test -Dtest=UnityHostExample
package com.tappx.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void play() {
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        new bannerTappx("banner-key", false, false, true, "AdsManager");
        step();
        interstitialTappx interstitial = new interstitialTappx("interstitial-key", false, true, "AdsManager");
        step();
        interstitial.show();
        step();
        gdprTappx gdpr = new gdprTappx();
        gdpr.setGDPRConsent("CO-consent-string");
        gdpr.acceptPersonalInfo(true);
        new ccpaTappx().setUSPrivacy("1YNN");
        step();
        UnityPlayer.currentActivity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source=example"));
        step();
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
