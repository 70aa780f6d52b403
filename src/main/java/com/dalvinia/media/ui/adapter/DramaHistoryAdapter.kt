/*
 * Binds watch-history dramas to rows and forwards a tap on a row to the replay callback, with that
 * drama's id and episode index. The callback is held in one field that setReplayAction sets; while
 * it is null, taps do nothing.
 */
package com.dalvinia.media.ui.adapter

import com.bytedance.sdk.djx.model.DJXDrama
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.evvilio.market.R
import com.evvilio.market.databinding.ItemDramaHistoryBinding

/**
 * 短剧观看历史列表适配器
 */
class DramaHistoryAdapter(datas: MutableList<DJXDrama>) :
    BaseQuickAdapter<DJXDrama, BaseDataBindingHolder<ItemDramaHistoryBinding>>(
        R.layout.item_drama_history, datas
    ) {

    private var replayDrama:((Long, Int) -> Int)? = null

    override fun convert(holder: BaseDataBindingHolder<ItemDramaHistoryBinding>, item: DJXDrama) {
        val dataBinding = holder.dataBinding
        dataBinding?.itemData = item
        holder.itemView.setOnClickListener {
            replayDrama?.invoke(item.id, item.index)
        }
    }

    /**
     * 设置重播剧
     */
    fun setReplayAction(replayDrama: ((Long, Int) -> Int)?){
        this.replayDrama = replayDrama
    }
}
