/*
 * Shows a bottom sheet for picking a goods item, with category tabs, a search field and a paged
 * list. loadData fetches the categories for activityId, puts an all-goods tab with id -1 first,
 * shows the sheet and loads page 1; once the categories are set, later calls only show it again.
 * Selecting a tab or tapping the title resets pageNum and lastItemCount and reloads with the
 * trimmed search text and goodsCateId. Scrolling to the last item requests the next page while
 * hasNext is true. Picking an item passes it to the tagGoodsCallBack listener and closes the
 * sheet.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.SelectTagGoodsAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CloudHomeTagGoods
import com.tallafen.banji.bean.CloudHomeTagGoodsBean
import com.tallafen.banji.bean.CloudHomeTagGoodsCateBean
import com.tallafen.banji.bean.CloudHomeTagGoodsCateData
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class SelectTagGoodsBottomDialog(val viewable: Viewable) : BottomSheetDialog(
    viewable.targetActivity as Context,
    R.style.BottomSheetDialog
) {
    private lateinit var tagGoodsCateList: ArrayList<CloudHomeTagGoodsCateData>
    internal val selectTagGoodsAdapter: SelectTagGoodsAdapter by lazy {
        SelectTagGoodsAdapter(viewable.targetActivity as Context)
    }
    private var wordList: ArrayList<String> = ArrayList()
    private val mainService by lazy { MainService(viewable) }
    private var itemClick: ((CloudHomeTagGoods) -> Unit)? = null
    /**
     * Set from each list response; decides whether reaching the bottom requests another page or
     * only shows the bottom-reached toast.
     */
    internal var hasNext = false
    internal var itemCount = -1             //RV总一共多少
    internal var lastPosition = -1          //RV最后一个完全可见的位置
    internal var lastItemCount = -1         //上次滑动到底部时的总数
    internal var pageNum = 1
    internal var pageSize = 10
    internal var goodsCateId = -1            //-1 代表全部
    var activityId: Long = -1               //活动id
    private var tabCurrentIndex = -1

    //列表
    private lateinit var tagGoodsList: MaxHeightRecyclerView

    //搜索框
    internal lateinit var tagGoodsNameSearch: ClearEditText

    //弹框标题
    private lateinit var tvTagGoodsTitleBtn: TextView

    //tab栏
    private lateinit var tvTagGoodsTab: TabLayout

    /**
     * item 点击回调
     */
    fun tagGoodsCallBack(itemClick: ((CloudHomeTagGoods) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    init {
        val mView = LayoutInflater.from(context).inflate(
            R.layout.app_bootom_sheet_select_tag_goods,
            null
        )
        val window = window
        // A transparent window background with no dimming leaves only the rounded background that
        // is set on the content's parent below as visible.
        window!!.setBackgroundDrawableResource(R.color.transparent)
        window.setDimAmount(0.0f)
        setContentView(mView)
        try { //获得父控件后，对上级父控件进行设置
            (mView.parent as ViewGroup).setBackgroundResource(R.drawable.app_bg_fff_top_radius_8)
        } catch (e: Exception) {
        }
        tagGoodsList = mView.findViewById(R.id.rv_cloud_home_tag_goods_list)
        tagGoodsNameSearch = mView.findViewById(R.id.et_cloud_home_tag_goods_search)
        tvTagGoodsTitleBtn = mView.findViewById(R.id.tv_cloud_home_tag_goods_title)
        tvTagGoodsTab = mView.findViewById(R.id.tab_cloud_home_tag_goods)
        with(tagGoodsList) {
            layoutManager = LinearLayoutManager(viewable.targetActivity as Context)
            adapter = selectTagGoodsAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val manager = layoutManager as LinearLayoutManager
                    itemCount = manager.itemCount
                    lastPosition = manager.findLastCompletelyVisibleItemPosition()
                    // Fires once per list size. For example, with 10 items and position 9 fully
                    // visible, lastItemCount becomes 10, and further scrolling at the bottom is
                    // ignored until a new page raises the count to 20.
                    if (lastItemCount != itemCount && lastPosition == itemCount - 1) { //滑动到底部
                        lastItemCount = itemCount
                        if (hasNext) { //还有下一页
                            pageNum++
                            getTagGoodsList(tagGoodsNameSearch.text.toString().trim(), goodsCateId, true)
                        } else {
                            // Shows the toast only when more than one page's worth of items is
                            // listed, so a short single-page result gives no bottom-reached toast.
                            if (selectTagGoodsAdapter.itemCount > pageSize) {
                                ToastUtils.showCenter(context, "已经到底了")
                            }
                        }
                    }
                }
            })
        }
        selectTagGoodsAdapter.selectTagCallBack {
            itemClick?.invoke(it)
            dismiss()
        }

        //tab栏监听
        tvTagGoodsTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions match tagGoodsCateList indexes, because getTabTitle adds one tab
                // per entry after putting the all entry with id -1 at index 0.
                goodsCateId = tagGoodsCateList[tab?.position ?: 0].cate_id
                pageNum = 1 //切页码重置
                // Resetting lastItemCount lets the bottom-reach check fire again for the new list.
                lastItemCount = -1
                getTagGoodsList(tagGoodsNameSearch.text.toString().trim(), goodsCateId, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })

        //点击标题搜索
        tvTagGoodsTitleBtn.setOnClickListener {
            hideKeyboard(tvTagGoodsTitleBtn)
            pageNum = 1
            lastItemCount = -1
            getTagGoodsList(tagGoodsNameSearch.text.toString().trim(), goodsCateId, false)
        }
    }

    /**
     * 弹出dialog
     */
    fun loadData() {
        // The category list is assigned only in getTabTitle's success handler when the result is
        // not null, so until that happens every call fetches the categories again and shows the
        // sheet from the handler. activityId has to be set before the first call.
        if (!::tagGoodsCateList.isInitialized) {
            getTabTitle()
        } else {
            show()
        }
    }

    /**
     * 加载标签
     */
    private fun getTabTitle() {
        mainService.getTagGoodsCate(activityId, object : ComResultListener<CloudHomeTagGoodsCateBean>(viewable) {
            override fun success(result: CloudHomeTagGoodsCateBean?) {
                result?.let {
                    tagGoodsCateList = it.data
                    // Position 0 becomes the all-goods entry, whose id of -1 makes getTagGoodsList
                    // leave out cate_id and cate_level.
                    tagGoodsCateList.add(0, CloudHomeTagGoodsCateData(-1, "全部"))
                    tagGoodsCateList.forEach {
                        tvTagGoodsTab.addTab(tvTagGoodsTab.newTab().setText(it.cate_name))
                    }
                }
                show()
                getTagGoodsList("", goodsCateId, false)
            }
        })
    }

    /**
     * One map, cleared and refilled for each request.
     */
    private val params = mutableMapOf<String, Any>()
    fun getTagGoodsList(goodsName: String, cateId: Int, isPage: Boolean) {
        params.clear()
        params["activity_id"] = activityId
        params["goods_name"] = goodsName
        params["page"] = pageNum
        params["pagesize"] = pageSize

        //-1是全部，不用传参，
        if (cateId != -1) {
            params["cate_id"] = cateId
            params["cate_level"] = 1
        }
        mainService.getTagGoodsList(params, object : ComResultListener<CloudHomeTagGoodsBean>(viewable) {
            override fun success(result: CloudHomeTagGoodsBean?) {
                result?.let {
                    it.data?.let {
                        hasNext = it.has_next
                        // The second argument is the inverse of isPage: true for the first load, a
                        // new search or a tab change, and false for a next page requested by the
                        // scroll listener.
                        selectTagGoodsAdapter.update(it.goods_list, !isPage)
                    }
                }
            }
        })
    }

    /**
     * 隐藏虚拟键盘
     */
    private fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the keyboard before closing, for item picks and for any other dismissal that goes
     * through this method.
     */
    override fun dismiss() {
        hideKeyboard(tvTagGoodsTitleBtn)
        super.dismiss()
    }
}
