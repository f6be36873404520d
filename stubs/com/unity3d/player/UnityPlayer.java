// Stand-in for the Unity engine (not rebuilt): a plain view that logs what the engine receives.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;

/**
 * A plain View, unlike Unity's UnityPlayer, which is a FrameLayout.
 */
public class UnityPlayer extends View
{
    static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) { super(context); }

    public static void UnitySendMessage(String gameObject, String method, String arg)
    {
        Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
    }

    public void pause() { Log.i(TAG, "pause"); }
    public void resume() { Log.i(TAG, "resume"); }
    public void quit() { Log.i(TAG, "quit"); }
    public void configurationChanged(Configuration newConfig) { Log.i(TAG, "configurationChanged " + newConfig); }
    public void windowFocusChanged(boolean hasFocus) { Log.i(TAG, "windowFocusChanged " + hasFocus); }

    public boolean injectEvent(InputEvent event)
    {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }
}
