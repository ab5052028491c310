// Stand-in for the ad SDK's install tracker: logs the referrer under the tag "Tappx".
package com.tappx.sdk.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class TrackInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Tappx", "install referrer: " + intent.getStringExtra("referrer"));
    }
}
