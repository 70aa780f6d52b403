/*
 * Loads the user's favorited dramas page by page from the DJX SDK, wraps each one in an unchecked
 * CollectDrama and posts the page as a ListDataUiState. A count and an all-checked flag track
 * batch selection. Deleting cancels every checked favorite in parallel, waits for all of them,
 * then reloads from page one.
 */
package com.evvilio.market.drama.ui.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.evvilio.market.drama.ui.bean.CollectDrama
import com.evvilio.market.drama.ui.bean.ListDataUiState
import com.evvilio.market.drama.utils.logd
import com.evvilio.market.drama.utils.loge

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

class DramaCollectViewModel : BaseViewModel() {
    /**
     * Next page to request; it is reset to 1 on refresh and advanced only after a successful load.
     */
    var pageNo = 1
    var dramaListResult = MutableLiveData<ListDataUiState<CollectDrama>>()

    var checkedNum = MutableLiveData(0)
    var allChecked = MutableLiveData(false)

    fun getDramaList(isRefresh: Boolean) {
        if (isRefresh) pageNo = 1
        // If the SDK has not started, no request is made and dramaListResult keeps its previous
        // value.
        if (DJXSdk.isStartSuccess()) {
            Log.d("ccc", "getDramaList:$isRefresh")
            DJXSdk.service().getFavorList(pageNo, 10, object : IDJXService.IDJXCallback<List<DJXDrama>> {
                override fun onError(error: DJXError) {
                    loge("getDramaHistory error = $error")
                    val msg = error.msg
                    dramaListResult.value = ListDataUiState(
                        isSuccess = false,
                        msg,
                        isRefresh,
                        listData = arrayListOf()
                    )
                }

                override fun onSuccess(djxDramas: List<DJXDrama>?, others: DJXOthers?) {
                    val listData = arrayListOf<CollectDrama>()
                    djxDramas?.forEach {
                        listData.add(CollectDrama(false, it))
                    }
                    pageNo++
                    val isEmpty = djxDramas.isNullOrEmpty()
                    // Example: an empty refresh sets both isEmpty and isFirstEmpty; an empty
                    // load-more sets only isEmpty. hasMore is false when others is null.
                    val uiModel = ListDataUiState(
                        isSuccess = true,
                        isRefresh = isRefresh,
                        isEmpty = isEmpty,
                        hasMore = others?.hasMore ?: false,
                        isFirstEmpty = isRefresh && isEmpty,
                        listData = listData
                    )
                    dramaListResult.value = uiModel
                }
            })
        }

    }

    fun handleDramaCheckedChange(
        list: List<CollectDrama>,
        position: Int,
        checked: Boolean,
    ) {
        val dramaTag = list[position]
        // Reads the flag from the item itself, so the caller must set isChecked on the item before
        // calling.
        val isChecked = dramaTag.isChecked
        if (isChecked) {
            checkedNum.value = checkedNum.value?.plus(1)
        } else {
            checkedNum.value = checkedNum.value?.minus(1)
        }
        // Example: with 3 items and 2 already checked, checking the third makes the count 3, which
        // equals the list size, so allChecked becomes true.
        allChecked.value = checkedNum.value == list.size
    }

    /**
     * Both callbacks resume with a message, so this returns a status text instead of throwing when
     * the SDK reports an error.
     */
    suspend fun cancelFavorDrama(collectDrama: CollectDrama): String =
        suspendCoroutine {
            DJXSdk.service()
                .favorDrama(collectDrama.drama.id, false, object : IDJXService.IDJXCallback<Any> {
                    override fun onSuccess(data: Any?, others: DJXOthers?) {
                        it.resume("用户行为：取消收藏 成功")
                    }

                    override fun onError(error: DJXError) {
                        it.resume("用户行为：取消收藏 失败 code=${error.code}, msg=${error.msg}")
                    }
                })
        }


    fun deleteCollectDramas(list: List<CollectDrama>) {
        val deleteDramas = list.filter { it.isChecked }
        if (DJXSdk.isStartSuccess()) {
            viewModelScope.launch {
                // Each cancel runs in its own async, and awaitAll waits for every one before the
                // results are logged.
                val results = deleteDramas.map {
                    async { cancelFavorDrama(it) }
                }.awaitAll()
                results.forEach {
                    logd(it)
                }
                // Reloads from page one so the list reflects the removals; this also runs when
                // nothing was checked.
                getDramaList(true)
            }
        }
    }
}
