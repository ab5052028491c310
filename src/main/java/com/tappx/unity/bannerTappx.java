/*
 * Builds a Tappx banner for Unity, adds it over the current activity's content view and loads it,
 * sending load, failure and click events to a named Unity object through UnitySendMessage. All
 * view work is posted with runOnUiThread, so the constructor returns before the banner exists, and
 * loadAd and hideBannerGONE depend on that posted task having run first. isbannerVisible is
 * written on the UI thread but read by isBannerVisible from the caller's thread.
 */
package com.tappx.unity;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;
import com.unity3d.player.UnityPlayer;

public class bannerTappx {
    private TappxBanner adBanner;
    private Activity activity;
    private String TappxAdUnitId = "";
    /**
     * This becomes true only after a successful load and false after hideBannerGONE; a failed load
     * leaves it unchanged.
     */
    private boolean isbannerVisible = false;
    /**
     * This names the Unity GameObject that receives the callbacks; null turns all of them off.
     */
    private String mCallbackName;
    private boolean top;
    private ViewGroup bannerContainer;

    /**
     * UnityPlayer.currentActivity must be non-null here, or the runOnUiThread call throws. mrec
     * picks the 300x250 size over the smart banner, and test asks for test ads.
     */
    public bannerTappx(String adUnitId, final boolean mrec, final boolean top, final boolean test, String callbackName) {
        mCallbackName = callbackName;
        this.top = top;
        TappxAdUnitId = adUnitId;


        activity = UnityPlayer.currentActivity;

        activity.runOnUiThread(new Runnable() {
            public void run() {

                adBanner = new TappxBanner(activity, TappxAdUnitId);
                if (mrec) {
                    adBanner.setAdSize(TappxBanner.AdSize.BANNER_300x250);

                } else {

                    adBanner.setAdSize(TappxBanner.AdSize.SMART_BANNER);

                }
                // top true places the banner at the top, false at the bottom, horizontally
                // centered either way.
                int gravity = top ? Gravity.TOP : Gravity.BOTTOM;
                // WRAP_CONTENT lets the banner size itself, and the gravity is read by the content
                // view's frame layout.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL);
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adBanner, params);

                if (test) {
                    // A test request is not tagged with the "unity_android" sdkType that normal
                    // requests carry.
                    adBanner.loadAd(new AdRequest().useTestAds(true));
                } else {
                    adBanner.loadAd(new AdRequest().sdkType("unity_android"));
                }

                adBanner.setListener(new TappxBannerListener() {

                    @Override
                    public void onBannerExpanded(TappxBanner banner) {
                        Log.v("Tappx", "Tappx: onBannerExpanded");
                    }

                    @Override
                    public void onBannerCollapsed(TappxBanner banner) {
                        Log.v("Tappx", "Tappx: onBannerCollapsed");
                    }

                    @Override
                    public void onBannerLoaded(TappxBanner banner) {
                        banner.setVisibility(View.VISIBLE);
                        isbannerVisible = true;
                        if (mCallbackName != null) {
                            // Each message string is the name of the Unity method invoked, and the
                            // argument here is empty.
                            UnityPlayer.UnitySendMessage(mCallbackName, "OnAdLoaded", "");
                        }
                    }

                    @Override
                    public void onBannerLoadFailed(TappxBanner banner, TappxAdError error) {
                        if (mCallbackName != null) {
                            // The error's text is passed to OnAdFailedToLoad as its single string
                            // argument.
                            UnityPlayer.UnitySendMessage(mCallbackName, "OnAdFailedToLoad", error.toString());
                        }
                    }

                    @Override
                    public void onBannerClicked(TappxBanner banner) {
                        if (mCallbackName != null) {
                            // A click is reported to Unity as OnAdLeftApplication.
                            UnityPlayer.UnitySendMessage(mCallbackName, "OnAdLeftApplication", "");
                        }
                    }
                });
            }
        });
    }

    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // This calls the no-argument loadAd and does not rebuild the AdRequest built in
                // the constructor.
                adBanner.loadAd();
            }
        });
    }

    public boolean isBannerVisible() {

        return isbannerVisible;
    }

    /**
     * This clears the flag and destroys the banner on the UI thread; the class has no method that
     * creates a new one afterwards.
     */
    public void hideBannerGONE() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                isbannerVisible = false;
                adBanner.destroy();

            }
        });
    }
}
