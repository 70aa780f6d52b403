/*
 * Stand-in for JPush client SDK cn.jpush.android.service (not served here): the receiver base
 * class with the callbacks MarketJPushReceiver overrides. No push service runs on this host, so no
 * broadcast carries JPush messages; the callbacks are reached by calling them.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * Empty: a broadcast reaches none of the callbacks below, whereas the real receiver dispatches
     * JPush broadcasts to them.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }
}
