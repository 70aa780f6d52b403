package com.evvilio.market.drama.utils

import android.util.Log

private const val TAG = "Drama"

/**
 * Debug log of the drama module.
 */
fun logd(msg: String) {
    Log.d(TAG, msg)
}

/**
 * Error log of the drama module.
 */
fun loge(msg: String) {
    Log.e(TAG, msg)
}
