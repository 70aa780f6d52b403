// Stand-in for the ByteDance drama SDK (not served here): play events of a drama detail page.
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

public abstract class IDJXDramaListener {
    public void onDJXVideoPlay(Map<String, Object> extraMap) {
    }

    public void onDJXVideoPause(Map<String, Object> extraMap) {
    }

    public void onDJXVideoContinue(Map<String, Object> extraMap) {
    }

    public void onDJXVideoCompletion(Map<String, Object> extraMap) {
    }

    public void onDJXVideoOver(Map<String, Object> extraMap) {
    }
}
