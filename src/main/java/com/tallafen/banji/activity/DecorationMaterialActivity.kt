/*
 * Shows a list of shops that can be filtered and paged, and opens a coupon dialog for a tapped
 * shop. Filter callbacks, a search result and pull-to-refresh all end in onRefresh. That calls
 * postDataToService, which rebuilds the request parameters from the filter fields held by the base
 * activity and hands them to the presenter. The presenter answers through successShopListData,
 * which either replaces or appends the list and shows or hides the empty label. The presenter must
 * be set in initData before the first request is sent.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.LocalAdapter
import com.tallafen.banji.bean.ShopFilterSortBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.contract.CustomerShopListContract
import com.tallafen.banji.listener.ShopFilterListener
import com.tallafen.banji.presenter.CustomerShopListPresenter
import com.tallafen.banji.widget.CouponBottomDialog
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

/**
 * @Description: 装修建材
 */
class DecorationMaterialActivity : BaseShopFilterActivity<CustomerShopListContract.CustomerShopListPresenter>(),
    CustomerShopListContract.CustomerShopListView<CustomerShopListContract.CustomerShopListPresenter>,
    ShopFilterListener.OnShopFilterResultListener,
    SpringView.OnFreshListener {
    /**
     * Lazy creation means mContext is first read when initView attaches the adapter, not while the
     * activity object is being built.
     */
    private val mAdapter by lazy {
        LocalAdapter(mContext)
    }

    /**
     * A single dialog instance is reused, and each tap only changes its store id.
     */
    private val couponDialog by lazy {
        CouponBottomDialog(this)
    }

    /**
     * This map is cleared and refilled before every request, so a key left out this time, such as
     * store_role, is not carried over from an earlier filter.
     */
    var params = mutableMapOf<String, Any>()

    override fun initView() {
        super.initView()
        setHeadTitle("装修建材")
        val springView = findViewById<SpringView>(R.id.sp_decoration_material)
        springView.header = DefaultHeader(mContext)
        springView.footer = DefaultFooter(mContext)
        springView.type = SpringView.Type.FOLLOW
        springView.listener = this
        val rvShopList = findViewById<RecyclerView>(R.id.rv_decoration_material_list)
        rvShopList.layoutManager = LinearLayoutManager(mContext)
        rvShopList.adapter = mAdapter

        // The store id is set before show and loadData, so the dialog loads coupons for the shop
        // that was just tapped.
        mAdapter.localCallBack {
            couponDialog.run {
                setStoreId(it.store_id)
                show()
                loadData()
            }
        }
    }

    override fun initData() {
        super.initData()
        // onRefresh calls the presenter at once, so it must be assigned first.
        presenter = CustomerShopListPresenter(this)
        onRefresh()
    }

    private fun postDataToService(isPage: Boolean) {
        params.clear()
        // Latitude and longitude are sent only when not blank. The other filter keys are always
        // sent, even when empty.
        if (mLatitude.isNotBlank())
            params["latitude"] = mLatitude
        if (mLongitude.isNotBlank())
            params["longitude"] = mLongitude
        params["distance"] = mDistance
        // The score range is sent as one string, e.g. gradeFrom "3" and gradeTo "5" become "3-5".
        params["score"] = "$mGradeFrom-$mGradeTo"
        params["area_code"] = mAdCode
        params["position_type"] = mPositionType
        params["type"] = 5
        params["store_name"] = storeName
        // "-1" means no shop-type filter, so the store_role key is left out.
        if (mShopType != "-1") {
            params["store_role"] = mShopType
        }
        presenter.postCustomerShopList(params, isPage)
    }

    override fun initListener() {
        super.initListener()
        setOnShopFilterResultListener(this)
        setRightImageBtn(R.mipmap.ic_search_black) {
            addDisposable(avoidOnResult.startForResult(
                SearchManagerActivity.intentResultActivity(
                    this, 0
                )
            )
                .filter {
                    it.resultCode == Activity.RESULT_OK
                }
                .subscribe {
                    // A missing extra becomes an empty store name, which clears the search on the
                    // next request.
                    val searchKey = it.data.getStringExtra("SEARCH_KEY")
                    storeName = searchKey ?: ""
                    onRefresh()
                })
        }
    }

    /**
     * Each filter callback first lets the base class store the chosen value, then reloads the
     * first page with it.
     */
    override fun onFilterAddress(addressData: ShopFilterSortBean) {
        super.onFilterAddress(addressData)
        onRefresh()
    }

    override fun onFilterDistance(distanceData: ShopFilterSortBean) {
        super.onFilterDistance(distanceData)
        onRefresh()
    }

    override fun onFilterScore(gradeFrom: String, gradeTo: String) {
        super.onFilterScore(gradeFrom, gradeTo)
        onRefresh()
    }

    override fun onFilterShopType(shopTypeData: ShopFilterSortBean) {
        super.onFilterShopType(shopTypeData)
        onRefresh()
    }

    override fun onRefresh() {
        postDataToService(false)
        // The spring view is finished as soon as the request is sent, not when the response
        // arrives.
        findViewById<SpringView>(R.id.sp_decoration_material).onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        // The presenter's page counter is moved forward before the request, and isPage true makes
        // the result append.
        presenter.addPageStr()
        postDataToService(true)
        findViewById<SpringView>(R.id.sp_decoration_material).onFinishFreshAndLoad()
    }

    override fun successShopListData(shopListBean: ShopListBean, isPage: Boolean) {
        val data = shopListBean.data
        // !isPage chooses replace or append: a refresh (isPage false) replaces the rows, while
        // load-more adds the new page after the rows already shown.
        mAdapter.update(data.data_list, !isPage)
        // INVISIBLE keeps the label's layout space, while the list count decides whether it shows.
        findViewById<TextView>(R.id.tv_shop_empty).visibility =
            if (mAdapter.itemCount > 0) View.INVISIBLE else View.VISIBLE
    }

    override fun getChildView(): Int {
        return R.layout.activity_decoration_material;
    }
}
