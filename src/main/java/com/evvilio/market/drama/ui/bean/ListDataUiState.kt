package com.evvilio.market.drama.ui.bean

import java.util.ArrayList

/**
 * 定义一个 UI 状态封装实体类，用于规范列表数据请求结束对 UI 的更改
 */
data class ListDataUiState<T>(
    val isSuccess: Boolean,
    val errMessage: String = "",
    val isRefresh: Boolean = false,
    val isEmpty: Boolean = false,
    val hasMore: Boolean = false,
    val isFirstEmpty: Boolean = false,
    val listData: ArrayList<T> = arrayListOf()
)
