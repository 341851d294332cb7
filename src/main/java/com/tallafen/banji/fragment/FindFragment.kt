/*
 * Builds a discovery page with a horizontal strip of newcomer goods, a brand strip paired with
 * goods for the selected brand, and a two-column, paged goods list that can be narrowed by sort,
 * brand, specification and store popups. initData first settles the area code, either from saved
 * preferences or through the location permission dialog and MyLocationManager callbacks. It then
 * calls onRefresh, which fires the presenter's requests, and the presenter answers through the
 * success methods that fill the adapters. Popup choices rewrite the shared filter fields and call
 * onRefresh again. Scroll position fades in the title background and shows or hides a pinned copy
 * of the sort bar, and EventBus events handle search results and area changes.
 */
package com.tallafen.banji.fragment

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.activity.GoodsListActivity
import com.tallafen.banji.activity.SearchManagerActivity
import com.tallafen.banji.activity.ShopListActivity
import com.tallafen.banji.adapter.BigBrandAdapter
import com.tallafen.banji.adapter.FindGoodsAdapter
import com.tallafen.banji.adapter.NewPeopleEnjoyAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.GoodsListFilterBean
import com.tallafen.banji.bean.HomeBrandBean
import com.tallafen.banji.bean.PopSortBean
import com.tallafen.banji.bean.SortPopBean
import com.tallafen.banji.contract.FindContract
import com.tallafen.banji.presenter.FindPresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.CommonSortPop
import com.tallafen.banji.widget.EmptyView
import com.tallafen.banji.widget.LocalSortPop
import com.tallafen.banji.widget.PermissionDialog
import com.tallafen.banji.widget.PermissionErrorDialog
import com.frame.mymap.bean.MyLocationModel
import com.frame.mymap.location.MyLocationCallBack
import com.frame.mymap.location.MyLocationManager
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.Subscribe

/**
 * 首页 发现页面
 */
class FindFragment : BaseFragment<FindContract.FindPresenter>(), FindContract.FindView<FindContract.FindPresenter>, SpringView.OnFreshListener, MyLocationCallBack {
    /**
     * Set from has_next on each goods-list response and read by onLoadmore to decide whether
     * another page exists.
     */
    private var hasNext: Boolean = false
    /**
     * True while the pinned sort bar is visible, so the scroll listener only changes visibility
     * when the scroll offset crosses the threshold.
     */
    private var isMaxHeight = false
    /**
     * Column width in pixels, computed once in initData; it sets the adapter's image size and is
     * sent as "width" with every goods-list request.
     */
    private var itemWidth = 0f
    private lateinit var clRoot: ConstraintLayout
    private lateinit var springView: SpringView
    private lateinit var tvEmpty: TextView
    private lateinit var tvBigBrandEmpty: EmptyView
    private lateinit var tvNewPeopleEmpty: TextView
    private val newPeopleEnjoyAdapter by lazy { NewPeopleEnjoyAdapter(this) }
    /**
     * Reuses the newcomer adapter class for the goods of the selected brand; it is filled by
     * successBrandGoodsList.
     */
    private val bigGoodsAdapter by lazy { NewPeopleEnjoyAdapter(this) }
    private val bigBrandAdapter by lazy { BigBrandAdapter(mContext) }
    private val mAdapter by lazy { FindGoodsAdapter(this) }
    /**
     * One-based page of the goods list; onRefresh resets it to 1 and onLoadmore increments it
     * before each request.
     */
    private var page: Int = 1
    /**
     * Stays "0" until a saved or located area code replaces it; onRefresh calls toInt() on it, so
     * it must stay a numeric string.
     */
    private var areaCode: String = "0"
    /**
     * Filled from preferences or from a location fix; the requests in this class send only
     * areaCode.
     */
    private var latitude = ""
    private var longitude = ""
    /**
     * Filter values sent with each goods-list request; "-1" is what the popup callbacks store when
     * nothing is chosen, and it matches the initial value.
     */
    private var specificationList = "-1"
    private var storeIdList = "-1"
    private var brandIdList = "-1"
    private var sort = "-1"
    //自定义筛选
    private val allSortPop by lazy {
        LocalSortPop(this)
    }
    /**
     * The value of the picked entry is copied into sort; the "-1" entry is the default and matches
     * sort's starting value.
     */
    private val allSortPopData = arrayListOf(PopSortBean("综合排序", "-1"), PopSortBean("价格从低到高", "0"), PopSortBean("价格从高到底", "1"))
    private val brandPop by lazy {
        CommonSortPop(this)
    }
    /**
     * Rebuilt on each filter response; the same holds for specPopData and shopPopData.
     */
    private val brandPopData = arrayListOf<SortPopBean>()
    private val specPop by lazy {
        CommonSortPop(this)
    }
    private val specPopData = arrayListOf<SortPopBean>()
    private val shopPop by lazy {
        CommonSortPop(this)
    }
    private val shopPopData = arrayListOf<SortPopBean>()
    private val rxPermission by lazy { RxPermissions(this) }
    /**
     * Created on the first location request and reused after that, so the callback is registered
     * only once.
     */
    private var myLocationManager: MyLocationManager? = null
    private var permissionDialog: PermissionDialog? = null
    private var permissionsErrorDialog: PermissionErrorDialog? = null
    /**
     * Sent with every request; starts as "2" and is reloaded from the POSITION_TYPE preference
     * when an area-change event arrives.
     */
    private var positionType = "2"

    override fun getLayoutId(): Int {
        return R.layout.app_fragment_find
    }

    override fun initView(view: View) {
        // Starts the title background fully transparent, which matches the alpha the scroll
        // listener sets at scroll offset 0.
        requireView().findViewById<ImageView>(R.id.iv_title_bg).setImageAlpha(0)
        tvEmpty = requireView().findViewById(R.id.tv_empty)
        tvBigBrandEmpty = requireView().findViewById(R.id.tv_big_brand_empty)
        tvNewPeopleEmpty = requireView().findViewById(R.id.tv_new_people_empty)
        clRoot = requireView().findViewById(R.id.cl)
        springView = requireView().findViewById(R.id.sv)
        //综合排序弹窗
        allSortPop.setData(allSortPopData)
        tvBigBrandEmpty.setTitle("暂无商品")
        tvBigBrandEmpty.setIconAndWH(R.mipmap.goods_empty, 186f, 115f)
        // Listeners and popup callbacks are wired here, before initData issues any request, so
        // they are ready when responses and filter options arrive.
        initListener()
        springView.setHeader(DefaultHeader(mContext))
        springView.setFooter(DefaultFooter(mContext))
        springView.setType(SpringView.Type.FOLLOW)
        // Pull-down calls onRefresh and pull-up calls onLoadmore on this fragment.
        springView.setListener(this)
        // Each horizontal list has nested scrolling turned off, so the outer NestedScrollView
        // scrolls the whole page as one.
        requireView().findViewById<RecyclerView>(R.id.rv_new_people_enjoy_list).apply {
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = newPeopleEnjoyAdapter
            isFocusableInTouchMode = false
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_big_brand_reach_brand_list).apply {
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = bigBrandAdapter
            isFocusableInTouchMode = false
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_big_brand_reach_goods_list).apply {
            layoutManager = LinearLayoutManager(mContext).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            adapter = bigGoodsAdapter
            isFocusableInTouchMode = false
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_find_list).apply {
            // Two columns in vertical orientation; 1 is StaggeredGridLayoutManager.VERTICAL.
            layoutManager = StaggeredGridLayoutManager(2, 1)
            adapter = mAdapter
            isFocusableInTouchMode = false
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
    }

    override fun initData() {
        // Three 12dp gaps (left, middle, right) are taken from the screen width and the rest is
        // split in two. Example: 1080px at density 3 gives (1080 - 108) / 2 = 486px.
        itemWidth = (DisplayUtils.getScreenWidthPixels(mContext as Activity) - DisplayUtils.dp2px(mContext, 12f) * 3) / 2f
        mAdapter.homeItemImage = itemWidth.toInt()
        // The presenter must exist before onRefresh or getGoodsListFilter run, and both can be
        // called just below.
        prsenter = FindPresenter(this)
        // With no saved city code, data loading waits for the location callbacks, which call
        // onRefresh themselves; otherwise the saved area and coordinates are used at once.
        if (StringUtil.isBlank(SharePreferencesUtil.getString(mContext, "AD_CITY_CODE"))) {
            initLocationPermission(0)
        } else {
            areaCode = SharePreferencesUtil.getString(mContext, "AD_CITY_CODE")
            latitude = SharePreferencesUtil.getString(mContext, "latitude")
            longitude = SharePreferencesUtil.getString(mContext, "longitude")
            onRefresh()
            prsenter.getGoodsListFilter(-1, -1, areaCode, positionType)
        }
    }

    private fun initListener() {
        // Shared by the click and scroll listeners below; it stays 0 until the posted measurement
        // runs.
        var scrollTop = 0
        //吸顶筛选栏出现时的滚动距离
        requireView().findViewById<ConstraintLayout>(R.id.cl_find_sort).post {
            // Posting waits until layout, so both tops are real. The difference is the scroll
            // offset where the in-page bar reaches the pinned bar. Example: in-page bar top 900,
            // pinned bar top 0, so scrollTop is 900.
            scrollTop = requireView().findViewById<ConstraintLayout>(R.id.cl_find_sort).top - requireView().findViewById<ConstraintLayout>(R.id.cl_find_top_sort).top
        }
        requireView().findViewById<ImageView>(R.id.iv_find_search).setOnClickListener {
            SearchManagerActivity.intentActivity(mContext, SearchManagerActivity.SEARCH_TYPE_GOODS_KEY, 3)
        }
        requireView().findViewById<TextView>(R.id.tv_all_sort).setOnClickListener {
            // A tap on the in-page bar first scrolls the page to scrollTop, so the popup anchors
            // under the pinned twin view; taps on the pinned bar skip the scroll.
            requireView().findViewById<NestedScrollView>(R.id.scroll).scrollTo(0, scrollTop)
            setUi(0, true)
            allSortPop.showPop(requireView().findViewById<TextView>(R.id.tv_all_top_sort))
        }
        requireView().findViewById<TextView>(R.id.tv_all_top_sort).setOnClickListener {
            setUi(0, true)
            allSortPop.showPop(requireView().findViewById<TextView>(R.id.tv_all_top_sort))
        }
        requireView().findViewById<TextView>(R.id.tv_brand_sort).setOnClickListener {
            requireView().findViewById<NestedScrollView>(R.id.scroll).scrollTo(0, scrollTop)
            setUi(1, true)
            brandPop.showPop(requireView().findViewById<TextView>(R.id.tv_brand_top_sort))
        }
        requireView().findViewById<TextView>(R.id.tv_brand_top_sort).setOnClickListener {
            setUi(1, true)
            brandPop.showPop(requireView().findViewById<TextView>(R.id.tv_brand_top_sort))
        }
        requireView().findViewById<TextView>(R.id.tv_specification_sort).setOnClickListener {
            requireView().findViewById<NestedScrollView>(R.id.scroll).scrollTo(0, scrollTop)
            setUi(2, true)
            specPop.showPop(requireView().findViewById<TextView>(R.id.tv_specification_top_sort))
        }
        requireView().findViewById<TextView>(R.id.tv_specification_top_sort).setOnClickListener {
            setUi(2, true)
            specPop.showPop(requireView().findViewById<TextView>(R.id.tv_specification_top_sort))
        }
        requireView().findViewById<TextView>(R.id.tv_shop_sort).setOnClickListener {
            requireView().findViewById<NestedScrollView>(R.id.scroll).scrollTo(0, scrollTop)
            setUi(3, true)
            shopPop.showPop(requireView().findViewById<TextView>(R.id.tv_shop_top_sort))
        }
        requireView().findViewById<TextView>(R.id.tv_shop_top_sort).setOnClickListener {
            setUi(3, true)
            shopPop.showPop(requireView().findViewById<TextView>(R.id.tv_shop_top_sort))
        }
        // Closing any popup calls setUi with false, which resets all four tabs to the normal
        // style.
        allSortPop.localPopDimiss {
            setUi(0, false)
        }
        allSortPop.locaSortCallBack {
            // A null value falls back to the default "-1". Both copies of the label are updated,
            // and onRefresh reloads from page 1.
            sort = it.value ?: "-1"
            requireView().findViewById<TextView>(R.id.tv_all_top_sort).text = it.key
            requireView().findViewById<TextView>(R.id.tv_all_sort).text = it.key
            onRefresh()
        }
        brandPop.commonSortDimissCallBack {
            setUi(1, false)
        }
        brandPop.commonSortCallBack { idList, nameList ->
            brandIdList = if (idList.isBlank()) "-1" else idList
            // A blank name list puts back the default label "品牌"; the specification and store
            // callbacks below follow the same pattern with their own defaults.
            requireView().findViewById<TextView>(R.id.tv_brand_sort).text = if (nameList.isBlank()) "品牌" else nameList
            requireView().findViewById<TextView>(R.id.tv_brand_top_sort).text = if (nameList.isBlank()) "品牌" else nameList
            onRefresh()
        }
        specPop.commonSortDimissCallBack {
            setUi(2, false)
        }
        specPop.commonSortCallBack { idList, nameList ->
            specificationList = if (idList.isBlank()) "-1" else idList
            requireView().findViewById<TextView>(R.id.tv_specification_sort).text = if (nameList.isBlank()) "规格" else nameList
            requireView().findViewById<TextView>(R.id.tv_specification_top_sort).text = if (nameList.isBlank()) "规格" else nameList
            onRefresh()
        }
        shopPop.commonSortDimissCallBack {
            setUi(3, false)
        }
        shopPop.commonSortCallBack { idList, nameList ->
            storeIdList = if (idList.isBlank()) "-1" else idList
            requireView().findViewById<TextView>(R.id.tv_shop_sort).text = if (nameList.isBlank()) "商家" else nameList
            requireView().findViewById<TextView>(R.id.tv_shop_top_sort).text = if (nameList.isBlank()) "商家" else nameList
            onRefresh()
        }
        bigBrandAdapter.brandClickCallBack { it ->
            prsenter.getBigGoodsList(mapOf("area_code" to areaCode, "brand_id_list" to it.brand_id, "page" to "-1", "page_size" to "-1","position_type" to positionType))
        }

        bigGoodsAdapter.itemCallBack { it ->
            GoodsDetailsActivity.inetentActivity(mContext, it.goods_id)
        }

        newPeopleEnjoyAdapter.itemCallBack { it ->
            GoodsDetailsActivity.inetentActivity(mContext, it.goods_id)
        }

        mAdapter.goodsListCallBack { it ->
            GoodsDetailsActivity.inetentActivity(mContext, it.goods_id)
        }
        // Handles both the title fade and the pinned-bar visibility from one scroll offset.
        requireView().findViewById<NestedScrollView>(R.id.scroll).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            //当滚动的最大高度为64dp的时候，开始渐变
            if (scrollY == 0) {
                requireView().findViewById<ImageView>(R.id.iv_title_bg).imageAlpha = 0
            } else if (scrollY < DisplayUtils.dp2px(mContext, 64f)) {
                // Alpha grows linearly over the first 64dp. Example: at density 3, 64dp is 192px,
                // so scrollY 96 gives 96 / 192 * 255 = 127.5, which truncates to 127.
                val f = scrollY.toFloat() / DisplayUtils.dp2px(mContext, 64f) * 255
                val alpha = f.toInt()
                requireView().findViewById<ImageView>(R.id.iv_title_bg).imageAlpha = alpha
            } else {
                requireView().findViewById<ImageView>(R.id.iv_title_bg).imageAlpha = 255
            }
            when {
                // Offset 0 is checked first, so the range branch below only handles offsets from 1
                // to scrollTop. If scrollTop is still 0 because layout has not run, any positive
                // offset shows the pinned bar.
                scrollY==0 -> {
                    isMaxHeight = false
                    requireView().findViewById<ImageView>(R.id.iv_title_bg).setImageAlpha(0)
                    requireView().findViewById<ConstraintLayout>(R.id.cl_find_top_sort).visibility = View.INVISIBLE
                }
                scrollY in 0..scrollTop -> {
                    // Hides the pinned bar only when it was showing, so scrolling inside the range
                    // does no repeated work.
                    if (isMaxHeight) {
                        isMaxHeight = false
                        requireView().findViewById<ConstraintLayout>(R.id.cl_find_top_sort).visibility = View.INVISIBLE
                    }
                }
                else -> {
                    if (!isMaxHeight) {
                        isMaxHeight = true
                        requireView().findViewById<ConstraintLayout>(R.id.cl_find_top_sort).visibility = View.VISIBLE
                    }
                }
            }
        })
    }

    /**
     * Tabs 0 to 3 are sort, brand, specification and store. Only the tab matching position is
     * bold, dark and shows the up arrow, and only when isOpen is true. Each tab's in-page and
     * pinned copies are set together, so both bars always look the same.
     */
    private fun setUi(position: Int, isOpen: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_all_sort).setTypeface(Typeface.DEFAULT, if (isOpen && position == 0) Typeface.BOLD else Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_all_sort).setTextColor(if (isOpen && position == 0) ContextCompat.getColor(mContext, R.color.a85_D9000000) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000))
        requireView().findViewById<TextView>(R.id.tv_all_top_sort).setTypeface(Typeface.DEFAULT, if (isOpen && position == 0) Typeface.BOLD else Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_all_top_sort).setTextColor(if (isOpen && position == 0) ContextCompat.getColor(mContext, R.color.a85_D9000000) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000))
        requireView().findViewById<ImageView>(R.id.iv_all_sort).setImageResource(if (isOpen && position == 0) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
        requireView().findViewById<ImageView>(R.id.iv_all_top_sort).setImageResource(if (isOpen && position == 0) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)

        requireView().findViewById<TextView>(R.id.tv_brand_sort).setTypeface(Typeface.DEFAULT, if (isOpen && position == 1) Typeface.BOLD else Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_brand_sort).setTextColor(if (isOpen && position == 1) ContextCompat.getColor(mContext, R.color.a85_D9000000) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000))
        requireView().findViewById<TextView>(R.id.tv_brand_top_sort).setTypeface(Typeface.DEFAULT, if (isOpen && position == 1) Typeface.BOLD else Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_brand_top_sort).setTextColor(if (isOpen && position == 1) ContextCompat.getColor(mContext, R.color.a85_D9000000) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000))
        requireView().findViewById<ImageView>(R.id.iv_brand_sort).setImageResource(if (isOpen && position == 1) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
        requireView().findViewById<ImageView>(R.id.iv_brand_top_sort).setImageResource(if (isOpen && position == 1) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)

        requireView().findViewById<TextView>(R.id.tv_specification_sort).setTypeface(Typeface.DEFAULT, if (isOpen && position == 2) Typeface.BOLD else Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_specification_sort).setTextColor(if (isOpen && position == 2) ContextCompat.getColor(mContext, R.color.a85_D9000000) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000))
        requireView().findViewById<TextView>(R.id.tv_specification_top_sort).setTypeface(Typeface.DEFAULT, if (isOpen && position == 2) Typeface.BOLD else Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_specification_top_sort).setTextColor(if (isOpen && position == 2) ContextCompat.getColor(mContext, R.color.a85_D9000000) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000))
        requireView().findViewById<ImageView>(R.id.iv_specification_sort).setImageResource(if (isOpen && position == 2) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
        requireView().findViewById<ImageView>(R.id.iv_specification_top_sort).setImageResource(if (isOpen && position == 2) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)

        requireView().findViewById<TextView>(R.id.tv_shop_sort).setTypeface(Typeface.DEFAULT, if (isOpen && position == 3) Typeface.BOLD else Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_shop_sort).setTextColor(if (isOpen && position == 3) ContextCompat.getColor(mContext, R.color.a85_D9000000) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000))
        requireView().findViewById<TextView>(R.id.tv_shop_top_sort).setTypeface(Typeface.DEFAULT, if (isOpen && position == 3) Typeface.BOLD else Typeface.NORMAL)
        requireView().findViewById<TextView>(R.id.tv_shop_top_sort).setTextColor(if (isOpen && position == 3) ContextCompat.getColor(mContext, R.color.a85_D9000000) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000))
        requireView().findViewById<ImageView>(R.id.iv_shop_sort).setImageResource(if (isOpen && position == 3) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
        requireView().findViewById<ImageView>(R.id.iv_shop_top_sort).setImageResource(if (isOpen && position == 3) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
    }

    /**
     * A null response or null data leaves the brand strip as it was.
     */
    override fun successBrandList(homeBrandBean: HomeBrandBean?) {
        homeBrandBean?.data?.let {
            bigBrandAdapter.setDataList(it.brand_list)
            val brandList = it.brand_list
            if (!brandList.isNullOrEmpty()) {
                // An empty brand list skips this step. Otherwise the first brand is marked
                // selected and its goods are requested, so the goods strip starts with the first
                // brand.
                brandList[0].isSelect = true
                prsenter.getBigGoodsList(mapOf("area_code" to areaCode, "brand_id_list" to brandList[0].brand_id, "page" to "-1", "page_size" to "-1","position_type" to positionType))
            }
        }
    }

    override fun successNewEnjoy(goodsListBean: GoodsListBean?) {
        goodsListBean?.data?.let {
            newPeopleEnjoyAdapter.setDataList(it.goods_list)
            // The empty hint is updated only when the response carries data.
            tvNewPeopleEmpty.visibility = if (newPeopleEnjoyAdapter.itemCount == 0) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun successBrandGoodsList(goodsListBean: GoodsListBean?) {
        goodsListBean?.data?.let {
            bigGoodsAdapter.setDataList(it.goods_list)

            tvBigBrandEmpty.visibility = if (bigGoodsAdapter.itemCount == 0) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun successGuessGoodsList(goodsListBean: GoodsListBean?) {
        goodsListBean?.data?.let {
            hasNext = it.has_next
            // The second argument is true only for page 1, so a refresh is told apart from a
            // load-more.
            mAdapter.update(it.goods_list, page == 1)
        }
        // The empty view and background are updated even when the response has no data, based on
        // the items the adapter already holds.
        tvEmpty.visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.INVISIBLE
        clRoot.setBackgroundColor(if (mAdapter.itemCount == 0) ContextCompat.getColor(mContext, R.color.cl_FFFFFF) else ContextCompat.getColor(mContext, R.color.cl_f4f4f4))
    }

    override fun onRefresh() {
        // Resetting to 1 makes the goods-list response take the page-1 path in
        // successGuessGoodsList.
        page = 1
        prsenter.getNewEnjoy(mapOf("is_newcomer" to "1", "page" to "-1", "page_size" to "-1", "area_code" to areaCode,"position_type" to positionType))
        // areaCode.toInt() requires a numeric area code, such as the initial "0".
        prsenter.getBrandList(areaCode.toInt(),positionType)
        // Ten goods per page, carrying every current filter and the column width.
        prsenter.getGuessGoodsList(mapOf("page" to page, "pagesize" to 10, "area_code" to areaCode, "sort" to sort, "brand_id_list" to brandIdList, "specification_list" to specificationList, "store_id_list" to storeIdList, "width" to itemWidth,"position_type" to positionType))
        // Ends the refresh animation right after the requests are sent, without waiting for their
        // responses.
        springView.onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        // hasNext comes from the last response. Example: after page 1 with has_next true, page
        // becomes 2 and that page is requested.
        if (hasNext) {
            page++
            prsenter.getGuessGoodsList(mapOf("page" to page, "pagesize" to 10, "area_code" to areaCode, "sort" to sort, "brand_id_list" to brandIdList, "specification_list" to specificationList, "store_id_list" to storeIdList, "width" to itemWidth,"position_type" to positionType))
        } else {
            showToast(getString(R.string.no_more_data))
        }
        springView.onFinishFreshAndLoad()
    }

    override fun successGoodsListFilter(goodsListFilterBean: GoodsListFilterBean?) {
        // All three lists are cleared first. If the response has no data, the popups are not given
        // new lists.
        brandPopData.clear()
        specPopData.clear()
        shopPopData.clear()
        goodsListFilterBean?.data?.let { it ->
            it.spec_list?.let {
                if (it.isNotEmpty()) {
                    it.forEach {
                        // Specification entries all get "-1" as their id and the specification
                        // text as their name.
                        specPopData.add(SortPopBean(false, "-1", it))
                    }
                }
            }
            it.brand_list?.let { its ->
                if (its.isNotEmpty()) {
                    its.forEach {
                        brandPopData.add(SortPopBean(false, it.brand_id, it.brand_name))
                    }
                }
            }
            it.store_list?.let { its ->
                if (its.isNotEmpty()) {
                    its.forEach {
                        // Store ids are converted to strings to fit SortPopBean.
                        shopPopData.add(SortPopBean(false, it.store_id.toString(), it.store_name))
                    }
                }
            }
            brandPop.setPopData(brandPopData)
            specPop.setPopData(specPopData)
            shopPop.setPopData(shopPopData)
        }
    }

    /**
     * 获取位置权限
     */
    private fun initLocationPermission(permissionType: Int) {
        // With the permissions already granted, location starts at once. Otherwise the explanation
        // dialog is shown only while the LOCATION_PERMISSION_CHOOSE flag is false; when it is
        // true, location is tried directly.
        if (PermissionUtils.checkMyPermissions(targetActivity, PermissionUtils.neededPermissions)) {
            handleLocation(permissionType)
        } else {
            val choose = SharePreferencesUtil.getBoolean(targetActivity, "LOCATION_PERMISSION_CHOOSE")
            if (!choose) {
                if (permissionDialog == null) {
                    // The dialog is created once and reused on later calls.
                    permissionDialog = PermissionDialog(targetActivity)
                }
                permissionDialog?.show()
                permissionDialog?.setPermissionClick {
                    // requestEachCombined gives one combined result for both permissions. Every
                    // outcome (granted, rationale, denied) goes on to handleLocation, so the
                    // location callbacks, success or error, decide what loads next.
                    addDisposable(rxPermission.requestEachCombined(PermissionUtils.neededPermissions[0], PermissionUtils.neededPermissions[1]).subscribe { permission ->
                        if (permission.granted) {
                            handleLocation(permissionType)
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            handleLocation(permissionType)
                        } else {
                            handleLocation(permissionType)
                        }
                    })
                }
                permissionDialog?.setPermissionTitle("权限请求")
                permissionDialog?.setPermissionContent("“" + getString(R.string.app_name) + "”需要使用您此设备的位置信息\n您可以在“设置>权限管理”中更改权限配置")
                permissionDialog?.setChooseVisibility(true)
            } else {
                handleLocation(permissionType)
            }
        }
    }

    private fun handleLocation(permissionType: Int) {
        // Only type 0 starts the home location lookup; initData passes 0, and other values do
        // nothing here.
        if (permissionType == 0) {
            initHomeLocation()
        }
    }

    private fun initHomeLocation() {
        if (myLocationManager == null) {
            myLocationManager = MyLocationManager(targetActivity)
            myLocationManager!!.setMyLocationCallBack(this)
        }
        // Each call asks the single shared manager for a new fix; the result comes back through
        // locationSuccess or locationError.
        myLocationManager!!.startMyLocation()
    }

    override fun locationLoading() {
    }

    override fun locationSuccess(myLocationModel: MyLocationModel?) {
        myLocationModel?.let {
            // Saving the coordinates and city code means the next initData finds AD_CITY_CODE and
            // skips the location path.
            SharePreferencesUtil.putString(mContext, "latitude", it.latitude.toString())
            SharePreferencesUtil.putString(mContext, "longitude", it.longitude.toString())
            SharePreferencesUtil.putString(mContext, "AD_CITY_CODE", it.adCode)
            SharePreferencesUtil.putString(mContext, "AD_CITY_PROVINCE", it.province)
            SharePreferencesUtil.putString(mContext, "AD_CITY", it.city)
            SharePreferencesUtil.putString(mContext, "AD_CITY_DISTRICT", it.district)
            SharePreferencesUtil.putString(mContext, "POSITION_TYPE", "2")
            areaCode = it.adCode
            latitude = it.latitude.toString()
            longitude = it.longitude.toString()
        }
        // Runs even when the model is null, in which case areaCode keeps its previous value.
        onRefresh()
        prsenter.getGoodsListFilter(-1, -1, areaCode,positionType)
    }

    /**
     * The dialog is created once. After a location error, data is only loaded when the user
     * presses its button, using whatever areaCode is current, which is still "0" if none was ever
     * set.
     */
    override fun locationError(myLocationModel: MyLocationModel?) {
        if (permissionsErrorDialog == null) {
            permissionsErrorDialog = PermissionErrorDialog(targetActivity)
        }
        permissionsErrorDialog?.show()
        permissionsErrorDialog?.setPermissionTitle("提示")
        permissionsErrorDialog?.setPermissionContent("无法获取位置信息，地区已默认至全国" + "\n" + "1.您可以在“设置>权限管理”中更改权限配置" + "\n" + "2.您可以点击“城市”切换区域")
        permissionsErrorDialog?.setChooseVisibility(false)
        permissionsErrorDialog?.setPermissionClick {
            onRefresh()
            prsenter.getGoodsListFilter(-1, -1, areaCode,positionType)
        }
    }

    @Subscribe
    fun onEvent(msg: EventBusModel.SearchManagerModel) {
        when (msg.searchId) {
            // 3 is the id this fragment passes when it opens the search screen from its search
            // icon, so events from other searches are ignored.
            3 -> {
                when (msg.searchType) {
                    "0" -> {
                        ShopListActivity.intentActivity(mContext, 5, msg.searchName, msg.s_id)
                    }
                    "1" -> {
                        // A blank search name is passed as null; searchType values other than "0"
                        // and "1" do nothing.
                        GoodsListActivity.intentActivity(mContext, null, -1, -1, if (msg.searchName.isNullOrBlank()) null else msg.searchName, null, msg.s_id, false)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    @Subscribe
    fun onEvent(msg: EventBusModel.AdCodeModel) {
        areaCode = msg.adCode
        // The area-change event carries only the code, so the position type is read back from
        // preferences before everything is reloaded.
        positionType = SharePreferencesUtil.getString(mContext, "POSITION_TYPE")!!
        onRefresh()
        // Filter options depend on the area, so they are fetched again along with the lists.
        prsenter.getGoodsListFilter(-1, -1, areaCode,positionType)
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }

}
