/*
 * Shows a filterable two-column list of design schemes with four horizontal filter rows (style,
 * area, house type, color). initData reads the starting filter ids from the launching intent and
 * asks the presenter for the filter options. When designerSchemeStyleSuccess receives them, it
 * fills the rows and calls onRefresh, which sends the first list request. After that, filter taps,
 * pull-to-refresh and load-more all go through postDataToService. That method sends the four ids
 * held in fields, plus the city code and item width, and designerSchemeSuccess puts each result
 * into the grid.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DesignSchemeAdapter
import com.tallafen.banji.adapter.DesignSchemeFilterAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DesignerSchemeListBean
import com.tallafen.banji.bean.DesignerStyleColor
import com.tallafen.banji.bean.DesignerStyleColorBean
import com.tallafen.banji.contract.DesignerSchemeContract
import com.tallafen.banji.presenter.DesignerSchemePresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

/**
 * 设计方案
 */
class DesignSchemeActivity : BaseTitleActivity<DesignerSchemeContract.DesignerSchemePresenter>(),
    DesignerSchemeContract.DesignerSchemeView<DesignerSchemeContract.DesignerSchemePresenter>,
    SpringView.OnFreshListener {

    /**
     * 颜色
     */
    val mColorAdapter: DesignSchemeFilterAdapter by lazy { DesignSchemeFilterAdapter(this) }

    //风格
    val mStyleAdapter: DesignSchemeFilterAdapter by lazy { DesignSchemeFilterAdapter(this) }

    //面积段
    val mAreaAdapter: DesignSchemeFilterAdapter by lazy { DesignSchemeFilterAdapter(this) }

    //户型
    val mHouseTypAdapter: DesignSchemeFilterAdapter by lazy { DesignSchemeFilterAdapter(this) }

    /**
     * 设计方案列表
     */
    val mDesignSchemeAdapter: DesignSchemeAdapter by lazy { DesignSchemeAdapter(this) }
    //颜色
    private var colorIdList = "-1"
    //风格
    private var styleIdList = "-1"
    //面积段
    private var areaIdList = "-1"
    //户型
    private var houseTypeIdList = "-1"
    //默认code
    private var defaultCode = "-1"
    //列表项宽度
    private var itemWidth = 0f

    //提交参数
    private val params: MutableMap<String, Any> = mutableMapOf()

    override fun getContentView(): Int = R.layout.activity_design_scheme

    /**
     * Each filter row scrolls horizontally, and the schemes use a two-span staggered grid. The
     * SpringView gets this activity as its listener, so pulling down calls onRefresh and pulling
     * up calls onLoadmore.
     */
    override fun initView() {

        setHeadTitle("设计方案")

        findViewById<RecyclerView>(R.id.rv_design_scheme_style_list).run {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = mStyleAdapter
        }
        findViewById<RecyclerView>(R.id.rv_design_scheme_area_list).run {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAreaAdapter
        }
        findViewById<RecyclerView>(R.id.rv_design_scheme_house_list).run {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = mHouseTypAdapter
        }
        findViewById<RecyclerView>(R.id.rv_design_scheme_color_list).run {
            layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
            adapter = mColorAdapter
        }
        findViewById<RecyclerView>(R.id.rv_design_scheme_list).run {
            layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            adapter = mDesignSchemeAdapter
        }
        findViewById<SpringView>(R.id.sp_design_scheme_list).run {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            give = SpringView.Give.TOP
            setListener(this@DesignSchemeActivity)
        }
    }

    override fun initData() {
        // The stored city code is sent as area_code in every list request.
        defaultCode = SharePreferencesUtil.getString(mContext, "AD_CITY_CODE")

        // A missing extra falls back to "-1". This is the same id given to the "全部" entry that
        // designerSchemeStyleSuccess adds, so that entry becomes the selected one in that row.
        colorIdList = intent.getStringExtra(SCHEME_COLOR_ID_KEY) ?: "-1"
        styleIdList = intent.getStringExtra(SCHEME_STYLE_ID_KEY) ?: "-1"
        areaIdList = intent.getStringExtra(SCHEME_AREA_ID_KEY) ?: "-1"
        houseTypeIdList = intent.getStringExtra(SCHEME_HOUSE_TYPE_ID_KEY) ?: "-1"

        // Two columns share the screen width minus 33 dp. For example, with a 1080 px screen and
        // dp2px giving 99 px, the width is (1080 - 99) / 2 = 490.5, and the adapter receives 490.
        itemWidth =
            (DisplayUtils.getScreenWidthPixels(mContext as Activity) - DisplayUtils.dp2px(
                mContext,
                33f
            )) / 2.0f
        mDesignSchemeAdapter.homeItemImage = itemWidth.toInt()

        // The presenter must be set before any presenter call. The list is not requested here; it
        // is requested only after the filter options arrive.
        setPresenter(DesignerSchemePresenter(this))
        presenter.getDesignerStyle()
    }

    override fun initListener() {
        super.initListener()

        // A tap replaces only this row's id, keeps the other three, and reloads with isPage false.
        // The callback's first argument is ignored.
        mColorAdapter.itemCallBack { _, filterBean ->
            colorIdList = filterBean.type_id
            postDataToService(false)
        }

        mStyleAdapter.itemCallBack { _, filterBean ->
            styleIdList = filterBean.type_id
            postDataToService(false)
        }

        mAreaAdapter.itemCallBack { _, filterBean ->
            areaIdList = filterBean.type_id
            postDataToService(false)
        }

        mHouseTypAdapter.itemCallBack { _, filterBean ->
            houseTypeIdList = filterBean.type_id
            postDataToService(false)
        }

        mDesignSchemeAdapter.designSchemeCallBack {
            //设计方案详情
            DesignerSchemeDetailsActivity.intentActivity(mContext, it.id.toString())
        }
    }

    /**
     * 网络请求
     */
    fun postDataToService(isPage: Boolean) {
        // The params map is shared across calls, so clearing it first limits each request to these
        // six keys.
        params.clear()
        params["style"] = styleIdList
        params["color"] = colorIdList
        params["area"] = areaIdList
        params["house"] = houseTypeIdList
        params["area_code"] = defaultCode
        // The unrounded float width is sent, not the Int given to the adapter.
        params["width"] = itemWidth
        presenter.getDesignerSchemeList(params, isPage)
    }

    /**
     * A refresh sends isPage false and keeps every current filter id.
     */
    override fun onRefresh() {
        postDataToService(false)
        findViewById<SpringView>(R.id.sp_design_scheme_list).onFinishFreshAndLoad()
    }

    /**
     * addPageStr runs before the request, so the presenter's paging state is advanced by the time
     * getDesignerSchemeList is called with isPage true.
     */
    override fun onLoadmore() {
        presenter.addPageStr()
        postDataToService(true)
        findViewById<SpringView>(R.id.sp_design_scheme_list).onFinishFreshAndLoad()
    }

    /**
     * 设计方案 success
     */
    override fun designerSchemeSuccess(
        designerSchemeListBean: DesignerSchemeListBean,
        isPage: Boolean
    ) {
        val designerSchemeListData = designerSchemeListBean.data
        // The update flag is !isPage: true for a refresh or filter change, false for load-more.
        // The empty view then checks the adapter's total item count after the update, not the size
        // of this page.
        mDesignSchemeAdapter.update(designerSchemeListData.data_list, !isPage)
        findViewById<TextView>(R.id.tv_design_scheme_empty).visibility = if (mDesignSchemeAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    /**
     * 过滤条件 success
     */
    override fun designerSchemeStyleSuccess(designerStyleColorBean: DesignerStyleColorBean) {
        val designerStyleColorData = designerStyleColorBean.data
        // Each option list gets a "全部" entry with type_id "-1" at index 0 before matching, so the
        // default id "-1" always finds an entry to flag.
        designerStyleColorData.style.add(0, DesignerStyleColor("", "-1", "全部", false))
        findFilterIndex(designerStyleColorData.style, styleIdList)
        mStyleAdapter.update(designerStyleColorData.style, true)

        designerStyleColorData.color.add(0, DesignerStyleColor("", "-1", "全部", false))
        findFilterIndex(designerStyleColorData.color, colorIdList)
        mColorAdapter.update(designerStyleColorData.color, true)

        designerStyleColorData.house.add(0, DesignerStyleColor("", "-1", "全部", false))
        findFilterIndex(designerStyleColorData.house, houseTypeIdList)
        mHouseTypAdapter.update(designerStyleColorData.house, true)

        designerStyleColorData.area.add(0, DesignerStyleColor("", "-1", "全部", false))
        findFilterIndex(designerStyleColorData.area, areaIdList)
        mAreaAdapter.update(designerStyleColorData.area, true)

        // The first list request is sent here, so it starts only once the filter rows are filled.
        onRefresh()
    }

    private fun findFilterIndex(
        filterList: ArrayList<DesignerStyleColor>,
        filterId: String
    ) {
        // Only the first entry with an equal type_id is flagged, and other flags are left
        // unchanged. If no entry matches, nothing in that row is flagged, but that id is still
        // sent in list requests.
        filterList.firstOrNull { it.type_id == filterId }?.run { isDesignSchemeFilter = true }
    }

    companion object {
        const val SCHEME_COLOR_ID_KEY = "SCHEME_COLOR_ID_KEY"
        const val SCHEME_STYLE_ID_KEY = "SCHEME_STYLE_ID_KEY"
        const val SCHEME_AREA_ID_KEY = "SCHEME_AREA_ID_KEY"
        const val SCHEME_HOUSE_TYPE_ID_KEY = "SCHEME_HOUSE_TYPE_ID_KEY"
        /**
         * Each id becomes the starting filter for its row; passing "-1" starts that row on "全部".
         */
        fun intentActivity(
            context: Context,
            mColorId: String,
            mStyleId: String,
            mAreaId: String,
            mHouseTypeId: String
        ) {
            Intent(context, DesignSchemeActivity::class.java).run {
                putExtra(SCHEME_COLOR_ID_KEY, mColorId)
                putExtra(SCHEME_STYLE_ID_KEY, mStyleId)
                putExtra(SCHEME_AREA_ID_KEY, mAreaId)
                putExtra(SCHEME_HOUSE_TYPE_ID_KEY, mHouseTypeId)
                context.startActivity(this)
            }
        }
    }
}
