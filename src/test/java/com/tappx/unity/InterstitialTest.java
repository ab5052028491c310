// The interstitial job, called as Unity calls interstitialTappx.
package com.tappx.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class InterstitialTest extends UnityGame {

    @Test
    public void loadsShowsReportsClickAndDismissThenReloads() {
        interstitialTappx interstitial = new interstitialTappx("interstitial-key", false, true, "Ads");
        // The load is answered by a post to the main looper, so readiness appears only after idle.
        idle();
        assertTrue(interstitial.isReady());
        // Without auto-show, loading alone opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        interstitial.show();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The stub clears ready when it shows, so each load gives one show.
        assertFalse(interstitial.isReady());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing fires the dismiss callback, which becomes onInterstitialDismissed in the log.
        dialog.dismiss();
        idle();

        // A reload is needed because showing used up the loaded ad.
        interstitial.loadAd();
        idle();
        assertTrue(interstitial.isReady());
        // The log keeps call order: load, show, click, dismiss, then the second load.
        assertEquals(List.of("Ads InterstitialLoaded ", "Ads onInterstitialShown ", "Ads InterstitialLeftApplication ",
                "Ads onInterstitialDismissed ", "Ads InterstitialLoaded "), unityMessages());
    }

    @Test
    public void autoShowOpensOnLoadAndBlankKeyFails() {
        // Auto-show opens the dialog in the same posted task that reports the load.
        new interstitialTappx("interstitial-key", true, true, "Auto");
        // An empty key fails, as a blank one does.
        new interstitialTappx("", false, false, "Blank");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Messages follow creation order because the main looper runs posted work first in, first
        // out.
        assertEquals(List.of("Auto InterstitialLoaded ", "Auto onInterstitialShown ",
                "Blank InterstitialFailedToLoad TappxAdError: no ad unit key"), unityMessages());
    }

    @Test
    public void isReadyFromUnityThreadBeforeCreationRunsIsFalse() throws Exception {
        // A one-element array carries the result out of the anonymous Runnable, which can only
        // capture final locals.
        final Boolean[] ready = new Boolean[1];
        Thread unityThread = new Thread(new Runnable() {
            public void run() {
                // Built on a plain thread, as Unity's thread would be; nothing posted to the main
                // looper has run, and isReady must give false.
                ready[0] = new interstitialTappx("interstitial-key", false, true, "Ads").isReady();
            }
        });
        unityThread.start();
        // join makes the thread's write visible before the assert; Boolean.FALSE also fails the
        // test if the thread threw and left null.
        unityThread.join();
        assertEquals(Boolean.FALSE, ready[0]);
    }
}
