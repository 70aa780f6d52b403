/*
 * Stand-in for JPush client SDK cn.jpush.android.api (not served here): a notification as the
 * receiver callbacks get it; only the fields MarketJPushReceiver reads.
 */
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;
    public String inAppExtras;
    public String inAppMsgContentBody;
}
