package com.evvilio.market.drama.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.dalvinia.media.ui.adapter.DramaHistoryAdapter
import com.evvilio.market.databinding.FragmentDramaHistoryBinding
import com.evvilio.market.drama.ui.activity.DramaActivity
import com.evvilio.market.drama.ui.activity.DramaRecordActivity
import com.evvilio.market.drama.utils.loge

/**
 * 短剧观看历史：下拉刷新、上拉加载更多，点击条目重播
 */
class DramaHistoryFragment : Fragment() {

    private lateinit var binding: FragmentDramaHistoryBinding
    private val adapter = DramaHistoryAdapter(mutableListOf())
    private var pageNo = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDramaHistoryBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvEmptyTips.text = "暂无观看记录"
        binding.rlDramaList.layoutManager = LinearLayoutManager(requireContext())
        binding.rlDramaList.adapter = adapter
        adapter.setReplayAction { id, index ->
            (activity as DramaRecordActivity).replayDrama(id, index)
        }
        binding.btnGoWatch.setOnClickListener {
            startActivity(Intent(requireContext(), DramaActivity::class.java))
            activity?.finish()
        }
        binding.srlDramaList.setOnRefreshListener { loadHistory(true) }
        binding.srlDramaList.setOnLoadMoreListener { loadHistory(false) }
        refresh()
    }

    /**
     * 重新加载第一页
     */
    fun refresh() {
        if (view == null) return
        binding.srlDramaList.resetNoMoreData()
        loadHistory(true)
    }

    private fun loadHistory(isRefresh: Boolean) {
        if (isRefresh) pageNo = 1
        if (!DJXSdk.isStartSuccess()) return
        DJXSdk.service().getDramaHistory(pageNo, 10, object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onError(error: DJXError) {
                loge("getDramaHistory error = $error")
                binding.srlDramaList.finishRefresh()
                binding.srlDramaList.finishLoadMore(false)
                Toast.makeText(requireContext(), error.msg, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccess(djxDramas: List<DJXDrama>?, others: DJXOthers?) {
                pageNo++
                binding.srlDramaList.finishRefresh()
                if (isRefresh) adapter.setList(djxDramas ?: emptyList()) else adapter.addData(djxDramas ?: emptyList())
                if (others?.hasMore == true) binding.srlDramaList.finishLoadMore() else binding.srlDramaList.finishLoadMoreWithNoMoreData()
                binding.groupEmptyRecord.visibility = if (adapter.data.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }
}
