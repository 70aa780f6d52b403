/*
 * Stand-in for JPush client SDK cn.jpush.android.service (not served here): the service the
 * manifest names for JPush; no push connection runs on this host, so it does nothing and binds
 * nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
