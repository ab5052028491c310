// The install referrer job: the manifest's receiver, the SDK's tracker and the receivers listed
// in its meta-data.
package com.tappx.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class InstallReferrerReceiverTest extends UnityGame {
    private static final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

    /**
     * It is built from the class name put in the meta-data, so it must be a public static nested
     * class with the default constructor.
     */
    public static class ListedReceiver extends BroadcastReceiver {
        /**
         * Static so the test sees intents given to instances it never created; it outlives each
         * test, hence the clear before every test.
         */
        static final List<Intent> received = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    }

    @Before
    public void clearReceived() {
        ListedReceiver.received.clear();
    }

    // Names receiver classes in the receiver's meta-data, as the game's merged manifest would.
    private void listInMetaData(String... classNames) throws Exception {
        // Fetches the manifest entry of the plug-in's receiver with its meta-data and replaces
        // that meta-data with one entry per class name.
        PackageManager manager = activity.getPackageManager();
        ActivityInfo info = manager.getReceiverInfo(new ComponentName(activity, InstallReferrerReceiver.class), PackageManager.GET_META_DATA);
        info.metaData = new Bundle();
        for (String className : classNames) {
            // Key and value are both the class name, so listing a name twice leaves one entry and
            // one delivery.
            info.metaData.putString("receiver." + className, className);
        }
        // Writing the entry back to the shadow package manager is what makes later meta-data
        // lookups see the listed classes.
        shadowOf(manager).addOrUpdateReceiver(info);
    }

    @Test
    public void referrerBroadcastReachesTrackerAndListedReceiver() throws Exception {
        listInMetaData(ListedReceiver.class.getName());
        // Sent through the framework, so the manifest's receiver gets it; delivery is queued on
        // the main looper, hence idle.
        activity.sendBroadcast(new Intent(INSTALL_REFERRER).putExtra("referrer", "utm_source=game"));
        idle();
        // The tracker stub logs under "Tappx", which shows the referrer reached it unchanged.
        assertEquals("install referrer: utm_source=game", ShadowLog.getLogsForTag("Tappx").get(0).msg);
        assertEquals("utm_source=game", ListedReceiver.received.get(0).getStringExtra("referrer"));
    }

    @Test
    public void unloadableClassIsSkippedAndOtherActionsIgnored() throws Exception {
        // An unloadable class is listed beside a real one; the real one must still be reached.
        listInMetaData("com.example.MissingReceiver", ListedReceiver.class.getName());
        InstallReferrerReceiver receiver = new InstallReferrerReceiver();
        // Calls onReceive directly, past any manifest filter, so only the receiver's own action
        // check keeps ACTION_VIEW out.
        receiver.onReceive(activity, new Intent(Intent.ACTION_VIEW).putExtra("referrer", "other"));
        assertTrue(ListedReceiver.received.isEmpty());
        // The tracker got nothing either, so the wrong action stops the whole job.
        assertTrue(ShadowLog.getLogsForTag("Tappx").isEmpty());

        // A referrer intent with no extra is still passed on.
        receiver.onReceive(activity, new Intent(INSTALL_REFERRER));
        // The test expects the class name that failed to load to be logged under "TappxUnity".
        assertEquals("com.example.MissingReceiver", ShadowLog.getLogsForTag("TappxUnity").get(0).msg);
        // One delivery proves the ACTION_VIEW call added none and the missing class added nothing.
        assertEquals(1, ListedReceiver.received.size());
    }
}
