// Stand-in for the ad SDK's load error: its text names the cause.
package com.tappx.sdk.android;

public class TappxAdError {
    private final String cause;

    TappxAdError(String cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "TappxAdError: " + cause;
    }

    // A load is answered later on the main looper, as the network would: a blank key fails.
    static void answer(final String key, final Runnable loaded, final Callback failed) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (key == null || key.trim().isEmpty()) {
                    failed.onFailed(new TappxAdError("no ad unit key"));
                } else {
                    loaded.run();
                }
            }
        });
    }

    interface Callback {
        void onFailed(TappxAdError error);
    }
}
