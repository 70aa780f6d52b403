package com.evvilio.market.drama.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.dalvinia.media.ui.adapter.DramaCollectAdapter
import com.evvilio.market.databinding.FragmentDramaCollectBinding
import com.evvilio.market.drama.ui.activity.DramaActivity
import com.evvilio.market.drama.ui.activity.DramaRecordActivity
import com.evvilio.market.drama.ui.viewmodel.DramaCollectViewModel

/**
 * 收藏短剧列表：下拉刷新、上拉加载更多，编辑模式下可全选与删除，点击条目重播
 */
class DramaCollectFragment : Fragment() {

    private lateinit var binding: FragmentDramaCollectBinding
    private lateinit var viewModel: DramaCollectViewModel
    private val adapter = DramaCollectAdapter(mutableListOf())
    private var isEditMode = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[DramaCollectViewModel::class.java]
        binding = FragmentDramaCollectBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.model = viewModel
        binding.click = ProxyClick()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvEmptyTips.text = "暂无收藏的短剧"
        binding.rlDramaList.layoutManager = LinearLayoutManager(requireContext())
        binding.rlDramaList.adapter = adapter
        adapter.setAdapterAction { position, checked ->
            viewModel.handleDramaCheckedChange(adapter.data, position, checked)
        }
        adapter.setReplayAction { id, index ->
            (activity as DramaRecordActivity).replayDrama(id, index)
        }
        binding.srlDramaList.setOnRefreshListener { viewModel.getDramaList(true) }
        binding.srlDramaList.setOnLoadMoreListener { viewModel.getDramaList(false) }

        viewModel.dramaListResult.observe(viewLifecycleOwner) { state ->
            binding.srlDramaList.finishRefresh()
            if (!state.isSuccess) {
                binding.srlDramaList.finishLoadMore(false)
                Toast.makeText(requireContext(), state.errMessage, Toast.LENGTH_SHORT).show()
                return@observe
            }
            if (state.isRefresh) {
                adapter.setList(state.listData)
                viewModel.checkedNum.value = 0
            } else {
                adapter.addData(state.listData)
            }
            viewModel.allChecked.value = adapter.data.isNotEmpty() && viewModel.checkedNum.value == adapter.data.size
            if (state.hasMore) binding.srlDramaList.finishLoadMore() else binding.srlDramaList.finishLoadMoreWithNoMoreData()
            binding.groupEmptyRecord.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
        }
        viewModel.checkedNum.observe(viewLifecycleOwner) {
            binding.btnDelete.text = "删除($it)"
            binding.btnDelete.isEnabled = it > 0
        }
        viewModel.allChecked.observe(viewLifecycleOwner) {
            binding.btnCheckAll.text = if (it) "取消全选" else "全选"
        }
        setEditMode(isEditMode)
        refresh()
    }

    /**
     * 重新加载第一页
     */
    fun refresh() {
        if (view == null) return
        binding.srlDramaList.resetNoMoreData()
        viewModel.getDramaList(true)
    }

    /**
     * 进入或退出编辑模式，退出时清除选中状态
     */
    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode
        if (view == null) return
        if (!editMode) {
            adapter.data.forEach { it.isChecked = false }
            viewModel.checkedNum.value = 0
            viewModel.allChecked.value = false
        }
        val visibility = if (editMode) View.VISIBLE else View.GONE
        binding.btnCheckAll.visibility = visibility
        binding.btnDelete.visibility = visibility
        adapter.enterEditMode(editMode)
    }

    inner class ProxyClick {
        /**
         * 全选 / 取消全选
         */
        fun checkAll() {
            val checked = !(viewModel.allChecked.value ?: false) && adapter.data.isNotEmpty()
            adapter.data.forEach { it.isChecked = checked }
            viewModel.checkedNum.value = if (checked) adapter.data.size else 0
            viewModel.allChecked.value = checked
            adapter.notifyDataSetChanged()
        }

        /**
         * 删除选中的收藏（取消收藏后刷新列表）
         */
        fun delete() {
            if ((viewModel.checkedNum.value ?: 0) == 0) return
            viewModel.deleteCollectDramas(adapter.data.toList())
        }

        /**
         * 空列表时去看剧
         */
        fun goWatch() {
            startActivity(Intent(requireContext(), DramaActivity::class.java))
            activity?.finish()
        }
    }
}
