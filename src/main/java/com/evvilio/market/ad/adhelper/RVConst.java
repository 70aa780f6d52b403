/*
 * Result codes RewardVideoHelper passes to its callback: error, closed unrewarded, rewarded.
 */
package com.evvilio.market.ad.adhelper;

public class RVConst {
    public static final int VIDEO_ERROR = -1;
    public static final int VIDEO_CLOSE = 0;
    public static final int VIDEO_COMPLETE = 1;
    
}
