/*
 * Shows coupons under two tabs and pages through them with pull-to-refresh and load-more. The
 * selected tab sets sortCoupon, which is passed to every presenter request and copied into the
 * adapter when a reply arrives. initData creates the presenter and loads sort 1. Replies come back
 * through couponListSuccess, which replaces the data or hands it to update depending on isPage,
 * and then swaps between an empty-state text and the list.
 */
package com.tallafen.banji.activity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CouponListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CouponList
import com.tallafen.banji.bean.CouponListBean
import com.tallafen.banji.contract.CouponListContract
import com.tallafen.banji.presenter.CouponListPresenter
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.my.springview.refreshload.SpringView.OnFreshListener
import kotlinx.android.synthetic.main.activity_coupon_list.*

class CouponListActivity : BaseTitleActivity<CouponListContract.CouponListPresenter>(),
    CouponListContract.CouponListView<CouponListContract.CouponListPresenter>,
    OnFreshListener {

    private val couponListAdapter: CouponListAdapter<CouponList> by lazy {
        CouponListAdapter<CouponList>(this@CouponListActivity)
    }

    // Tab order matters: the listener maps position 0 to sort 1 and any other position to sort 2.
    private val couponTitle by lazy {
        arrayOf("可用", "不可用")
    }

    // Starts at 1 to match tab 0 before any selection event, so the first request in initData
    // loads that tab.
    private var sortCoupon: Int = 1

    override fun getContentView(): Int = R.layout.activity_coupon_list

    override fun initView() {

        setHeadTitle("优惠券")
        setTitleLineInvisibile()

        with(sp_coupon) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            listener = this@CouponListActivity
        }

        couponTitle.forEach {
            tab_coupon_list.addTab(tab_coupon_list.newTab().setText(it))
        }
        with(rv_coupon) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = couponListAdapter
        }

        tab_coupon_list.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            // Switching tabs requests with isPage false, so the other sort's first page replaces
            // the current list.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // first tab (available) is sort 1, the other is sort 2
                sortCoupon = if ((tab?.position ?: 0) == 0) 1 else 2
                presenter.getCouponList(sortCoupon, false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

        })


    }

    override fun initData() {
        presenter = CouponListPresenter(this)
        presenter.getCouponList(sortCoupon, false)
    }

    // The page is advanced before asking with the current sort, and the spring animation ends
    // right away instead of waiting for the reply.
    override fun onLoadmore() {
        presenter.addPageStr()
        presenter.getCouponList(sortCoupon, true)
        sp_coupon.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getCouponList(sortCoupon, false)
        sp_coupon.onFinishFreshAndLoad()
    }

    override fun couponListSuccess(couponListBean: CouponListBean, isPage: Boolean) {

        // Set from sortCoupon at reply time, so the adapter knows which tab the rows it is given
        // belong to.
        couponListAdapter.couponType = sortCoupon
        if (!isPage) {
            couponListAdapter.setDataList(couponListBean.data.data)
        } else {
            couponListAdapter.update(couponListBean.data.data)
        }

        couponListAdapter.notifyDataSetChanged()
        // itemCount is checked after both paths: an empty first page shows tv_coupon_empty, while
        // a load-more that adds nothing keeps the list visible if earlier rows remain.
        if (couponListAdapter.itemCount > 0){
            tv_coupon_empty.visibility = View.GONE
            rv_coupon.visibility = View.VISIBLE
        }else{
            tv_coupon_empty.visibility = View.VISIBLE
            rv_coupon.visibility = View.GONE
        }
    }

}
