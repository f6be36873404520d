// Stand-in for the Play billing helper's purchase (not rebuilt).
package com.example.android.trivialdrivesample.util;

public class Purchase
{
    final String itemType;
    final String sku;

    public Purchase(String itemType, String sku)
    {
        this.itemType = itemType;
        this.sku = sku;
    }

    public String getSku() { return sku; }
    public String toString() { return "Purchase(type:" + itemType + "): " + sku; }
}
