// Stand-in for the ByteDance drama SDK (not served here): play events of the drama feed (draw) page.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDrawListener {
    public void onDJXVideoPlay(Map<String, Object> extraMap) {
    }

    public void onDJXVideoPause(Map<String, Object> extraMap) {
    }

    public void onDJXVideoContinue(Map<String, Object> extraMap) {
    }

    public void onDJXVideoOver(Map<String, Object> extraMap) {
    }
}
