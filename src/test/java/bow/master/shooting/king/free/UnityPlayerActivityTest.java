/*
 * Checks UnityPlayerActivity against the stub SDKs by reading back what they log under each tag:
 * start builds a resumed activity before every test, tests drive its lifecycle or static bridge
 * methods, and logs idles the main looper first so answers the stubs posted there are included.
 * IabHelper.paid is static and decides every purchase, so unpaid resets it after each test.
 */
package bow.master.shooting.king.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest
{
    /**
     * Prefix of every product id; the tests expect the amount to follow as digits without the
     * point, so pay(0.99f) names 099 and pay(499) names 499.
     */
    static final String SKU = "bow.master.shooting.king.free.";

    ActivityController<UnityPlayerActivity> controller;
    UnityPlayerActivity activity;

    @Before
    public void start()
    {
        // setup takes the activity through create, start, resume and visible, so every test begins
        // with the start-up messages already logged.
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void unpaid() { IabHelper.paid = false; }

    static List<String> logs(String tag)
    {
        idle();
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * Index 0 is always the start-up ShowPlatHomeAd message, so the tests look at index 1 and
     * beyond for what they caused.
     */
    static List<String> unity() { return logs("UnityPlayer").stream().filter(m -> m.startsWith("UnitySendMessage")).collect(Collectors.toList()); }

    @Test
    public void startShowsUnityAndTellsItToShowTheHomeAd()
    {
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        assertEquals(List.of("UnitySendMessage sdkmanager.ShowPlatHomeAd()"), unity());
        assertTrue(logs("IAP").contains("Query inventory was successful."));
        // Index 1 because SDKAgent logs once on create, at index 0, and again on resume.
        assertEquals("onResume: video, native, icon and gift ads ready", logs("SDKAgent").get(1));
    }

    @Test
    public void lifecycleReachesUnityAndTheAdSdk()
    {
        ShadowLog.clear();
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape).windowFocusChanged(true).pause().resume().pause().stop().destroy();
        // Compares first words only; the resume is expected to send one Unity message, while
        // neither pause does.
        assertEquals(List.of("configurationChanged", "windowFocusChanged", "pause", "resume", "UnitySendMessage", "pause", "quit"),
                logs("UnityPlayer").stream().map(m -> m.split(" ")[0]).collect(Collectors.toList()));
        assertEquals(List.of("onPause", "onResume", "onPause", "onDestroy"),
                logs("SDKAgent").stream().map(m -> m.split(":")[0]).collect(Collectors.toList()));
    }

    @Test
    public void inputIsInjectedIntoUnity()
    {
        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 2, 0);
        // ACTION_MULTIPLE with a repeat count of 3 goes through dispatchKeyEvent; the five calls
        // are expected to inject one event each.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A, 3)));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, key));
        assertTrue(activity.onKeyUp(KeyEvent.KEYCODE_A, key));
        assertTrue(activity.onTouchEvent(touch));
        assertTrue(activity.onGenericMotionEvent(touch));
        assertEquals(5, logs("UnityPlayer").stream().filter(m -> m.startsWith("injectEvent")).count());
    }

    @Test
    public void commentAppOpensTheStorePage()
    {
        UnityPlayerActivity.commentApp();
        assertEquals("market://details?id=bow.master.shooting.king.free",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void quitDialogYesExitsAndNoStays()
    {
        UnityPlayerActivity.openQuitAlert();
        // Clicks reach the dialog's listener through a message on the main looper, so each is
        // followed by idle; No keeps the activity open and Yes finishes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        UnityPlayerActivity.openQuitAlert();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullScreenAdsShowTheirPlacement()
    {
        UnityPlayerActivity.ShowFullScreenAd(0);
        UnityPlayerActivity.ShowFullScreenAd(9);
        UnityPlayerActivity.ShowFullScreenAd(5);
        UnityPlayerActivity.ShowFullScreenAdPause();
        UnityPlayerActivity.ShowFullScreenAdWin();
        UnityPlayerActivity.ShowFullScreenAdFail();
        assertEquals(List.of("main", "home", "pause", "success", "fail"), logs("SDKAgent").stream()
                .filter(m -> m.startsWith("showInterstitial ")).map(m -> m.substring(17)).collect(Collectors.toList()));
    }

    @Test
    public void bannerShowsAtTheBottomAndHides()
    {
        UnityPlayerActivity.showBanner();
        UnityPlayerActivity.hideBanner();
        List<String> logs = logs("SDKAgent");
        // Gravity 80 is Gravity.BOTTOM (0x50).
        assertEquals(List.of("showBanner gravity 80", "hideBanner"), logs.subList(logs.size() - 2, logs.size()));
    }

    @Test
    public void videoPlaysOnceThenUnityIsCalledBack()
    {
        assertEquals(1, UnityPlayerActivity.canPlayVideo());
        UnityPlayerActivity.playVideo();
        // The stub's showVideo clears its video flag, so the count drops to 0 until the next
        // onResume reloads it.
        assertEquals(0, UnityPlayerActivity.canPlayVideo());
        assertTrue(logs("SDKAgent").contains("showVideo"));
        assertEquals("UnitySendMessage sdkmanager.PlayVedioCallBack()", unity().get(1));
        UnityPlayerActivity.playVideo();
        // The second play finds no video and adds no Unity message: the two are the start-up one
        // and the callback.
        assertEquals(2, unity().size());
    }

    @Test
    public void nativeIconAndGiftAdsShowOnce()
    {
        assertEquals(1, UnityPlayerActivity.canPlayNativeAd());
        UnityPlayerActivity.playNativeAd(300, 200, 10, 20);
        UnityPlayerActivity.hideNative();
        assertEquals(1, UnityPlayerActivity.hasIcon());
        UnityPlayerActivity.iconClick();
        assertEquals(1, UnityPlayerActivity.isGiftAdAvailable());
        UnityPlayerActivity.showGiftAd();
        // A sum of 0 shows that showing each kind used it up.
        assertEquals(0, UnityPlayerActivity.canPlayNativeAd() + UnityPlayerActivity.hasIcon() + UnityPlayerActivity.isGiftAdAvailable());
        assertTrue(logs("SDKAgent").containsAll(List.of("showNative 300x200 at 10,20", "hideNative", "iconClick", "showInterstitialGift main")));
    }

    @Test
    public void unpaidPurchaseFailsWithTheSkuForAmountsBelow100()
    {
        UnityPlayerActivity.pay(0.99f);
        // The unpaid store answers user-cancelled, and the failure names the sku, with 0.99
        // written as 099.
        assertEquals("UnitySendMessage sdkmanager.OnPayFailed(" + SKU + "099)", unity().get(1));
    }

    @Test
    public void paidPurchaseIsConsumedAndReported()
    {
        IabHelper.paid = true;
        UnityPlayerActivity.pay(499);
        assertEquals("UnitySendMessage sdkmanager.OnPaySuccess(" + SKU + "499)", unity().get(1));
        // The helper logs this only if the activity turned its debug logging on, since logDebug is
        // silent otherwise.
        assertTrue(logs("IabHelper").contains("Starting async operation: consume " + SKU + "499"));
    }

    @Test
    public void purchaseWhileAnotherIsUnderWaySendsNothing()
    {
        UnityPlayerActivity.pay(199);
        // The first purchase's answer is still queued on the looper, so the helper is busy and
        // this call is refused.
        UnityPlayerActivity.pay(499);
        assertTrue(logs("IAP").contains("**** TrivialDrive Error: Error launching purchase flow. Another async operation in progress."));
        // Two messages: the start-up one and the first purchase's OnPayFailed.
        assertEquals(2, unity().size());
    }

    @Test
    public void firstOwnedItemIsConsumedAtStart() throws Exception
    {
        IabHelper.paid = true;
        for (String amount : List.of("999", "499")) {
            // A separate helper each time, with idle between, so each purchase is answered and
            // recorded in the shared owned map before the next.
            new IabHelper(activity, "").launchPurchaseFlow(activity, SKU + amount, IabHelper.ITEM_TYPE_INAPP, null, 1, (result, purchase) -> { }, "");
            idle();
        }
        // Each new activity reports and consumes one owned item, 499 first, so the next start
        // finds only 999 left.
        for (String first : List.of("499", "999")) {
            // Clears so unity() sees only the new activity's messages.
            ShadowLog.clear();
            Robolectric.buildActivity(UnityPlayerActivity.class).setup();
            assertEquals(List.of("UnitySendMessage sdkmanager.ShowPlatHomeAd()", "UnitySendMessage sdkmanager.OnPaySuccess(" + SKU + first + ")"), unity());
        }
    }

    @Test
    public void levelEventsReachAnalytics()
    {
        UnityPlayerActivity.UmengStartLevel("3");
        UnityPlayerActivity.UmengFinishLevel("3");
        UnityPlayerActivity.UmengFailLevel("4");
        UnityPlayerActivity.LevelStar("3", "80");
        // LevelStar sends its two arguments as a one-entry map, level to value.
        assertEquals(List.of("startLevel 3", "finishLevel 3", "failLevel 4", "onEvent LevelStar {3=80}"), logs("UMGameAgent"));
    }
}
