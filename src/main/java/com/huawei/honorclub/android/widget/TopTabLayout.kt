/*
 * Builds a three-tab header whose sliding indicator and bold selected title follow a ViewPager.
 * Scroll callbacks move the SlideTabStrip continuously and switch the selection partway through a
 * swipe. Tab clicks and page selection both go through selectTab. initTab must run before the
 * pager reports a selected page, because onPageSelected uses the lateinit TabAdapter that initTab
 * creates.
 */
package com.huawei.honorclub.android.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.huawei.honorclub.android.R
import com.huawei.honorclub.modulebase.util.LogUtil

class TopTabLayout(context: Context?, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet), ViewPager.OnPageChangeListener {
    private lateinit var tabAdapter: TabAdapter
    var viewPager: ViewPager? = null
        set(value) {
            field = value
            field!!.addOnPageChangeListener(this)
        }
    private val TAG = "TopTabLayout"
    private val tab1: TextView
    private val tab2: TextView
    private val tab3: TextView
    private val tabViewList: List<TextView>
    private lateinit var tabBeanList: MutableList<TabBean>
    private var slideTabStrip: SlideTabStrip? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.top_tab_layout, this, true)
        tab1 = view.findViewById(R.id.tab1)
        tab2 = view.findViewById(R.id.tab2)
        tab3 = view.findViewById(R.id.tab3)
        tabViewList = listOf(tab1, tab2, tab3)
        for (view in tabViewList) {
            view.setOnClickListener {
                // indexOf maps the clicked view back to 0, 1 or 2. Scrolling the pager afterwards
                // also fires onPageSelected.
                selectTab(tabViewList.indexOf(it))
                viewPager?.setCurrentItem(tabViewList.indexOf(it), true)
            }
        }
        tabBeanList = ArrayList()
        slideTabStrip = view.findViewById(R.id.slideTabStrip)
        // This runs before the first measure, while the sizes are still 0; onMeasure places the
        // strip again once they are known.
        slideTabStrip!!.slideToIndex(0)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        LogUtil.d(TAG, "onPageScrolled $position $positionOffset, $positionOffsetPixels")
        // Example: position 0 with offset 0.7 puts the strip 0.7 of a tab along. Past 0.65, tab 1
        // is selected. Below 0.35, tab 0 is selected. In between, the selection stays as it is.
        val offset = position + positionOffset
        slideTabStrip?.slideToOffset(offset)
        when {
            positionOffset.toDouble()>0.65 -> {
                tabViewList[position + 1].isSelected = true
                tabViewList[position].isSelected = false
            }
            // The offset > 0 check stops position + 1 from being read when the pager rests on a
            // page with offset 0, such as the last one.
            positionOffset.toDouble()<0.35 && positionOffset>0 -> {
                tabViewList[position + 1].isSelected = false
                tabViewList[position].isSelected = true
            }
        }

    }

    override fun onPageSelected(position: Int) {
        tabAdapter.selectTab(position)
    }

    fun initTab(tabList: Array<String>) {
        // Needs one to three titles. The first title is marked selected, and an empty array or a
        // fourth title throws on indexing.
        tabBeanList = tabList.map { TabBean(it, false) }.toMutableList()
        tabBeanList[0].selected = true
        tabAdapter = TabAdapter(tabBeanList, this)
    }

    fun selectTab(index: Int) {
        for (i in 0..2) {
            tabViewList[i].isSelected = index == i
            tabViewList[i].typeface = if (index == i) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }
        // The strip moves 200 ms after the titles are restyled, not at once.
        postDelayed({
            slideTabStrip!!.slideToIndex(index)
        },200)
    }

    fun setTabTitle(index: Int, title: String) {
        tabViewList[index].text = title
    }

    class TabAdapter(var tabList: List<TabBean>? = null, var topTabLayout: TopTabLayout) {
        lateinit var context: Context

        init {
            tabList?.let {
                updateTab()
            }
        }

        fun setNewData(tabList: List<TabBean>? = null) {
            this.tabList = tabList
            updateTab()

        }

        fun updateTab() {
            // Every selected bean calls selectTab in turn. The last one ends up styled, and the
            // strip's delayed moves finish on it.
            for (i in 0..tabList!!.size - 1) {
                topTabLayout.setTabTitle(i, tabList!![i].title)
                if (tabList!![i].selected) {
                    topTabLayout.selectTab(i)
                }
            }
        }

        fun selectTab(index: Int) {
            topTabLayout.selectTab(index)
        }
    }

    data class TabBean(var title: String, var selected: Boolean)
}
