// Stand-in for the analytics SDK, whose server can't be had: logs each event with its values.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class UMGameAgent
{
    static final String TAG = "UMGameAgent";

    public static void startLevel(String level) { Log.i(TAG, "startLevel " + level); }
    public static void finishLevel(String level) { Log.i(TAG, "finishLevel " + level); }
    public static void failLevel(String level) { Log.i(TAG, "failLevel " + level); }
    public static void onEvent(Context context, String eventId, Map<String, String> values) { Log.i(TAG, "onEvent " + eventId + " " + values); }
}
