package com.evvilio.market.drama.ui.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator
import com.evvilio.market.databinding.ActivityDramaRecordBinding
import com.evvilio.market.drama.DJXHolder
import com.evvilio.market.drama.ui.fragment.DramaCollectFragment
import com.evvilio.market.drama.ui.fragment.DramaHistoryFragment

/**
 * 短剧记录：收藏与观看历史两个标签页（extra DRAMA_RECODE_PAGE 为 "/csj_history" 时打开历史页），
 * 收藏页可编辑（全选、删除），条目点击后在本页之上重播
 */
class DramaRecordActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDramaRecordBinding
    private var isEditMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDramaRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.vp2DramaRecord.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2

            override fun createFragment(position: Int): Fragment =
                if (position == PAGE_COLLECT) DramaCollectFragment() else DramaHistoryFragment()
        }
        TabLayoutMediator(binding.tabRecordType, binding.vp2DramaRecord) { tab, position ->
            tab.text = if (position == PAGE_COLLECT) "收藏" else "历史"
        }.attach()
        binding.vp2DramaRecord.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Editing applies to favourites only
                if (position != PAGE_COLLECT && isEditMode) switchEditMode()
                binding.btnEdit.visibility = if (position == PAGE_COLLECT) View.VISIBLE else View.GONE
            }
        })
        if ("/csj_history" == intent.getStringExtra("DRAMA_RECODE_PAGE")) {
            binding.vp2DramaRecord.setCurrentItem(PAGE_HISTORY, false)
        }
        binding.btnEdit.text = "编辑"
        binding.btnEdit.setOnClickListener { switchEditMode() }
        binding.icBack.setOnClickListener { finish() }
        // Back from a replay: the lists may have changed (history, favourites)
        supportFragmentManager.addOnBackStackChangedListener {
            if (supportFragmentManager.backStackEntryCount == 0) {
                supportFragmentManager.fragments.forEach {
                    if (it is DramaCollectFragment) it.refresh()
                    if (it is DramaHistoryFragment) it.refresh()
                }
            }
        }
    }

    private fun switchEditMode() {
        isEditMode = !isEditMode
        binding.btnEdit.text = if (isEditMode) "完成" else "编辑"
        supportFragmentManager.fragments.filterIsInstance<DramaCollectFragment>().forEach { it.setEditMode(isEditMode) }
    }

    /**
     * 重播：短剧详情页叠在本页之上，返回键回到列表
     * @return 返回栈条目的 id
     */
    fun replayDrama(id: Long, index: Int): Int {
        if (isEditMode) switchEditMode()
        val widget = DJXHolder.loadDramaDetail(id, index, null, null, 1)
        return supportFragmentManager.beginTransaction()
            .add(android.R.id.content, widget.fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        const val PAGE_COLLECT = 0
        const val PAGE_HISTORY = 1
    }
}
