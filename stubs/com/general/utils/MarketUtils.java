// Stand-in for the utility library's store helper: opens this app's page in the store.
package com.general.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class MarketUtils
{
    public static void launchAppDetail(Activity activity)
    {
        Uri page = Uri.parse("market://details?id=" + activity.getPackageName());
        Log.i("MarketUtils", "open " + page);
        activity.startActivity(new Intent(Intent.ACTION_VIEW, page));
    }
}
