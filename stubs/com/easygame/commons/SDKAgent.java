// Stand-in for the ad SDK (not rebuilt): fetches no ad; on create and resume one ad of each kind
// is ready, and showing one logs it and uses it up.
package com.easygame.commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.easygame.commons.data.AdBase;

public class SDKAgent
{
    static final String TAG = "SDKAgent";
    static boolean facebookAnalytics, debug, homeShowInterstitial, pushEnable;
    static boolean video, nativeAd, icon, gift;

    public static void setFacebookAnalytics(boolean enable) { facebookAnalytics = enable; }
    public static void setDebug(boolean enable) { debug = enable; }
    public static void setHomeShowInterstitial(boolean enable) { homeShowInterstitial = enable; }
    public static void setPushEnable(boolean enable) { pushEnable = enable; }

    public static void onCreate(Activity activity) { load("onCreate"); }
    public static void onResume(Activity activity) { load("onResume"); }
    public static void onPause(Activity activity) { Log.i(TAG, "onPause"); }
    public static void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }

    static void load(String event)
    {
        video = nativeAd = icon = gift = true;
        Log.i(TAG, event + ": video, native, icon and gift ads ready");
    }

    public static void showInterstitial(String placement) { Log.i(TAG, "showInterstitial " + placement); }
    public static void showBanner(Activity activity, int gravity) { Log.i(TAG, "showBanner gravity " + gravity); }
    public static void hideBanner(Activity activity) { Log.i(TAG, "hideBanner"); }

    public static boolean hasVideo() { return video; }

    public static void showVideo(Activity activity, AdListener listener)
    {
        if (!video) {
            Log.i(TAG, "showVideo: no video");
            listener.onAdNoFound(new AdBase());
            return;
        }
        video = false;
        Log.i(TAG, "showVideo");
        listener.onRewarded(new AdBase());
    }

    public static boolean hasNative() { return nativeAd; }

    public static void showNative(Activity activity, int width, int height, int x, int y)
    {
        nativeAd = false;
        Log.i(TAG, "showNative " + width + "x" + height + " at " + x + "," + y);
    }

    public static void hideNative(Activity activity) { Log.i(TAG, "hideNative"); }

    public static boolean hasIcon() { return icon; }

    public static void iconClick()
    {
        icon = false;
        Log.i(TAG, "iconClick");
    }

    public static boolean hasInterstitialGift(String placement) { return gift; }

    public static void showInterstitialGift(Activity activity, String placement, AdListener listener)
    {
        gift = false;
        Log.i(TAG, "showInterstitialGift " + placement);
    }

    public static void showExit(final Activity activity, final ExitListener listener)
    {
        Log.i(TAG, "showExit");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setPositiveButton("Yes", (dialog, which) -> listener.onExit())
                .setNegativeButton("No", (dialog, which) -> listener.onNo())
                .show();
    }

    public static void exit(Activity activity)
    {
        Log.i(TAG, "exit");
        activity.finish();
    }
}
