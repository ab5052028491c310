// Stand-in for the ad SDK's interstitial: once loaded it is ready, and shown it is a full-screen
// dialog holding one plain solid view.
package com.tappx.sdk.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

public class TappxInterstitial {
    private final Activity activity;
    private final String key;
    private boolean autoShow;
    private boolean ready;
    private TappxInterstitialListener listener;

    public TappxInterstitial(Activity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    public void setAutoShowWhenReady(boolean autoShow) {
        this.autoShow = autoShow;
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        loadAd(new AdRequest());
    }

    /**
     * The request is ignored here too, unlike the SDK, which uses its test-ads and SDK-type
     * settings for the ad call.
     */
    public void loadAd(AdRequest request) {
        TappxAdError.answer(key, new Runnable() {
            public void run() {
                ready = true;
                listener.onInterstitialLoaded(TappxInterstitial.this);
                if (autoShow) {
                    show();
                }
            }
        }, new TappxAdError.Callback() {
            public void onFailed(TappxAdError error) {
                listener.onInterstitialLoadFailed(TappxInterstitial.this, error);
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View ad = new View(activity);
        ad.setBackgroundColor(Color.rgb(255, 152, 0));
        ad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                listener.onInterstitialClicked(TappxInterstitial.this);
            }
        });
        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dismissed) {
                listener.onInterstitialDismissed(TappxInterstitial.this);
            }
        });
        dialog.show();
        listener.onInterstitialShown(this);
    }
}
