// Stand-in for the MSA OAID SDK (not served here): no device identifier service exists here, so
// every request answers "not supported" (OnSupport(false, supplier without an OAID)) on the main
// looper and returns the "device not supported" code.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    /**
     * Context and isLogOn are ignored, unlike the real SDK, which queries the device's identifier
     * service.
     */
    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(false, new IdSupplier() {
                    @Override
                    public boolean isSupported() {
                        return false;
                    }

                    @Override
                    public String getOAID() {
                        return "";
                    }
                });
            }
        });
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
