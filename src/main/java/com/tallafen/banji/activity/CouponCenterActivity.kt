/*
 * Lists claimable coupons in a pull-to-refresh list and lets the user claim one.
 * CouponCenterPresenter delivers each page to successCouponCenterData, which feeds the adapter and
 * toggles the empty-state label. A store name returned by SearchManagerActivity filters every
 * later request. A claim click records the row position and calls postGetCoupon. Success shows a
 * toast and reloads the whole list, while failure marks only that stored row.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CouponCenterAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CouponCenterBean
import com.tallafen.banji.bean.CouponList
import com.tallafen.banji.bean.GetCouponBean
import com.tallafen.banji.contract.CouponCenterContract
import com.tallafen.banji.presenter.CouponCenterPresenter
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class CouponCenterActivity :
    BaseTitleActivity<CouponCenterContract.CouponCenterPresenter>(),
    CouponCenterContract.CouponCenterView<CouponCenterContract.CouponCenterPresenter>,
    SpringView.OnFreshListener {
    private val mAdapter: CouponCenterAdapter<CouponList> by lazy { CouponCenterAdapter(mContext) }
    /**
     * Filter sent with every list request; it starts empty and is replaced only by an OK search
     * result.
     */
    private var storeName = ""
    /**
     * Row of the last claim click, kept so that errorGetCoupon knows which row to mark.
     */
    private var currentPosition = 0
    override fun getContentView(): Int {
        return R.layout.activity_coupon_center
    }

    override fun initView() {
        setHeadTitle("领券中心")
        findViewById<SpringView>(R.id.sp_coupon_center_list).apply {
            setHeader(DefaultHeader(mContext))
            setFooter(DefaultFooter(mContext))
            setType(SpringView.Type.FOLLOW)
            setListener(this@CouponCenterActivity)
        }
        findViewById<RecyclerView>(R.id.rv_coupon_center_list).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mAdapter
        }
        mAdapter.isGetCoupon = true
    }

    override fun initData() {
        presenter = CouponCenterPresenter(this)
        presenter.getCouponCenterList(storeName, false)
    }

    override fun initListener() {
        super.initListener()
        // Opens search for a result: cancelled results are dropped by the filter, and an OK result
        // without SEARCH_KEY sets storeName to an empty string; any OK result reloads the list.
        setRightImageBtn(R.mipmap.ic_search_black) {
            addDisposable(
                getAvoidOnResult().startForResult(
                    SearchManagerActivity.intentResultActivity(
                        this,
                        0
                    )
                ).filter { info ->
                    info.resultCode == Activity.RESULT_OK
                }.subscribe {
                    storeName = it.data.getStringExtra("SEARCH_KEY")?:""
                    onRefresh()
                }
            )
        }
        findViewById<TextView>(R.id.tv_coupon_center_more).setOnClickListener {
            startActivity(CouponListActivity::class.java)
        }
        mAdapter.itemCallBack { selectedPosition, item ->
            currentPosition = selectedPosition
            presenter.postGetCoupon(item.coupon_id)
        }
    }

    override fun onRefresh() {
        presenter.getCouponCenterList(storeName, false)
        // Ends the refresh animation as soon as the request is sent, not when the data arrives.
        findViewById<SpringView>(R.id.sp_coupon_center_list).onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        // The presenter's page counter is advanced before the request, and true reaches
        // successCouponCenterData as isPage.
        presenter.addPageStr()
        presenter.getCouponCenterList(storeName, true)
        findViewById<SpringView>(R.id.sp_coupon_center_list).onFinishFreshAndLoad()
    }

    override fun successCouponCenterData(couponBean: CouponCenterBean, isPage: Boolean) {
        val data = couponBean.data
        // The second argument is the inverse of isPage: true after initData or onRefresh, false
        // after onLoadmore.
        mAdapter.update(data.data_list, !isPage)
        // Checked after update, so the label follows the whole list in the adapter, not only the
        // page just received.
        findViewById<TextView>(R.id.tv_shop_coupon_empty).visibility =
            if (mAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    override fun successGetCoupon(getCouponBean: GetCouponBean) {
        ToastUtils.showCenter(mContext, "领取成功")
        // Reloads with the current storeName, so the claimed coupon's new state comes from the
        // server.
        onRefresh()
    }

    override fun errorGetCoupon() {
        // Sets status -1 on the recorded row only and redraws just that row, without reloading.
        mAdapter.dataList[currentPosition].get_status = "-1"
        mAdapter.notifyItemChanged(currentPosition)
    }
}
