// Stand-in for the Play billing helper's inventory (not rebuilt): the purchases owned when it was queried.
package com.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory
{
    final Map<String, Purchase> purchases;

    Inventory(Map<String, Purchase> owned) { purchases = new HashMap<>(owned); }

    public Purchase getPurchase(String sku) { return purchases.get(sku); }
}
