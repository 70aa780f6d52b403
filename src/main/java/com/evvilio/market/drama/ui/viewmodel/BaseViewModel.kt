/*
 * Base ViewModel with a lazily created holder of two UnPeekLiveData streams that screens can
 * observe to show a loading dialog with a message or to dismiss it.
 */
package com.evvilio.market.drama.ui.viewmodel

import androidx.lifecycle.ViewModel

import com.kunminx.architecture.ui.callback.UnPeekLiveData

open class BaseViewModel : ViewModel() {

    val loadingChange: UiLoadingChange by lazy { UiLoadingChange() }

    /**
     * UI事件
     */
    inner class UiLoadingChange {
        //显示加载框
        val showDialog by lazy { UnPeekLiveData<String>() }
        //隐藏
        val dismissDialog by lazy { UnPeekLiveData<Boolean>() }

    }

}
