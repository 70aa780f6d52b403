// Stand-in for the ByteDance drama SDK (not served here): ad events of a drama page (the stand-in shows no ads, so nothing fires them).
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXAdListener {
    public void onDJXAdShow(Map<String, Object> extraMap) {
    }
}
