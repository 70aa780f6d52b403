package com.evvilio.market.drama

import com.bytedance.sdk.djx.interfaces.listener.IDJXAdListener
import com.evvilio.market.drama.utils.logd

/**
 * Logs the drama pages' ad events and forwards them to the wrapped listener.
 */
class DefaultAdListener(private val listener: IDJXAdListener? = null) : IDJXAdListener() {

    override fun onDJXAdShow(extraMap: MutableMap<String, Any>?) {
        super.onDJXAdShow(extraMap)
        logd("onDJXAdShow: $extraMap")
        listener?.onDJXAdShow(extraMap)
    }
}
