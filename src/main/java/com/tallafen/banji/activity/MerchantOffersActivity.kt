/*
 * Lists shops that offer store coupons. It combines the filter state kept by
 * BaseShopFilterActivity with a store-name search and pull-to-refresh or load-more paging. Every
 * trigger ends in postDataToService: the first load, each filter change, a search result and a
 * pull-down all send isPage false, and a load-more sends true. postDataToService rebuilds one
 * shared parameter map and sends it through the presenter. successShopListData then feeds the
 * results to the adapter and toggles the empty text. Tapping a shop's coupon entry opens a bottom
 * dialog loaded for that store.
 */
package com.tallafen.banji.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.MerchantOffersAdapter
import com.tallafen.banji.bean.ShopFilterSortBean
import com.tallafen.banji.bean.ShopListBean
import com.tallafen.banji.contract.CustomerShopListContract
import com.tallafen.banji.listener.ShopFilterListener
import com.tallafen.banji.presenter.CustomerShopListPresenter
import com.tallafen.banji.widget.CouponBottomDialog
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.activity_merchant_offers.*

class MerchantOffersActivity : BaseShopFilterActivity<CustomerShopListContract.CustomerShopListPresenter>(),
    CustomerShopListContract.CustomerShopListView<CustomerShopListContract.CustomerShopListPresenter>, ShopFilterListener.OnShopFilterResultListener,
    SpringView.OnFreshListener {

    private val mAdapter by lazy { MerchantOffersAdapter(this) }

    private val couponDialog by lazy { CouponBottomDialog(this) }

    // One map is reused for every request and rebuilt by postDataToService.
    var params = mutableMapOf<String, Any>()

    override fun initView() {
        super.initView()
        setHeadTitle("商家优惠")

        sp_merchant_offers.setHeader(DefaultHeader(mContext))
        sp_merchant_offers.setFooter(DefaultFooter(mContext))
        sp_merchant_offers.setType(SpringView.Type.FOLLOW)
        sp_merchant_offers.setListener(this)

        rv_merchant_offers_list.apply { layoutManager = LinearLayoutManager(mContext); adapter = mAdapter }

    }

    override fun initData() {
        super.initData()
        presenter = CustomerShopListPresenter(this)
        // The first load runs only after the presenter exists, since onRefresh uses it.
        onRefresh()
    }

    override fun initListener() {
        super.initListener()
        setOnShopFilterResultListener(this)
        setRightImageBtn(R.mipmap.ic_search_black) {
            // Only RESULT_OK results pass the filter, so a cancelled search leaves storeName as it
            // was. A result without "SEARCH_KEY" sets it to "", which removes the name filter.
            addDisposable(avoidOnResult.startForResult(
                SearchManagerActivity.intentResultActivity(this, 0)).filter { it.resultCode == android.app.Activity.RESULT_OK }
                .subscribe {
                    storeName = it.data.getStringExtra("SEARCH_KEY") ?: ""
                    onRefresh()

                })
        }

        mAdapter.merchantOffersCallBack {
            // The store id is set before show and loadData, so the dialog loads coupons for the
            // tapped shop.
            couponDialog.setStoreId(it.store_id)
            couponDialog.show()
            couponDialog.loadData()
        }
    }


    private fun postDataToService(isPage: Boolean) {
        if (isPage) {
            // Only a load-more asks the presenter to move its page before sending.
            presenter.addPageStr()
        }

        // Clearing first stops conditional keys from an earlier request, such as store_role or
        // latitude, from lingering after their condition stops holding.
        params.clear()
        if (!mLatitude.isBlank()) {
            params["latitude"] = mLatitude
        }
        if (!mLongitude.isBlank()) {
            params["longitude"] = mLongitude
        }
        params["distance"] = mDistance //	查询距离
        // Sent as one range string. For example, mGradeFrom "3" and mGradeTo "5" give "3-5".
        params["score"] = "$mGradeFrom-$mGradeTo" //	评分
        params["area_code"] = mAdCode
        params["position_type"] = mPositionType

        params["type"] = 5

        params["store_name"] = storeName
        params["store_coupon"] = 1
        // A shop type of "-1" leaves store_role out of the request.
        if (mShopType != "-1") {
            params["store_role"] = mShopType
        }

        presenter.postCustomerShopList(params, isPage)
        // The refresh or load indicator is closed as soon as the request is handed over, not when
        // the response arrives.
        sp_merchant_offers.onFinishFreshAndLoad()
    }

    override fun successShopListData(shopListBean: ShopListBean, isPage: Boolean) {
        val data = shopListBean.data
        // Passes true after a refresh and false after a load-more.
        mAdapter.update(data.data_list, !isPage)
        // The empty text depends on the adapter's item count after the update, not on the size of
        // this response.
        tv_merchant_offers_empty.visibility = if (mAdapter.itemCount > 0) View.INVISIBLE else View.VISIBLE
    }

    override fun getChildView(): Int {
        return R.layout.activity_merchant_offers
    }

    // The base class records the chosen filter first, then the list is requested again with isPage
    // false.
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
    }

    // Called by the spring view when the user pulls up at the end of the list.
    override fun onLoadmore() {
        postDataToService(true)
    }
}
