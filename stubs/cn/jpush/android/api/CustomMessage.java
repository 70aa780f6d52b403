/*
 * Stand-in for JPush client SDK cn.jpush.android.api (not served here): a custom (in-app) message
 * as the receiver callbacks get it; only the field MarketJPushReceiver reads.
 */
package cn.jpush.android.api;

public class CustomMessage {
    public String message;
}
