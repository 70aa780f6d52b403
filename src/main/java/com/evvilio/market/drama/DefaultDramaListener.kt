package com.evvilio.market.drama

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener
import com.evvilio.market.drama.utils.logd

/**
 * Logs the detail page's play events and forwards them to the wrapped listener.
 */
class DefaultDramaListener(private val listener: IDJXDramaListener? = null) : IDJXDramaListener() {

    override fun onDJXVideoPlay(extraMap: MutableMap<String, Any>?) {
        super.onDJXVideoPlay(extraMap)
        logd("onDJXVideoPlay: $extraMap")
        listener?.onDJXVideoPlay(extraMap)
    }

    override fun onDJXVideoPause(extraMap: MutableMap<String, Any>?) {
        super.onDJXVideoPause(extraMap)
        logd("onDJXVideoPause: $extraMap")
        listener?.onDJXVideoPause(extraMap)
    }

    override fun onDJXVideoContinue(extraMap: MutableMap<String, Any>?) {
        super.onDJXVideoContinue(extraMap)
        logd("onDJXVideoContinue: $extraMap")
        listener?.onDJXVideoContinue(extraMap)
    }

    override fun onDJXVideoCompletion(extraMap: MutableMap<String, Any>?) {
        super.onDJXVideoCompletion(extraMap)
        logd("onDJXVideoCompletion: $extraMap")
        listener?.onDJXVideoCompletion(extraMap)
    }

    override fun onDJXVideoOver(extraMap: MutableMap<String, Any>?) {
        super.onDJXVideoOver(extraMap)
        logd("onDJXVideoOver: $extraMap")
        listener?.onDJXVideoOver(extraMap)
    }
}
