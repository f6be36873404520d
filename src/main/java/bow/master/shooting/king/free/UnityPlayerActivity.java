/*
 * Hosts the Unity player as the activity's only view and offers static entry points for payments,
 * ads, store rating, exit prompts and level analytics. onCreate stores the instance in the static
 * field self, which every static method depends on, so none of them may be called before onCreate.
 * Lifecycle, focus, configuration and input events are forwarded to the UnityPlayer. Ad and exit
 * calls go to SDKAgent, and level events go to UMGameAgent. Results reach Unity as
 * UnitySendMessage calls to the object named sdkmanager, including the billing results that
 * GooglePlayIntegration reports here.
 */
package bow.master.shooting.king.free;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.easygame.commons.AdListener;
import com.easygame.commons.ExitListener;
import com.easygame.commons.SDKAgent;
import com.easygame.commons.data.AdBase;
import com.general.utils.MarketUtils;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class UnityPlayerActivity extends Activity
{

    /**
     * Assigned first in onCreate and never cleared. Static methods use it both as the Activity
     * argument and to reach googleplay.
     */
    public static UnityPlayerActivity self;

    public GooglePlayIntegration googleplay;

    protected UnityPlayer mUnityPlayer;

    protected void onCreate(Bundle savedInstanceState)
    {
        self = this;
        // A window feature must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.RGBX_8888);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // pay reaches billing through self.googleplay, so this object must exist before Unity can
        // request a payment.
        googleplay = new GooglePlayIntegration();
        googleplay.init(self);

        // These flags are set before SDKAgent.onCreate, so they are in place when the SDK starts.
        SDKAgent.setFacebookAnalytics(true);
        SDKAgent.setDebug(false);
        SDKAgent.setHomeShowInterstitial(false);
        SDKAgent.setPushEnable(false);

        SDKAgent.onCreate(this);
    }
    protected void onDestroy ()
    {
        // The SDK is shut down first, then the Unity player quits, and the activity's own teardown
        // runs last.
        SDKAgent.onDestroy(this);
        mUnityPlayer.quit();
        super.onDestroy();
    }

    // Pause Unity
    protected void onPause()
    {
        // Pauses the SDK first, then the activity, and the Unity player last.
        SDKAgent.onPause(this);
        super.onPause();
        mUnityPlayer.pause();
    }

    // Resume Unity
    protected void onResume()
    {
        super.onResume();
        mUnityPlayer.resume();

        SDKAgent.onResume(this);

            // Runs on every resume, including the first one after onCreate, so sdkmanager is asked
            // to show its home ad each time the activity returns to the front.
            mUnityPlayer.UnitySendMessage("sdkmanager", "ShowPlatHomeAd", "");
    }

    // Pass configuration changes to Unity.
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    // Notify Unity of the focus change.
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    // Force event injection of multiple key events by overriding dispatchKeyEvent().
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events carry several characters at once and go straight to the player;
        // every other key event takes the normal dispatch path.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    public static void commentApp()
    {
        MarketUtils.launchAppDetail(self);
    }

    public static void openQuitAlert() {
        SDKAgent.showExit(self, new ExitListener() {
            @Override
            public void onExit() {
                SDKAgent.exit(self);
            }

            @Override
            public void onNo() {

            }
        });
    }

    public static void ShowFullScreenAd(int before)
    {

        // Only two values map to a placement: 0 shows the main interstitial and 9 shows the home
        // one. Any other value shows nothing.
        if (before == 0) {
            SDKAgent.showInterstitial("main");
        } else if (before == 9) {
            SDKAgent.showInterstitial("home");
        }
    }
    public static void ShowFullScreenAdPause()
    {
        SDKAgent.showInterstitial("pause");
    }
    public static void ShowFullScreenAdWin()
    {
        SDKAgent.showInterstitial("success");
    }
    public static void ShowFullScreenAdFail()
    {

        SDKAgent.showInterstitial("fail");
    }

    public static void showBanner(){
        SDKAgent.showBanner(self, Gravity.BOTTOM);
    }
    public static void hideBanner(){
        SDKAgent.hideBanner(self);
    }

    /**
     * Returns 1 or 0 instead of a boolean, as canPlayNativeAd, hasIcon and isGiftAdAvailable also
     * do.
     */
    public static int canPlayVideo() {
        int has = 0;
        Log.d("VVVVVVVVVVVVVVVV","@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        if (SDKAgent.hasVideo()) {
            Log.d("VVVVVVVVVVVVVVVV","!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
            has = 1;
        }
        return has;
    }
    public static void playVideo() {
        // Only onRewarded reports back. Load success, a missing ad and errors send nothing, so
        // Unity receives PlayVedioCallBack only when a reward is earned.
        SDKAgent.showVideo(self, new AdListener() {

            @Override
            public void onAdLoadSucceeded(AdBase adBase) {

            }

            @Override
            public void onAdNoFound(AdBase adBase) {

            }

            @Override
            public void onAdError(AdBase adBase, String errId, Exception e) {

            }

            @Override
            public void onRewarded(AdBase adBase) {
                UnityPlayer.UnitySendMessage("sdkmanager", "PlayVedioCallBack","");
            }
        });
    }


    public static int canPlayNativeAd() {
        int has = 0;
        if (SDKAgent.hasNative()) {
            has = 1;
        }
        return has;
    }
    public static void playNativeAd(int width, int height, int x, int y)
    {

        SDKAgent.showNative(self, width, height, x, y);
    }
    public static void hideNative()
    {
        SDKAgent.hideNative(self);
    }

    public static int hasIcon()
    {
        int hasIcon = 0;
        if (SDKAgent.hasIcon())
        {
            hasIcon = 1;
        }
        return hasIcon;
    }
    public static void iconClick()
    {
        SDKAgent.iconClick();
    }


    public static void showGiftAd()
    {
        SDKAgent.showInterstitialGift(self, "main", null);
    }

    public static int isGiftAdAvailable()
    {
        int avl = 0;
        if (SDKAgent.hasInterstitialGift("main"))
        {
            avl = 1;
        }
        return avl;
    }

    /**
     * Turns an amount into an id. Any amount below 100 uses the 099 id. Otherwise the float is
     * cast to int, which drops any fraction, so 199.0 gives the .199 id and 4999.9 gives the .4999
     * id.
     */
    public static void pay(float money)
    {
        String sukString;
        if (money < 100.0f)
        {
            sukString = "bow.master.shooting.king.free.099";
        }
        else
        {
            sukString = "bow.master.shooting.king.free." + (int)money;
        }
        self.googleplay.startPay(sukString);
    }

    /**
     * Called by the consume listener after a completed consumption, with the item id as the
     * message argument.
     */
    public static void paySuccess(String suk)
    {
        UnityPlayer.UnitySendMessage("sdkmanager", "OnPaySuccess", suk);
    }
    /**
     * Called from any failure point of the purchase or consume callbacks, sometimes with the
     * remembered curSuk instead of the purchase's own id.
     */
    public static void payFailed(String suk)
    {
        UnityPlayer.UnitySendMessage("sdkmanager", "OnPayFailed", suk);
    }
    public static void UmengStartLevel(String levelId)
    {
        Log.d("TTTT", "UmengStartLevel:" + levelId);
        UMGameAgent.startLevel(levelId);
    }
    public static void UmengFinishLevel(String levelId)
    {
        Log.d("TTTT", "UmengFinishLevel:" + levelId);
        UMGameAgent.finishLevel(levelId);
    }
    public static void UmengFailLevel(String levelId)
    {
        Log.d("TTTT", "UmengFailLevel:" + levelId);
        UMGameAgent.failLevel(levelId);
    }
    public static void LevelStar(String levelId, String perc)
    {
        Log.d("TTTT", "LevelStar:" + levelId);
        // The event map holds a single entry, keyed by the level id with perc as its value; for
        // example, level "3" with "80" sends {"3": "80"}.
        HashMap<String, String> id = new HashMap<String, String>();
        id.put(levelId, perc);
        UMGameAgent.onEvent(self, "LevelStar", id);
    }


    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first, then the result is forwarded to the billing helper. This is the only
        // path by which a launched purchase flow reaches mPurchaseFinishedListener. Forwarding is
        // skipped when googleplay or its helper is not set.
        if (googleplay != null && googleplay.mHelper != null) googleplay.mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Key, touch and generic motion events go straight to the Unity player, and its return
        // value decides whether the event counts as handled.
        return mUnityPlayer.injectEvent(event);
    }
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
}
