// Stand-in for the Play billing helper and the store behind it (not rebuilt). The store opens no purchase
// screen and answers unpaid: a purchase ends as cancelled by the user unless test code sets paid.
// Query, purchase and consume answer later on the main looper; one at a time.
package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class IabHelper
{
    public static final String ITEM_TYPE_INAPP = "inapp";
    static final String TAG = "IabHelper";

    /** The store's answer to a purchase; only test code sets it. */
    public static boolean paid = false;
    /** The store's purchases owned and not yet consumed, by sku, shared by every helper. */
    static final Map<String, Purchase> owned = new LinkedHashMap<>();

    final Handler handler = new Handler(Looper.getMainLooper());
    boolean debugLog = false;
    boolean busy = false;

    /**
     * Ignores both arguments; the TrivialDrive helper keeps them and checks each purchase's
     * signature against the key.
     */
    public IabHelper(Context context, String base64PublicKey) { }

    public void enableDebugLogging(boolean enable) { debugLog = enable; }

    void logDebug(String message)
    {
        if (debugLog) Log.d(TAG, message);
    }

    /**
     * Answers at once on the caller's thread, where the TrivialDrive helper first binds to the
     * billing service and answers once connected.
     */
    public void startSetup(OnIabSetupFinishedListener listener)
    {
        logDebug("Setup: the store is there.");
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreItemSkus, List<String> moreSubsSkus,
                                    QueryInventoryFinishedListener listener) throws IabAsyncInProgressException
    {
        start("refresh inventory");
        answer(() -> listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(owned)));
    }

    public void launchPurchaseFlow(Activity act, String sku, String itemType, List<String> oldSkus, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException
    {
        start("launchPurchaseFlow " + sku);
        answer(() -> {
            if (!paid) {
                listener.onIabPurchaseFinished(new IabResult(-1005, "User canceled."), null);
                return;
            }
            Purchase purchase = new Purchase(itemType, sku);
            owned.put(sku, purchase);
            listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
        });
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException
    {
        start("consume " + purchase.getSku());
        answer(() -> listener.onConsumeFinished(purchase, owned.remove(purchase.getSku()) != null
                ? new IabResult(0, "Successful consume of sku " + purchase.getSku())
                : new IabResult(8, "Item not owned: " + purchase.getSku())));
    }

    /**
     * Always false, where the TrivialDrive helper returns true for the request code of its own
     * purchase flow and finishes that purchase.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        logDebug("handleActivityResult " + requestCode + ": not a request of this store's");
        return false;
    }

    void start(String operation) throws IabAsyncInProgressException
    {
        if (busy) {
            throw new IabAsyncInProgressException("Can't start " + operation + ": another async operation is in progress.");
        }
        busy = true;
        logDebug("Starting async operation: " + operation);
    }

    void answer(final Runnable reply)
    {
        handler.post(() -> {
            busy = false;
            reply.run();
        });
    }

    public interface OnIabSetupFinishedListener { void onIabSetupFinished(IabResult result); }
    public interface QueryInventoryFinishedListener { void onQueryInventoryFinished(IabResult result, Inventory inventory); }
    public interface OnIabPurchaseFinishedListener { void onIabPurchaseFinished(IabResult result, Purchase info); }
    public interface OnConsumeFinishedListener { void onConsumeFinished(Purchase purchase, IabResult result); }

    public static class IabAsyncInProgressException extends Exception
    {
        public IabAsyncInProgressException(String message) { super(message); }
    }
}
