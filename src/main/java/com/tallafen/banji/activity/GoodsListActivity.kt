/*
 * Shows a paged, filterable list of goods with a cart badge, category tabs and four sort/filter
 * popups. The companion launcher packs the entry parameters into extras, and initData reads them
 * back before it asks the presenter for filter options, the cart count, and either the subcategory
 * tabs or the first page. Filter state is kept in string fields where "-1" means "not set".
 * onRefresh and onLoadmore turn that state into one shared parameter map for
 * presenter.getGoodsList, and the presenter's success callbacks fill the adapter, the tabs, the
 * popups and the badge. EventBus messages can close the screen, reload the cart count, or reset
 * every filter for a newly chosen category.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.ArrayMap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.GoodsListAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.GoodsListFilterBean
import com.tallafen.banji.bean.NextCateBean
import com.tallafen.banji.bean.NextCateCate
import com.tallafen.banji.bean.PopSortBean
import com.tallafen.banji.bean.ShopCarNum
import com.tallafen.banji.bean.ShopCarOptionPostBean
import com.tallafen.banji.bean.SortPopBean
import com.tallafen.banji.contract.GoodsListContract
import com.tallafen.banji.presenter.GoodsListPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.CommonSortPop
import com.tallafen.banji.widget.GoodsAttrSelectDialog
import com.tallafen.banji.widget.LocalSortPop
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as the view for its presenter and as the SpringView listener, so pull-down reaches
 * onRefresh and pull-up reaches onLoadmore.
 */
class GoodsListActivity : BaseActivity<GoodsListContract.GoodsListPresenter>(), GoodsListContract.GoodsListView<GoodsListContract.GoodsListPresenter>, SpringView.OnFreshListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_goods_list
    }

    companion object {
        /**
         * Each argument goes into an extra under the key that initData reads, so the key strings
         * here and there must stay identical. A null cateId or cate_level stored here makes
         * getIntExtra return its default of -1.
         */
        fun intentActivity(context: Context, storeId: String?, cateId: Int?, cate_level: Int?, searchName: String?, brandId: String?, sId: String?, isNeedTab: Boolean? = true, isAllSort: Boolean? = false) {
            var intent = Intent(context, GoodsListActivity::class.java);
            intent.putExtra("STROE_ID", storeId)
            intent.putExtra("CATE_ID", cateId)
            intent.putExtra("cate_level", cate_level)
            intent.putExtra("IS_NEED_TAB", isNeedTab)
            intent.putExtra("SEARCH_NAME", searchName)
            intent.putExtra("BRAND_ID", brandId)
            intent.putExtra("SEARCH_SID", sId)
            intent.putExtra("INTENT_FROM", isAllSort)
            context.startActivity(intent);
        }

    }

    /**
     * One adapter instance is shared by the RecyclerView and by the item and add callbacks
     * registered in initListener.
     */
    private val mAdapter by lazy {
        GoodsListAdapter(this)
    }

    /**
     * 综合排序
     */
    private val allSortPop by lazy {
        LocalSortPop(this)
    }
    /**
     * The value of each entry becomes the "sort" field. "-1" is the same sentinel as the field's
     * default, so choosing the first entry removes "sort" from the request.
     */
    private var allSortPopData = arrayListOf<PopSortBean>(
            PopSortBean("综合排序", "-1"),
            PopSortBean("价格从低到高", "0"),
            PopSortBean("价格从高到底", "1")
    )

    private val brandPop by lazy {
        CommonSortPop(this)
    }
    /**
     * Filled only by successGoodsListFilter; while it is empty, tapping the brand header shows a
     * toast instead of the popup.
     */
    private var brandPopData = ArrayList<SortPopBean>()

    /**
     * 规格
     */
    private val specPop by lazy {
        CommonSortPop(this)
    }
    /**
     * Entries are built with id "-1" and the spec text as their label.
     */
    private var specPopData = ArrayList<SortPopBean>()

    /**
     * 商家
     */
    private val shopPop by lazy {
        CommonSortPop(this)
    }
    private var shopPopData = ArrayList<SortPopBean>()

    /**
     * 商品属性取值
     */
    private val attrDialog by lazy {
        GoodsAttrSelectDialog(this)
    }

    /**
     * 基础参数
     */
    private var tabList = arrayListOf<NextCateCate>()
    /**
     * onRefresh resets this to 1, and onLoadmore raises it before each request.
     * sucessGoodsListData compares it with 1 to decide between replacing and appending the list.
     */
    private var page = 1
    /**
     * These string filters use "-1" for "not set", and onRefresh/onLoadmore leave any such field
     * out of the request map.
     */
    private var storeId = "-1"
    private var sort = "-1"
    private var cateId = -1
    private var cate_level = -1
    private var searchName = "-1"
    private var specificationList = "-1"
    private var storeIdList = "-1"
    private var brandIdList = "-1"
    /**
     * Captured from the tapped list item, because the attribute dialog's confirm callback builds
     * the cart request from these fields.
     */
    private var goodsId = ""
    private var isGift = 0
    /**
     * Unlike the other filters, this one means "not set" when blank, not when "-1".
     */
    private var sId = ""
    /**
     * Falls back to "0" when the stored city code is blank.
     */
    private var areaCode = "0"
    private var isNeedTab = true
    /**
     * The value "LOGIN_NOT" means no user is logged in; it gates the cart icon, the add button and
     * the initial cart-count request.
     */
    private var loginType = "LOGIN_NOT"
    private var hasNext = false
    /**
     * True when the screen was launched from the all-category page; the sort icon then finishes
     * this screen rather than opening another category page.
     */
    private var isAllSort = false

    /**
     * 购物车数量
     */
    private var carNum = 0


    /**
     * Also reads the stored role into loginType, which initData checks before asking for the cart
     * count.
     */
    override fun initView() {
        allSortPop.setData(allSortPopData)
        loginType = (SharePreferencesUtil.getString(this, "USER_ROLE")) ?: "LOGIN_NOT"
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@GoodsListActivity)
            adapter = mAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusableInTouchMode = false
        }
        findViewById<SpringView>(R.id.sv).apply {
            setHeader(DefaultHeader(this@GoodsListActivity))
            setFooter(DefaultFooter(this@GoodsListActivity))
            type = SpringView.Type.FOLLOW
            // Pull-down gestures end in onRefresh and pull-up gestures in onLoadmore.
            setListener(this@GoodsListActivity)
        }
    }

    override fun initData() {
        // A blank stored code is replaced by "0", so area_code is always sent.
        areaCode = SharePreferencesUtil.getString(mContext, "AD_CITY_CODE")
        if (StringUtil.isBlank(areaCode)) {
            areaCode = "0"
        }
        // The presenter must exist before any presenter call below.
        presenter = GoodsListPresenter(this)
        // The cart count is only fetched for a logged-in role.
        if (loginType != "LOGIN_NOT") {
            presenter.getShopCarNum();
        }
        this.storeId = intent.getStringExtra("STROE_ID") ?: "-1"
        cateId = intent.getIntExtra("CATE_ID", -1)
        cate_level = intent.getIntExtra("cate_level", -1)
        brandIdList = intent.getStringExtra("BRAND_ID") ?: "-1"
        sId = intent.getStringExtra("SEARCH_SID") ?: ""
        isNeedTab = intent.getBooleanExtra("IS_NEED_TAB", true)
        searchName = intent.getStringExtra("SEARCH_NAME") ?: "-1"
        isAllSort = intent.getBooleanExtra("INTENT_FROM", false)

        // Filter options are requested once, for the launch category. This call is also the first
        // read of positionType, which is lazily loaded from preferences.
        presenter.getGoodsListFilter(cateId, cate_level, areaCode, positionType)
        // With tabs, an "全部" entry for the launch category is placed first and the subcategories
        // are appended in sucessNextCateData. This branch does not call onRefresh itself, so the
        // list here is fetched through onTabSelected.
        if (isNeedTab) {
            tabList.add(NextCateCate(cateId, cate_level, "全部", -1, -1, -1, -1))
            presenter.getNextCate(cateId, cate_level)
        } else {
            // Without tabs, the tab bar is hidden and the first page is requested directly.
            findViewById<TabLayout>(R.id.tab).visibility = View.GONE
            onRefresh()
        }


    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.tv_title).setOnClickListener {
            startActivity(GoodsDetailsActivity::class.java)
        }
        /**
         * 返回
         */
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        /**
         * 全部
         */
        findViewById<ImageView>(R.id.iv_sort).setOnClickListener {
            // Finishing here avoids stacking a second category page on top of the one that opened
            // this screen.
            if (isAllSort) {
                finish()
            } else {
                AllSortActivity.intentActivity(this, -1, -1, "INTENT_FROM_GOODS_LIST")
            }
        }

        findViewById<ImageView>(R.id.iv_search).setOnClickListener {
            // Opens the search screen for a result and ignores anything but RESULT_OK. A blank key
            // clears the name filter back to "-1"; for example, a key of "milk" is sent as
            // goods_name on page 1. The subscription is handed to addDisposable.
            addDisposable(avoidOnResult.startForResult(SearchManagerActivity.intentResultActivity(this, 1)).filter {
                it.resultCode == Activity.RESULT_OK
            }.subscribe {
                searchName = if (StringUtil.isBlank(it.data.getStringExtra("SEARCH_KEY"))) {
                    "-1"
                } else {
                    it.data.getStringExtra("SEARCH_KEY") ?: ""
                }
                onRefresh()
            })

        }

        /**
         * 购物车
         */
        findViewById<ImageView>(R.id.iv_shop_car).setOnClickListener {
            // When not logged in, the login screen opens instead of the cart.
            if (loginType == "LOGIN_NOT") {//登录
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            startActivity(ShopCarActivity::class.java)
        }

        /**
         * 综合排序
         */
        findViewById<TextView>(R.id.tv_all_sort).setOnClickListener {
            // setUi(0, true) highlights this header while the popup is open; the dismiss callback
            // below resets it.
            allSortPop.showPop(findViewById<TextView>(R.id.tv_all_sort))
            setUi(0, true)
        }

        /**
         * 品牌
         */
        findViewById<TextView>(R.id.tv_brand_sort).setOnClickListener {
            // All three common popups are anchored on the tv_all_sort view, not on their own
            // header.
            if (brandPopData.isEmpty()) {
                showToast(getString(R.string.now_no_data_str))
                return@setOnClickListener
            }
            brandPop.showPop(findViewById<TextView>(R.id.tv_all_sort))
            setUi(1, true)
        }
        /**
         * 规格
         */
        findViewById<TextView>(R.id.tv_specification_sort).setOnClickListener {
            if (specPopData.isEmpty()) {
                showToast(getString(R.string.now_no_data_str))
                return@setOnClickListener
            }
            specPop.showPop(findViewById<TextView>(R.id.tv_all_sort))
            setUi(2, true)
        }
        /**
         * 商家
         */
        findViewById<TextView>(R.id.tv_shop_sort).setOnClickListener {
            if (shopPopData.isEmpty()) {
                showToast(getString(R.string.now_no_data_str))
                return@setOnClickListener
            }
            shopPop.showPop(findViewById<TextView>(R.id.tv_all_sort))
            setUi(3, true)
        }

        /**
         * 排序弹窗dimiss回调
         */
        allSortPop.localPopDimiss {
            // Dismissing any popup resets every header to its normal style, because setUi with
            // false matches no index.
            setUi(0, false)
        }

        /**
         * 排序弹窗选择回调
         */
        allSortPop.locaSortCallBack {
            // A null value falls back to "-1". For example, picking "价格从低到高" sets sort to "0",
            // shows that label on the header and reloads page 1.
            sort = it.value ?: "-1"
            findViewById<TextView>(R.id.tv_all_sort).text = it.key
            onRefresh()
        }

        /**
         * 品牌选择弹窗dimiss回调
         */
        brandPop.commonSortDimissCallBack {
            setUi(1, false)
        }

        /**
         * 品牌选择弹窗选择回调
         */
        brandPop.commonSortCallBack { idList, nameList ->
            brandIdList = if (idList.isBlank()) "-1" else idList
            // Blank ids from the popup reset the filter to "-1", and blank names restore the
            // default header label. Either way the list reloads from page 1 with the other filters
            // kept.
            findViewById<TextView>(R.id.tv_brand_sort).text = if (nameList.isBlank()) "品牌" else nameList
            onRefresh()
        }

        /**
         * 规格选择弹窗dimiss回调
         */
        specPop.commonSortDimissCallBack {
            setUi(2, false)
        }

        /**
         * 规格选择弹窗选择回调
         */
        specPop.commonSortCallBack { idList, nameList ->
            specificationList = if (idList.isBlank()) "-1" else idList
            // Same reset rules as the brand callback: blank ids become "-1" and a blank name
            // restores "规格".
            findViewById<TextView>(R.id.tv_specification_sort).text = if (nameList.isBlank()) "规格" else nameList
            onRefresh()
        }

        /**
         * 商家选择弹窗dimiss回调
         */
        shopPop.commonSortDimissCallBack {
            setUi(3, false)
        }

        /**
         * 商家选择弹窗选择回调
         */
        shopPop.commonSortCallBack { idList, nameList ->
            setUi(3, false)
            // Unlike the brand and spec callbacks, this one also resets the header styling itself
            // before it applies the new store filter.
            storeIdList = if (idList.isBlank()) "-1" else idList
            findViewById<TextView>(R.id.tv_shop_sort).text = if (nameList.isBlank()) "商家" else nameList
            onRefresh()
        }

        /**
         * 列表条目点击
         */
        mAdapter.itemCallBack {
            // Opens the detail page for the tapped item's goods_id.
            GoodsDetailsActivity.inetentActivity(this, it.goods_id)
        }

        /**
         * 列表点击添加
         */
        mAdapter.addCallBack {
            // Adding to the cart requires login. Otherwise the item's id and gift flag are kept
            // for the confirm callback, and the dialog is given the id before it loads that goods'
            // attributes.
            if (loginType == "LOGIN_NOT") {//登录
                startActivity(LoginActivity::class.java)
                return@addCallBack
            }
            goodsId = it.goods_id
            isGift = it.is_gift
            attrDialog.setGoodsId(it.goods_id, "")
            attrDialog.loadAttrData()
        }

        /**
         * 属性选择回调
         */
        attrDialog.attrSelectCallBack { goodsId, goodsNum, inputNum, amount, kindsName, specName, pickerData ->
            presenter.postAddShopCar(ShopCarOptionPostBean(kindsName, this@GoodsListActivity.goodsId, goodsNum, amount.toString(), isGift, pickerData, null, null))
        }

        /**
         * tab选择
         */
        findViewById<TabLayout>(R.id.tab).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                // The tab position indexes tabList because tabs are created in the same order as
                // its entries. A null tab maps to position 0, the "全部" entry, and the other
                // filters are kept when the tab changes.
                cateId = tabList.get(p0?.position ?: 0).cate_id
                cate_level = tabList.get(p0?.position ?: 0).cate_level
                onRefresh()
            }
        })
    }

    /**
     * Index 0 is the overall sort, 1 brand, 2 spec and 3 shop. Only the header whose index matches
     * while isOpen is true turns bold, dark and gets the up arrow; every other header is reset. So
     * calling it with false resets all four.
     */
    private fun setUi(postion: Int, isOpen: Boolean) {
        findViewById<TextView>(R.id.tv_all_sort).setTypeface(Typeface.DEFAULT, if (isOpen && postion == 0) {
            Typeface.BOLD
        } else {
            Typeface.NORMAL
        })
        findViewById<TextView>(R.id.tv_all_sort).setTextColor(if (isOpen && postion == 0) {
            ContextCompat.getColor(mContext, R.color.a85_D9000000)
        } else {
            ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        })
        findViewById<ImageView>(R.id.iv_all_sort).setImageResource(if (isOpen && postion == 0) {
            R.mipmap.icon_sort_up
        } else {
            R.mipmap.icon_sort_down
        })

        findViewById<TextView>(R.id.tv_brand_sort).setTypeface(Typeface.DEFAULT, if (isOpen && postion == 1) {
            Typeface.BOLD
        } else {
            Typeface.NORMAL
        })
        findViewById<TextView>(R.id.tv_brand_sort).setTextColor(if (isOpen && postion == 1) {
            ContextCompat.getColor(mContext, R.color.a85_D9000000)
        } else {
            ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        })
        findViewById<ImageView>(R.id.iv_brand_sort).setImageResource(if (isOpen && postion == 1) {
            R.mipmap.icon_sort_up
        } else {
            R.mipmap.icon_sort_down
        })

        findViewById<TextView>(R.id.tv_specification_sort).setTypeface(Typeface.DEFAULT, if (isOpen && postion == 2) {
            Typeface.BOLD
        } else {
            Typeface.NORMAL
        })
        findViewById<TextView>(R.id.tv_specification_sort).setTextColor(if (isOpen && postion == 2) {
            ContextCompat.getColor(mContext, R.color.a85_D9000000)
        } else {
            ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        })
        findViewById<ImageView>(R.id.iv_specification_sort).setImageResource(if (isOpen && postion == 2) {
            R.mipmap.icon_sort_up
        } else {
            R.mipmap.icon_sort_down
        })

        findViewById<TextView>(R.id.tv_shop_sort).setTypeface(Typeface.DEFAULT, if (isOpen && postion == 3) {
            Typeface.BOLD
        } else {
            Typeface.NORMAL
        })
        findViewById<TextView>(R.id.tv_shop_sort).setTextColor(if (isOpen && postion == 3) {
            ContextCompat.getColor(mContext, R.color.a85_D9000000)
        } else {
            ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        })
        findViewById<ImageView>(R.id.iv_shop_sort).setImageResource(if (isOpen && postion == 3) {
            R.mipmap.icon_sort_up
        } else {
            R.mipmap.icon_sort_down
        })
    }


    /**
     * 参数
     */
    private val paramsMap = ArrayMap<String, Any>()
    /**
     * Read from preferences on first use and sent unchanged as position_type with every list
     * request.
     */
    private val positionType by lazy {
        SharePreferencesUtil.getString(this, "POSITION_TYPE")
    }

    /**
     * The spinner is finished right after the request is dispatched, not when the response
     * arrives. With no next page only a toast is shown.
     */
    override fun onLoadmore() {
        paramsMap.clear()
        if (hasNext) {
            // The page is raised before the request. For example, after page 1 reported has_next
            // true, this sends page 2 with the same filters.
            paramsMap["page"] = ++page
            paramsMap["pagesize"] = 20
            if (storeId != "-1") {
                paramsMap["store_id"] = storeId
            }
            if (searchName != "-1") {
                paramsMap["goods_name"] = searchName
            }
            if (sort != "-1") {
                paramsMap["sort"] = sort
            }
            if (brandIdList != "-1") {
                paramsMap["brand_id_list"] = brandIdList
            }
            if (specificationList != "-1") {
                paramsMap["specification_list"] = specificationList
            }
            if (storeIdList != "-1") {
                paramsMap["store_id_list"] = storeIdList
            }
            // s_id is sent only when the search id is non-blank.
            if (!sId.isBlank()) {
                paramsMap["s_id"] = sId
            }
            paramsMap["cate_id"] = cateId
            paramsMap["cate_level"] = cate_level
            paramsMap["area_code"] = areaCode
            paramsMap["position_type"] = positionType
            presenter.getGoodsList(paramsMap)
        } else {
            showToast(getString(R.string.no_more_data))
        }
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    /**
     * Every filter, search and tab change ends here. Because page is reset to 1,
     * sucessGoodsListData replaces the list instead of appending to it.
     */
    override fun onRefresh() {
        page = 1
        paramsMap.clear()
        paramsMap["page"] = page
        paramsMap["pagesize"] = 20
        if (storeId != "-1") {
            paramsMap["store_id"] = storeId
        }
        if (searchName != "-1") {
            paramsMap["goods_name"] = searchName
        }
        if (sort != "-1") {
            paramsMap["sort"] = sort
        }
        if (brandIdList != "-1") {
            paramsMap["brand_id_list"] = brandIdList
        }
        if (specificationList != "-1") {
            paramsMap["specification_list"] = specificationList
        }
        if (storeIdList != "-1") {
            paramsMap["store_id_list"] = storeIdList
        }
        if (!sId.isBlank()) {
            paramsMap["s_id"] = sId
        }
        paramsMap["cate_id"] = cateId
        paramsMap["cate_level"] = cate_level
        paramsMap["area_code"] = areaCode
        paramsMap["position_type"] = positionType
        presenter.getGoodsList(paramsMap)
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    /**
     * 下级分类数据加载成功
     */
    override fun sucessNextCateData(nextCateBean: NextCateBean?) {
        // New subcategories are appended after the entries already in tabList, then a tab is added
        // for each entry, including the "全部" entry added before the request.
        nextCateBean?.data?.cate_list?.let { tabList.addAll(it) }
        for (item in tabList) {
            findViewById<TabLayout>(R.id.tab).addTab(findViewById<TabLayout>(R.id.tab).newTab().setText(item.cate_name))
        }
    }

    /**
     * 商品列表数据加载成功
     */
    override fun sucessGoodsListData(goodsListBean: GoodsListBean?) {
        // Page 1 replaces the adapter's items and later pages append to them. hasNext is updated
        // from the response, and null data leaves both unchanged.
        goodsListBean?.data?.let {
            mAdapter.update(it.goods_list, page == 1)
            hasNext = it.has_next
        }
        // The empty label is shown only when the adapter holds no items after this update.
        if (mAdapter.itemCount == 0) {
            findViewById<TextView>(R.id.tv_empty).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.tv_empty).visibility = View.INVISIBLE
        }
    }

    /**
     * 加入购物车成功
     */
    override fun successAdd() {
        // Re-fetches the count so the badge reflects the item just added.
        presenter.getShopCarNum()
        showToast(getString(R.string.success_add_in_shop_car_str))
    }

    @Subscribe
    fun onEvent(msg: String) {
        when (msg) {
            "ORDER_BACK_HOME_PAGE" -> {
                finish()
            }

            "SHOP_CAR_NUM_CHANGE" -> {
                presenter.getShopCarNum()
            }
            else -> {
            }
        }
    }

    /**
     * 分类选择回调
     */
    @Subscribe
    fun onSortEvent(sortCate: EventBusModel.SortCateModel) {
        // A new category clears the search, the sort and all three filters, and restores every
        // header label.
        cate_level = sortCate.cateLevel
        cateId = sortCate.cateId
        findViewById<TextView>(R.id.tv_all_sort).text = "综合排序"
        findViewById<TextView>(R.id.tv_brand_sort).text = "品牌"
        findViewById<TextView>(R.id.tv_specification_sort).text = "规格"
        findViewById<TextView>(R.id.tv_shop_sort).text = "商家"
        searchName = "-1"
        sort = "-1"
        specificationList = "-1"
        storeIdList = "-1"
        brandIdList = "-1"
        findViewById<TabLayout>(R.id.tab).visibility = View.VISIBLE;
        // Tabs are removed before tabList is rebuilt so that tab positions keep matching list
        // indices. The list is reloaded only once a tab selection reaches onRefresh.
        findViewById<TabLayout>(R.id.tab).removeAllTabs()
        tabList.clear()
        tabList.add(NextCateCate(cateId, cate_level, "全部", -1, -1, -1, -1))
        presenter.getNextCate(cateId, cate_level)

    }

    /**
     * 筛选项加载成功
     */
    override fun successGoodsListFilter(goodsListFilterBean: GoodsListFilterBean?) {
        // A null response or null data returns before any popup is given data.
        val data = goodsListFilterBean?.data ?: return
        val specList = data.spec_list
        if (specList != null) {
            for (item in specList) {
                specPopData.add(SortPopBean(false, "-1", item))
            }
        }
        val brandList = data.brand_list
        if (brandList != null) {
            for (item in brandList) {
                brandPopData.add(SortPopBean(false, item.brand_id, item.brand_name))
            }
        }
        val storeList = data.store_list
        if (storeList != null) {
            for (item in storeList) {
                // store_id is converted to text because popup ids are compared as strings.
                shopPopData.add(SortPopBean(false, item.store_id.toString(), item.store_name))
            }
        }
        // Marks the brand whose id equals the launch brand id as selected and shows its name on
        // the header. For example, a launch brand id of "12" selects only the entry whose id is
        // exactly "12".
        if (!brandIdList.isBlank() && brandIdList != "-1") {
            for (item in brandPopData) {
                if (item.id == brandIdList) {
                    item.isSelect = true
                    findViewById<TextView>(R.id.tv_brand_sort).text = item.text
                }
            }
        }
        brandPop.setPopData(brandPopData)
        specPop.setPopData(specPopData)
        shopPop.setPopData(shopPopData)

    }

    /**
     * 购物车数量加载成功
     */
    override fun successShopCarNum(shopCarNum: ShopCarNum?) {
        // A null response leaves the badge unchanged. A count of 3 shows "3", and a count of 0 or
        // less hides the badge.
        if (shopCarNum != null) {
            carNum = shopCarNum.data
            findViewById<TextView>(R.id.tv_car_num).visibility = if (carNum > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            findViewById<TextView>(R.id.tv_car_num).text = carNum.toString()
        }
    }

    override fun setEventBusRegister(): Boolean {
        return true;
    }

}
