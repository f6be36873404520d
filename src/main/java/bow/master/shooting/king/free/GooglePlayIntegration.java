/*
 * Runs the in-app billing cycle through IabHelper (set up, buy, then consume) and reports each
 * outcome to Unity through UnityPlayerActivity's static paySuccess and payFailed. init must run
 * first, because it fills the suk list and builds mHelper. startPay launches a purchase flow. Its
 * result comes back through the activity's onActivityResult and then mPurchaseFinishedListener. A
 * verified purchase is consumed at once, and only mConsumeFinishedListener reports success, so
 * Unity hears of a purchase after the item can be bought again. After setup, the inventory query
 * also sends one owned item from the list through the same consume listener.
 */
package bow.master.shooting.king.free;

import android.util.Log;

import com.example.android.trivialdrivesample.util.IabBroadcastReceiver;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;

import java.util.ArrayList;

public class GooglePlayIntegration implements IabBroadcastReceiver.IabBroadcastListener
{
    public GooglePlayIntegration() { }

    public String purchaseData = new String();
    public String dataSignature = new String();
    public IabHelper mHelper = null;
    /**
     * Set to true only in the setup callback, and only after setup succeeds and mHelper is still
     * assigned.
     */
    public Boolean isInit = false;
    /**
     * Holds the suk from the last startPay call, so the purchase and consume listeners can still
     * name an item to payFailed when they receive no Purchase object.
     */
    String curSuk = "";

    UnityPlayerActivity mainActivity;
    IabBroadcastReceiver mBroadcastReceiver;
    /**
     * Written only by mGotInventoryListener, after a successful query.
     */
    Inventory lastInventory = null;
    /**
     * Appended to in init, so calling init twice on the same object leaves each id in the list
     * twice.
     */
    ArrayList< String > sukList = new ArrayList< String >();
    public void init(final UnityPlayerActivity activity)
    {
        sukList.add("bow.master.shooting.king.free.199");
        sukList.add("bow.master.shooting.king.free.499");
        sukList.add("bow.master.shooting.king.free.999");
        sukList.add("bow.master.shooting.king.free.1999");
        sukList.add("bow.master.shooting.king.free.4999");
        sukList.add("bow.master.shooting.king.free.9999");

        mainActivity = activity;

        String base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlSajDGagzbwgXCc2JTZzl+eqI7CIj7bqepIJaseTKM/1WR73Flu193qyuxQ1ElFYMM7Mmeq70Oj9lA1tN5/YWnk6rLYjITwlwqBmwCFfYOzgDcDLI7aOspTq8L/GBvre3IxpYtnFwKc6M2Leu7rMYVUbEgyP/z2uNcmo8cfYX4gvCqfh2Qgc47eATgr69D2uOIVIlUsJ1l8t2/wiRQWQFqfNxDY85FEQK8HOXtQ78dXAYOYirKX422633ANtv5A32ZLC0Lcmh/X+MxR2a9ZZmSCCwdqO1dxLUMtrzTMv/xpfPLctIcct+d3wz+A5uTqCMSsoG6+3kBiCjMvoaiqQZQIDAQAB";
        // The setup callback reads mHelper again, so it must stay assigned until setup finishes.
        mHelper = new IabHelper(mainActivity, base64EncodedPublicKey);

        mHelper.enableDebugLogging(true);
        Log.d(TAG, "Starting setup.");

        // Setup runs asynchronously, so init returns before this callback fires and isInit is
        // still false at that point.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    // There was a problem.
                    complain("Problem setting up in-app billing: " + result);
                    return;
                }

                // Have we been disposed of in the meantime? If so, quit.
                if (mHelper == null)
                {
                    return;
                }

                isInit = true;
                // IAB is fully set up. Now, let's get an inventory of stuff we own.
                Log.d(TAG, "Setup successful. Querying inventory.");
                try {
                    // The true flag asks for item details as well, limited to the ids in sukList.
                    // The result is delivered to mGotInventoryListener.
                    mHelper.queryInventoryAsync(true, sukList, null, mGotInventoryListener);
                } catch (IabHelper.IabAsyncInProgressException e) {
                    complain("Error querying inventory. Another async operation in progress.");
                }
            }
        });
    }

    @Override
    public void receivedBroadcast() {

    }

    public void startPay(String suk)
    {
        Log.d(TAG, "Launching purchase flow .");
        // Stored before the launch, so a failure callback that carries no Purchase can still
        // report the id Unity asked for.
        curSuk = suk;
        String payload = "";
        try {
            // RC_REQUEST tags the flow, so the activity's onActivityResult can hand the result
            // back to mHelper.handleActivityResult.
            if (mHelper != null) mHelper.launchPurchaseFlow(mainActivity, suk, IabHelper.ITEM_TYPE_INAPP, null, RC_REQUEST, mPurchaseFinishedListener, payload);
        }
        catch (Exception e) {
            complain("Error launching purchase flow. Another async operation in progress.");
        }
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");

            // Have we been disposed of in the meantime? If so, quit.
            if (mHelper == null)
            {
                return;
            }

            // Is it a failure?
            if (result.isFailure()) {
                complain("Failed to query inventory: " + result);
                return;
            }

            Log.d(TAG, "Query inventory was successful.");

            lastInventory = inventory;

            // Walks sukList in order and returns after the first owned item, so at most one
            // consume starts per query. For example, if the .499 and .999 items are both owned,
            // only .499 is consumed here.
            for (int i = 0; i < sukList.size(); i++)
            {
                Purchase gasPurchase = inventory.getPurchase(sukList.get(i));
                if (gasPurchase == null)
                {
                    Log.d(TAG, "We have't item. name:" + sukList.get(i));
                }
                else
                {
                    Log.d(TAG, "We have item. name:" + sukList.get(i));
                }
                // Consume the first owned item right away
                if (gasPurchase != null && verifyDeveloperPayload(gasPurchase)) {
                    Log.d(TAG, "We have item. Consuming it.");
                    try {
                        // This consumption also ends in mConsumeFinishedListener, which sends
                        // paySuccess to Unity even though no startPay call began it.
                        mHelper.consumeAsync(gasPurchase, mConsumeFinishedListener);
                    } catch (IabHelper.IabAsyncInProgressException e) {
                        complain("Error consuming gas. Another async operation in progress.");
                    }
                    return;
                }
            }
        }
    };

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null || purchase == null)
            {
                UnityPlayerActivity.payFailed(curSuk);
                return;
            }

            // Here a Purchase object exists, so its own suk is reported rather than curSuk.
            if (result.isFailure()) {
                UnityPlayerActivity.payFailed(purchase.getSku());
                return;
            }
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                UnityPlayerActivity.payFailed(purchase.getSku());
                return;
            }

            Log.d(TAG, "Purchase successful.");

            Log.d(TAG, "Purchase over. Starting consumption.");
            try {
                // Success is not reported yet; Unity gets paySuccess only once this consumption
                // finishes.
                mHelper.consumeAsync(purchase, mConsumeFinishedListener);
            } catch (IabHelper.IabAsyncInProgressException e) {
                complain("Error consuming. Another async operation in progress.");
                return;
            }
        }
    };

    // Called when consumption is complete
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null || purchase == null)
            {
                // Same fallback as in the purchase listener: curSuk names the item when the
                // callback carries none.
                UnityPlayerActivity.payFailed(curSuk);
                return;
            }

            if (result.isSuccess()) {
                // successfully consumed, so report the purchase to Unity
                UnityPlayerActivity.paySuccess(purchase.getSku());
            }
            else {
                complain("Error while consuming: " + result);
                UnityPlayerActivity.payFailed(purchase.getSku());
            }
            Log.d(TAG, "End consumption flow.");
        }
    };
    /**
     * Logs at error level under TAG, then passes the message to alert.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }
	
	void alert(String message) {
    }
	
	boolean verifyDeveloperPayload(Purchase p) {
        // The developer payload is not checked
        return true;
    }
    static final String TAG = "IAP";

// request code for the purchase flow
    static final int RC_REQUEST = 10001;
}
