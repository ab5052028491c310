// The banner job, called as Unity calls bannerTappx.
package com.tappx.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;

import java.util.List;

public class BannerTest extends UnityGame {

    /**
     * Reads a child of the activity's content frame; index 0 is right only while the banner is the
     * first view added there.
     */
    private View bannerView(int index) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    /**
     * Casts without a check, so a view whose layout params are not FrameLayout.LayoutParams makes
     * this throw ClassCastException.
     */
    private static int gravity(View view) {
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    @Test
    public void mrecBannerAtTopLoadsReportsClickAndIsDestroyed() {
        // The stub answers each load by posting to the main looper, so nothing is added or
        // reported until idle runs the queued work.
        bannerTappx banner = new bannerTappx("banner-key", true, true, true, "Ads");
        idle();
        View view = bannerView(0);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, gravity(view));
        // The stub measures 250 dp, which equals 250 pixels only at density 1, the test display's
        // default; at density 2 it would be 500.
        assertEquals(250, view.getHeight());
        // Each message ends in a space because UnityPlayer joins object, method and message with
        // spaces and the message part is empty here.
        assertEquals(List.of("Ads OnAdLoaded "), unityMessages());
        assertTrue(banner.isBannerVisible());

        view.performClick();
        // Index 1 because OnAdLoaded already sits at index 0.
        assertEquals("Ads OnAdLeftApplication ", unityMessages().get(1));

        banner.hideBannerGONE();
        // The test expects hiding with GONE to detach the view, not just change its visibility.
        assertEquals(null, view.getParent());
        assertFalse(banner.isBannerVisible());
    }

    @Test
    public void bottomSmartBannerFailedLoadAndNoCallbackName() {
        bannerTappx silent = new bannerTappx("banner-key", false, false, false, null);
        // A whitespace-only key counts as blank because the stub trims it before testing, so this
        // load fails.
        new bannerTappx(" ", false, true, true, "Ads");
        idle();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(bannerView(0)));
        // A smart banner is 50 dp high in the stub, at full width.
        assertEquals(50, bannerView(0).getHeight());
        assertTrue(silent.isBannerVisible());
        // The silent banner passed null as its object name, and the list holds only the failing
        // banner's message, so nothing is logged for it.
        assertEquals(List.of("Ads OnAdFailedToLoad TappxAdError: no ad unit key"), unityMessages());
    }
}
