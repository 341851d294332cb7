/*
 * Shows a paged list of decoration shops that the user can filter by city or district, distance
 * and score. initData reads the saved location and area code, creates the presenter, requests the
 * first page and then the filter options. The filter response fills the three popups. Each popup
 * callback updates a filter field and calls onRefresh, which goes back to page 1. Results arrive
 * in successListData, which stores hasNext so that onLoadmore only asks for another page when the
 * server reported one. setUi keeps the three header tabs in step with whichever popup is open.
 */
package com.tallafen.banji.activity

import android.graphics.Typeface

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DecorateListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.PopSortBean
import com.tallafen.banji.bean.ShopFilterBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.bean.ShopListPostBean
import com.tallafen.banji.contract.DecorateListContract
import com.tallafen.banji.presenter.DecorateListPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.widget.LocalSortGradePop
import com.tallafen.banji.widget.LocalSortPop
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.activity_decorate_list.*

import org.greenrobot.eventbus.Subscribe

class DecorateListActivity : BaseTitleActivity<DecorateListContract.DecorateListPresenter>(),
    DecorateListContract.DecorateListView<DecorateListContract.DecorateListPresenter>,
    SpringView.OnFreshListener {
    private var longitude: String? = null
    private var latitude: String? = null
    /**
     * Taken from the last list response; onLoadmore reads it to decide whether to request another
     * page.
     */
    private var hasNext = false
    /**
     * The current page number. onRefresh sets it back to 1, and successListData reads it to tell a
     * first page from a later one.
     */
    private var page = 1
    /**
     * Area code sent with every list request; choosing the unrestricted city entry, whose value is
     * null, clears it.
     */
    private var adCode: String? = null
    /**
     * Stays null until a distance is picked in distancePop.
     */
    private var distance: String? = null

    /**
     * 店铺列表适配器
     */
    private val mAdapter: DecorateListAdapter by lazy { DecorateListAdapter(this) }

    /**
     * 定位到的城市或区县名称
     */
    private var adCodeName = ""

    /**
     * positionType 定位类型 getString POSITION_TYPE   1 是城市 2是区県
     */
    private var positionType = "1"

    //评分筛选下限
    private var gradeFrom = "0"

    //评分筛选上限
    private var gradeTo = "5"

    /**
     * Stays empty until sucessShopFilterData runs, so the city and distance tabs show a no-data
     * toast before that.
     */
    private val cityData = arrayListOf<PopSortBean>()
    private val distanceData = arrayListOf<PopSortBean>()

    private val addressPop by lazy {
        LocalSortPop(this)
    }

    private val distancePop by lazy {
        LocalSortPop(this)
    }

    private val gradePop by lazy {
        LocalSortGradePop(this)
    }

    override fun getContentView() = R.layout.activity_decorate_list

    override fun initView() {
        setHeadTitle("装修")
        sv.run {
            header = DefaultHeader(this@DecorateListActivity)
            footer = DefaultFooter(this@DecorateListActivity)
            type = SpringView.Type.FOLLOW
            listener = this@DecorateListActivity
        }

        rv_list.run {
            layoutManager = LinearLayoutManager(this@DecorateListActivity)
            adapter = mAdapter
        }
    }

    //收到返回首页的消息时关闭此页面
    @Subscribe
    fun onEvent(string: String) {
        if (string == "ORDER_BACK_HOME_PAGE") {
            finish()
        }
    }

    override fun initData() {
        adCode = SharePreferencesUtil.getString(this, "AD_CITY_CODE")
        latitude = SharePreferencesUtil.getString(mContext, "latitude")
        longitude = SharePreferencesUtil.getString(mContext, "longitude")
        positionType =
            SharePreferencesUtil.getString(this, "POSITION_TYPE") //1 是城市 2是区県
        // The saved city or district name chosen here is later used to preselect the matching
        // entry in the city popup.
        adCodeName = when (positionType) {
            "1" -> {
                SharePreferencesUtil.getString(mContext, "AD_CITY")
            }
            else -> {
                SharePreferencesUtil.getString(mContext, "AD_CITY_DISTRICT")
            }
        }

        // The presenter must exist before onRefresh and getShopFilter are called, because both use
        // it.
        presenter = DecorateListPresenter(this)
        onRefresh()
        presenter.getShopFilter(adCode)
    }

    override fun initListener() {
        super.initListener()
        mAdapter.itemCallBack {
            // Opens the detail page for the tapped shop's store_id, which may be null.
            DecorateShopDetailsActivity.intentActivity(this, it?.store_id)
        }

        /**
         * 顶部筛选 城市
         */
        tv_city.setOnClickListener {
            // Before the filter response arrives cityData is empty. After it, cityData holds at
            // least the unrestricted entry.
            if (cityData.isEmpty()) {
                showToast(getString(R.string.now_no_data_str))
                return@setOnClickListener
            }
            addressPop.showPop(tv_city)
            // Highlights the city tab while its popup is open; the dismiss callback undoes this.
            setUi(0, true)

        }
        /**
         * 顶部筛选 距离
         */
        tv_distance.setOnClickListener {
            if (distanceData.isEmpty()) {
                showToast(getString(R.string.now_no_data_str))
                return@setOnClickListener
            }
            distancePop.showPop(tv_distance)
            setUi(1, true)

        }
        /**
         * 顶部筛选 评分
         */
        tv_grade.setOnClickListener {
            // Unlike the other two tabs, the score popup opens without checking whether its data
            // has loaded.
            gradePop.showPop(tv_grade)
            setUi(2, true)
        }
        /**
         * 筛选城市pop回调监听
         */
        addressPop.localPopDimiss {
            setUi(0, false)
        }
        addressPop.locaSortCallBack {
            adCode = it.value
            tv_city.text = it.key
            // An item whose position is 0 is sent as type "1" (city), and any other position as
            // "2" (district). Positions come from the city_list index in sucessShopFilterData.
            positionType = if (it.position == 0) "1" else "2"//1 是城市 2是区県
            onRefresh()
        }
        /**
         * 筛选距离pop回调监听
         */
        distancePop.localPopDimiss {
            setUi(1, false)
        }
        distancePop.locaSortCallBack {
            distance = it.value
            tv_distance.text = it.key
            onRefresh()
        }
        /**
         * 筛选评分pop回调监听
         */
        gradePop.localGradePopDimiss {
            setUi(2, false)
        }
        gradePop.gradePopCallBack { from, to ->
            gradeFrom = from ?: "0.0"
            gradeTo = to ?: "5.0"
            if (from.isNullOrBlank() || to.isNullOrBlank()) {
                tv_grade.text = "评分"
            } else {
                tv_grade.text = "$gradeFrom-$gradeTo"
            }
            onRefresh()
        }
    }

    override fun onRefresh() {
        // Ends the pull or load animation right away instead of waiting for the response.
        sv.onFinishFreshAndLoad() //完成加载与刷新
        // Going back to page 1 makes successListData treat the next result as a fresh list.
        page = 1
        // Positional request: page, a page size of 20, coordinates, distance, a fixed 7, the score
        // range (such as "0-5" at the start), adCode and positionType.
        presenter.getShopList(
            ShopListPostBean(
                page,
                20,
                latitude,
                longitude,
                distance,
                7,
                "$gradeFrom-$gradeTo",
                null,
                adCode,
                null,
                positionType
            )
        )
    }

    override fun onLoadmore() {
        sv.onFinishFreshAndLoad() //完成加载与刷新
        // The page is only increased when the last response reported more data, so a failed check
        // leaves page unchanged.
        if (hasNext) {
            page++
            presenter.getShopList(
                ShopListPostBean(
                    page,
                    20,
                    latitude,
                    longitude,
                    distance,
                    7,
                    "$gradeFrom-$gradeTo",
                    null,
                    adCode,
                    null,
                    positionType
                )
            )
        } else {
            showToast(getString(R.string.no_more_data))
        }
    }

    /**
     * 设置顶部筛选 字体与图标颜色，图标方向，字体加粗
     */
    private fun setUi(position: Int, isOpen: Boolean) {
        // Only the tab at position is shown bold, dark and with an up arrow while isOpen is true.
        // Calling with isOpen false resets all three tabs.
        tv_city.setTypeface(
            Typeface.DEFAULT,
            if (isOpen && position == 0) Typeface.BOLD else Typeface.NORMAL
        )
        tv_city.setTextColor(
            if (isOpen && position == 0) ContextCompat.getColor(
                mContext,
                R.color.a85_D9000000
            ) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        )
        iv_sort_city.setImageResource(if (isOpen && position == 0) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
        tv_distance.setTypeface(
            Typeface.DEFAULT,
            if (isOpen && position == 1) Typeface.BOLD else Typeface.NORMAL
        )
        tv_distance.setTextColor(
            if (isOpen && position == 1) ContextCompat.getColor(
                mContext,
                R.color.a85_D9000000
            ) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        )
        iv_sort_distance.setImageResource(if (isOpen && position == 1) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
        tv_grade.setTypeface(
            Typeface.DEFAULT,
            if (isOpen && position == 2) Typeface.BOLD else Typeface.NORMAL
        )
        tv_grade.setTextColor(
            if (isOpen && position == 2) ContextCompat.getColor(
                mContext,
                R.color.a85_D9000000
            ) else ContextCompat.getColor(mContext, R.color.city_a35_5A000000)
        )
        iv_sort_grade.setImageResource(if (isOpen && position == 2) R.mipmap.icon_sort_up else R.mipmap.icon_sort_down)
    }

    override fun successListData(shopListBean: ShopListBean?) {
        shopListBean?.data?.let {
            hasNext = it.has_next
            // The flag is true only for page 1, which marks a new list rather than a further page.
            mAdapter.update(it.data_list, page == 1)
        }
    }

    override fun sucessShopFilterData(shopFilterBean: ShopFilterBean?) {

        // The unrestricted entry comes first and carries no area code, so selecting it clears the
        // city filter.
        cityData.add(PopSortBean("不限", null))
        shopFilterBean?.data?.let {
            //构建城市筛选数据
            it.city_list?.forEachIndexed { index, bean ->
                cityData.add(
                    PopSortBean(
                        bean.area_name,
                        bean.area_code,
                        adCodeName == bean.area_name,
                        index
                    )
                )
            }
            //构建距离筛选数据
            it.distance_list?.forEach { dis ->
                distanceData.add(PopSortBean("$dis km", dis.toString()))
            }
            addressPop.setData(cityData)
            distancePop.setData(distanceData)
            // The score options are passed to gradePop directly, without building PopSortBean
            // entries.
            gradePop.setGradeData(it.app_score_list)
        }
    }
}
