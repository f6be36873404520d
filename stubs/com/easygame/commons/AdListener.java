// Stand-in for the ad SDK's ad listener (not rebuilt).
package com.easygame.commons;

import com.easygame.commons.data.AdBase;

public interface AdListener
{
    void onAdLoadSucceeded(AdBase adBase);
    void onAdNoFound(AdBase adBase);
    void onAdError(AdBase adBase, String errId, Exception e);
    void onRewarded(AdBase adBase);
}
