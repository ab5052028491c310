/*
 * Wraps a Tappx interstitial for Unity. The constructor captures the current activity and posts a
 * task to the UI thread that creates and configures the ad, starts the first load and attaches a
 * listener. The listener forwards load, failure, show, click and dismiss events to a named Unity
 * object. show and loadAd also post to the UI thread and assume that creation has already run,
 * while isReady checks for the field still being null. With autoShow set, the SDK is told to show
 * the ad once it is ready.
 */
package com.tappx.unity;

import android.app.Activity;
import android.util.Log;

import com.tappx.sdk.android.AdRequest;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;
import com.unity3d.player.UnityPlayer;

public class interstitialTappx {

    /**
     * This stays null until the posted UI task runs, and stays null for good if the constructor
     * returned early.
     */
    private TappxInterstitial adInterstitial;
    private String TappxAdUnitId = "";
    private Activity activity = null;
    /**
     * This names the Unity GameObject for callbacks; null turns all messages off.
     */
    private String mCallbackName;
    private boolean autoShow;

    public interstitialTappx(String adUnitId, final boolean autoShow, final boolean test, String callbackName) {

        // Without an activity the constructor returns with nothing set, and later show or loadAd
        // calls fail on null fields.
        if (UnityPlayer.currentActivity == null) {
            return;
        }

        TappxAdUnitId = adUnitId;
        mCallbackName = callbackName;
        activity = UnityPlayer.currentActivity;
        this.autoShow = autoShow;

        // Creation runs later on the UI thread, so isReady answers false until it has run.
        activity.runOnUiThread(new Runnable() {
            public void run() {

                adInterstitial = new TappxInterstitial(activity, TappxAdUnitId);
                adInterstitial.setAutoShowWhenReady(autoShow);


                // A test request asks for test ads; otherwise the request is tagged with sdkType
                // "unity_android".
                if (test) {
                    adInterstitial.loadAd(new AdRequest().useTestAds(true));
                } else {
                    adInterstitial.loadAd(new AdRequest().sdkType("unity_android"));
                }

                adInterstitial.setListener(new TappxInterstitialListener() {

                    @Override
                    public void onInterstitialLoaded(TappxInterstitial interstitial) {
                        if (mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "InterstitialLoaded", "");
                        }
                    }

                    @Override
                    public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
                        if (mCallbackName != null) {
                            // The error's text is sent as the message argument.
                            UnityPlayer.UnitySendMessage(mCallbackName, "InterstitialFailedToLoad", error.toString());
                        }
                    }

                    @Override
                    public void onInterstitialShown(TappxInterstitial interstitial) {
                        Log.v("Tappx", "Tappx: onInterstitialShown");
                        if (mCallbackName != null) {
                            // The shown and dismissed message names start in lowercase, unlike the
                            // others, and the Unity method names must match them exactly.
                            UnityPlayer.UnitySendMessage(mCallbackName, "onInterstitialShown", "");
                        }
                    }

                    @Override
                    public void onInterstitialClicked(TappxInterstitial interstitial) {
                        if (mCallbackName != null) {
                            // A click is reported to Unity as InterstitialLeftApplication.
                            UnityPlayer.UnitySendMessage(mCallbackName, "InterstitialLeftApplication", "");
                        }
                    }

                    @Override
                    public void onInterstitialDismissed(TappxInterstitial interstitial) {
                        Log.v("Tappx", "Tappx: onInterstitialDismissed");
                        if (mCallbackName != null) {
                            UnityPlayer.UnitySendMessage(mCallbackName, "onInterstitialDismissed", "");
                        }
                    }
                });
            }
        });
    }

    /**
     * If this runs before the creation task, adInterstitial is still null on the UI thread, so
     * callers check isReady first.
     */
    public void show() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                adInterstitial.show();
            }
        });
    }

    public void loadAd() {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                // This is a no-argument reload that does not reuse the AdRequest built in the
                // constructor.
                adInterstitial.loadAd();
            }
        });
    }

    /**
     * This is called from Unity's thread while the field is set on the UI thread; the null check
     * covers calls made before creation and after an early return.
     */
    public boolean isReady() {
        return adInterstitial != null && adInterstitial.isReady();
    }
}
