/*
 * Handles the Play Store install-referrer broadcast by first passing it to the Tappx SDK's install
 * tracker, then to each receiver class named in this receiver's own manifest meta-data. Each stage
 * catches and logs its failures under the "TappxUnity" tag, so one failing receiver does not stop
 * the others. Intents with any other action, or a null intent, are ignored.
 */
package com.tappx.unity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.tappx.sdk.android.TrackInstallReceiver;

import java.util.Iterator;
import java.util.Set;

public class InstallReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            try {
                new TrackInstallReceiver().onReceive(context, intent);
            } catch (Exception e) {
                // String.valueOf turns a null message into the text "null", so the log call always
                // has a message.
                Log.i("TappxUnity", String.valueOf(e.getMessage()));
            }

            try {
                PackageManager manager = context.getPackageManager();
                // The receiver looks up its own manifest entry by this fixed class name; without
                // GET_META_DATA the metaData bundle would come back null.
                ActivityInfo receiverInfo = manager.getReceiverInfo(new ComponentName(context, "com.tappx.unity.InstallReferrerReceiver"), PackageManager.GET_META_DATA);

                if (receiverInfo != null) {
                    Bundle bundle = receiverInfo.metaData;

                    if (bundle != null) {
                        Set<String> keys = bundle.keySet();

                        if (keys != null) {
                            Iterator<String> iterator = keys.iterator();

                            while (iterator.hasNext()) {
                                // for each receiver listed in metadata, call onReceive

                                String key = iterator.next();
                                // The key itself is only a label: the value stored under each
                                // non-empty key is read as a fully qualified receiver class name.
                                if ((key != null) && (!key.equals(""))) {
                                    // getString returns null for a non-string value, and
                                    // Class.forName(null) then throws a NullPointerException,
                                    // which the RuntimeException handler catches.
                                    String classPath = bundle.getString(key);

                                    try {
                                        // Each listed class needs a public no-argument
                                        // constructor; a class that fails to load, build or
                                        // receive is logged and skipped, so the rest still run.
                                        Class<BroadcastReceiver> receiverClass = (Class<BroadcastReceiver>) Class.forName(classPath);
                                        BroadcastReceiver receiverInstance = receiverClass.newInstance();
                                        receiverInstance.onReceive(context, intent);
                                    } catch (InstantiationException err) {
                                        Log.i("TappxUnity", err.getMessage());
                                    } catch (IllegalAccessException err) {
                                        Log.i("TappxUnity", err.getMessage());
                                    } catch (ClassNotFoundException err) {
                                        Log.i("TappxUnity", err.getMessage());
                                    } catch (RuntimeException err) {
                                        // This also catches the ClassCastException raised when the
                                        // named class is not a BroadcastReceiver.
                                        Log.i("TappxUnity", String.valueOf(err.getMessage()));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException err) {
                // This is reached when the receiver is not declared in the manifest; no listed
                // receivers run, but the Tappx tracker has already been called.
                Log.i("TappxUnity", err.getMessage());
            }
        }
    }
}
