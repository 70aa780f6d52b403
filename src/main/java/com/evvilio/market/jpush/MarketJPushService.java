/*
 * Empty subclass of the JPush common service. All of its behaviour comes from JCommonService.
 */
package com.evvilio.market.jpush;

import cn.jpush.android.service.JCommonService;

public class MarketJPushService extends JCommonService {
}
