// Stand-in for the ad SDK's quit dialog listener (not rebuilt).
package com.easygame.commons;

public interface ExitListener
{
    void onExit();
    void onNo();
}
