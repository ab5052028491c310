// Stand-in for the ad SDK's banner: a plain solid view of its ad size that loads from the key and
// reports a click.
package com.tappx.sdk.android;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class TappxBanner extends FrameLayout {
    public enum AdSize { SMART_BANNER, BANNER_300x250 }

    private final String key;
    private AdSize adSize = AdSize.SMART_BANNER;
    private TappxBannerListener listener;
    private boolean destroyed;

    public TappxBanner(Context context, String key) {
        super(context);
        this.key = key;
        setBackgroundColor(Color.rgb(33, 150, 243));
        setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                listener.onBannerClicked(TappxBanner.this);
            }
        });
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setListener(TappxBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loadAd(new AdRequest());
    }

    /**
     * The request is ignored in this stub, so test ads and the SDK type change nothing, unlike the
     * SDK, which sends them with its ad call.
     */
    public void loadAd(AdRequest request) {
        if (destroyed) {
            return;
        }
        TappxAdError.answer(key, new Runnable() {
            public void run() {
                listener.onBannerLoaded(TappxBanner.this);
            }
        }, new TappxAdError.Callback() {
            public void onFailed(TappxAdError error) {
                listener.onBannerLoadFailed(TappxBanner.this, error);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        boolean mrec = adSize == AdSize.BANNER_300x250;
        int width = mrec ? Math.round(300 * dp) : MeasureSpec.getSize(widthSpec);
        setMeasuredDimension(width, Math.round((mrec ? 250 : 50) * dp));
    }
}
