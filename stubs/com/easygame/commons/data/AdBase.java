// Stand-in for the ad SDK's ad description (not rebuilt).
package com.easygame.commons.data;

public class AdBase
{
}
