// Stand-in for the Unity engine's player: holds the game's activity and logs each message that the
// plug-in sends to a game object, under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    /**
     * This stub only logs; Unity sends the message to the named game object's method.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + " " + methodName + " " + message);
    }
}
