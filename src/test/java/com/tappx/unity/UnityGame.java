// What the tests share: a game activity in UnityPlayer.currentActivity, the main looper, and the
// messages Unity's objects got (read from the "Unity" log).
package com.tappx.unity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public abstract class UnityGame {
    protected Activity activity;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume, so views can attach to it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plug-in finds the game's activity here, as it would under Unity.
        UnityPlayer.currentActivity = activity;
    }

    protected static void idle() {
        // Robolectric's main looper is paused: posted work runs only when it is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> unityMessages() {
        List<String> messages = new ArrayList<>();
        // UnityPlayer logs each message as "object method message" under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
