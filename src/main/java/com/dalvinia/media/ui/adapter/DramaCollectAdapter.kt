/*
 * Binds each saved drama row and switches the list between a normal mode and an edit mode. In
 * normal mode, tapping a row sends the drama's id and episode index to the replay callback. In
 * edit mode, tapping a row flips the item's isChecked flag and reports the row position and new
 * state to the check callback. Every row reads the same mode flag, so changing the mode rebinds
 * the whole list.
 */
package com.dalvinia.media.ui.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.evvilio.market.R
import com.evvilio.market.databinding.ItemCollectDramaBinding
import com.evvilio.market.drama.ui.bean.CollectDrama

/**
 * 收藏短剧列表适配器
 */
class DramaCollectAdapter(datas: MutableList<CollectDrama>) :
    BaseQuickAdapter<CollectDrama, BaseDataBindingHolder<ItemCollectDramaBinding>>(
        R.layout.item_collect_drama, datas
    ) {

    /**
     * This flag is read when a row is bound and again when it is tapped, so a tap follows the
     * current mode even if the row was bound under the other one.
     */
    private var isEditMode = false
    private var checkAction:((Int, Boolean) -> Unit)? = null
    private var replayDrama:((Long, Int) -> Int)? = null
    override fun convert(holder: BaseDataBindingHolder<ItemCollectDramaBinding>, item: CollectDrama) {
        val dataBinding = holder.dataBinding ?: return
        dataBinding.itemData = item
        if(isEditMode){
            dataBinding.ivEdit.visibility = View.VISIBLE
        }else{
            dataBinding.ivEdit.visibility = View.GONE
        }
        if(item.isChecked){
            dataBinding.ivEdit.setImageResource(R.drawable.icon_drama_record_checked)
        }else{
            dataBinding.ivEdit.setImageResource(R.drawable.icon_drama_record_unchecked)
        }
        holder.itemView.setOnClickListener {
            if(isEditMode){// 编辑模式下
                // The flag is changed on the item itself and the icon is redrawn directly, with no
                // rebind. Neither mode method clears it, so checks are still there when edit mode
                // is entered again.
                item.isChecked = !item.isChecked
                if(item.isChecked){
                    dataBinding.ivEdit.setImageResource(R.drawable.icon_drama_record_checked)
                }else{
                    dataBinding.ivEdit.setImageResource(R.drawable.icon_drama_record_unchecked)
                }
                // adapterPosition is -1 if the row was removed before the tap is handled.
                checkAction?.invoke(holder.adapterPosition, item.isChecked)
            }else{
                replayDrama?.invoke(item.drama.id, item.drama.index)
            }
        }
    }

    /**
     * 设置重播剧
     */
    fun setReplayAction(replayDrama: ((Long, Int) -> Int)?){
        this.replayDrama = replayDrama
    }

    /**
     * 设置选中事件
     */
    fun setAdapterAction(checkAction: ((Int, Boolean) -> Unit)?){
        this.checkAction = checkAction
    }

    /**
     * 启动编辑模式
     */
    fun enterEditMode(enterEditMode: Boolean){
        isEditMode = enterEditMode
        notifyDataSetChanged()
    }

    /**
     * 退出编辑模式
     */
    fun quitEditMode(){
        isEditMode = false
        notifyDataSetChanged()
    }
}
