/*
 * Keeps a TabLayout and a ViewPager2 in step once attach is called, and attach needs the pager to
 * already have an adapter. Tabs are rebuilt from scratch whenever the adapter reports a change,
 * insert or remove, with tabConfiguration filling each new tab. Page changes select the matching
 * tab, and tab selections move the pager with a smooth scroll.
 */
package com.tallafen.banji.widget

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.mytablayout.TabLayout

/**
 * Links a TabLayout to a ViewPager2: one tab per page, set up by tabConfiguration, and selecting
 * either one selects the other.
 */
class TabLayoutMediator(
    private val tabLayout: TabLayout,
    private val viewPager: ViewPager2,
    private val tabConfiguration: (tab: TabLayout.Tab, position: Int) -> Unit
) {

    fun attach() {
        val adapter = viewPager.adapter
            ?: throw IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter")
        populateTabs()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabLayout.getTabAt(position)?.select()
            }
        })
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The position check stops a tab that onPageSelected just selected from calling
                // setCurrentItem again for the page already shown.
                if (tab != null && tab.position != viewPager.currentItem) viewPager.setCurrentItem(tab.position, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Only change, insert and remove trigger a rebuild; range changes and moves do not.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = populateTabs()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = populateTabs()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = populateTabs()
        })
    }

    private fun populateTabs() {
        tabLayout.removeAllTabs()
        val count = viewPager.adapter?.itemCount ?: 0
        for (i in 0 until count) {
            val tab = tabLayout.newTab()
            tabConfiguration(tab, i)
            // Only the tab at the pager's current item is added as selected, which keeps the two
            // in step after each rebuild.
            tabLayout.addTab(tab, i == viewPager.currentItem)
        }
    }
}
