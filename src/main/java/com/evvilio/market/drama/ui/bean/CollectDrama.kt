/*
 * Pairs a favorited drama with a selection flag used for batch removal.
 */
package com.evvilio.market.drama.ui.bean

import com.bytedance.sdk.djx.model.DJXDrama

data class CollectDrama(
    var isChecked: Boolean,
    val drama: DJXDrama
)
