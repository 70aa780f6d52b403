/*
 * Handles push events through the JPush receiver base class, and each override calls the base
 * method first. Opening a notification starts MainActivity in a new task and hands it the
 * notification extras under the JPUSHEXTRAS key. Arrived notifications and custom messages are
 * only logged.
 */
package com.evvilio.market.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.evvilio.market.activity.MainActivity;

public class MarketJPushReceiver extends JPushMessageReceiver {
    public static final  String JPUSHEXTRAS="MarketJPushReceiver_Extras";
    public static final String SCHEMEEXTRAS = "SchemeCallReceiver_Extras";
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        super.onNotifyMessageOpened(context, message);
        Log.d("onNotifyMessageOpened",message.notificationExtras);
        Intent intent=new Intent(context, MainActivity.class);
        // The receiver's context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // MainActivity reads the extras text under this key.
        intent.putExtra(JPUSHEXTRAS,message.notificationExtras);
        context.startActivity(intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        super.onNotifyMessageArrived(context, message);
        Log.d("onNotifyMessageArrived",message.inAppExtras);
        Log.d("onNotifyMessageArrived",message.inAppMsgContentBody);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        Log.d("onNotifyMessageArrived", customMessage.message);
    }
}
