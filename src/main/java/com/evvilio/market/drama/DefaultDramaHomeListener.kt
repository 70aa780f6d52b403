/*
 * Forwards drama-home item clicks: it runs the base handling, logs the drama and map, then passes
 * both to the wrapped listener if one was given.
 */
package com.evvilio.market.drama

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaHomeListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.evvilio.market.drama.utils.logd

class DefaultDramaHomeListener(private val listener: IDJXDramaHomeListener? = null) : IDJXDramaHomeListener() {

    override fun onItemClick(drama: DJXDrama?, map: MutableMap<String, Any>?) {
        super.onItemClick(drama, map)
        logd("onItemClick: $drama, $map"  )
        listener?.onItemClick(drama, map)
    }
}
