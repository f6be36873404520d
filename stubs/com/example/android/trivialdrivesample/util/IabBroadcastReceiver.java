// Stand-in for the Play billing helper's broadcast receiver (not rebuilt); nothing registers it.
package com.example.android.trivialdrivesample.util;

public class IabBroadcastReceiver
{
    public interface IabBroadcastListener
    {
        void receivedBroadcast();
    }
}
