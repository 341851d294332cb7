/*
 * Shows one coupon's details: a line naming the store where it can be used, its validity period,
 * an optional unavailability reason and a paged list of goods. intentActivity packs the coupon id,
 * store id and reason into intent extras, and the lazy fields read them back. initView wires up
 * the goods list and the pull-to-refresh container. initData creates the presenter and requests
 * the first page. The presenter replies through couponDetailsSuccess, whose isPage flag decides
 * whether the goods are replaced or handed to update.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CouponDetailsGoodsAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CouponDetailsBean
import com.tallafen.banji.contract.CouponDetailsContract
import com.tallafen.banji.presenter.CouponDetailsPresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.my.springview.refreshload.SpringView.OnFreshListener
import kotlinx.android.synthetic.main.activity_coupon_details.*

class CouponDetailsActivity : BaseTitleActivity<CouponDetailsContract.CouponDetailsPresenter>(),
    CouponDetailsContract.CouponDetailsView<CouponDetailsContract.CouponDetailsPresenter>,
    OnFreshListener {


    companion object{
        /**
         * The three extra keys written here must stay identical to the ones the lazy fields below
         * read, or the screen falls back to its defaults.
         */
        fun intentActivity(mContext: Context,couponId:String,storeId:String,reason:String? = ""){
            val intent = Intent(mContext,CouponDetailsActivity::class.java)
            intent.putExtra("USER_COUPON_ID",couponId)
            intent.putExtra("COUPON_STORE_ID",storeId)
            intent.putExtra("COUPON_REASON",reason)
            mContext.startActivity(intent)
        }
    }

    private val couponDetailsGoodsAdapter: CouponDetailsGoodsAdapter by lazy {
        CouponDetailsGoodsAdapter(this@CouponDetailsActivity)
    }

    // Read on first use; a missing extra becomes "0", and that value is sent on to every presenter
    // request.
    private val couponId by lazy {
        intent.getStringExtra("USER_COUPON_ID") ?: "0"
    }

    private val storeId by lazy {
        intent.getStringExtra("COUPON_STORE_ID") ?: "0"
    }

    private val couponReason by lazy {
        intent.getStringExtra("COUPON_REASON") ?: "0"
    }

    override fun getContentView(): Int = R.layout.activity_coupon_details

    override fun initView() {

        // Nested scrolling is turned off, leaving drag gestures to the surrounding SpringView that
        // fires refresh and load-more.
        with(rv_coupon_details) {
            layoutManager = LinearLayoutManager(mContext)
            adapter = couponDetailsGoodsAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            isFocusableInTouchMode = false
        }

        with(sp_coupon_details) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            listener = this@CouponDetailsActivity
        }

        // A blank reason hides the unavailable group; any other text is shown in it, including the
        // "0" fallback when the extra is missing.
        if (StringUtil.isBlank(couponReason)){
            group_coupon_details_unavailable.visibility = View.GONE
        }else{
            group_coupon_details_unavailable.visibility = View.VISIBLE
            tv_coupon_details_unavailable.text = couponReason
        }
    }

    override fun initData() {
        setHeadTitle("详细信息")
        presenter = CouponDetailsPresenter(this)
        // Passing false marks this as a first-page request, so the reply goes through setDataList
        // rather than update.
        presenter.getCouponDetails(couponId,storeId,false)
    }

    // addPageStr runs before the request so the presenter can move to the next page, and the
    // spring animation ends at once rather than when the reply arrives.
    override fun onLoadmore() {
        presenter.addPageStr()
        presenter.getCouponDetails(couponId,storeId,true)
        sp_coupon_details.onFinishFreshAndLoad()
    }

    // Refresh also passes false, so the reply replaces the goods list instead of being handed to
    // update.
    override fun onRefresh() {
        presenter.getCouponDetails(couponId,storeId,false)
        sp_coupon_details.onFinishFreshAndLoad()
    }

    override fun couponDetailsSuccess(couponDetailsBean: CouponDetailsBean, isPage: Boolean) {

        couponDetailsBean.data.run {
            tv_coupon_details_content.text = "该优惠券仅限在${getString(R.string.app_name)}系统\"$store_name”进行使用"
            // valid times are in seconds
            tv_coupon_details_time.text = TimeUtils.milliseconds2String(valid_time_start * 1000,TimeUtils.ORDER_SDF) +
                " - ${TimeUtils.milliseconds2String(valid_time_end * 1000,TimeUtils.ORDER_SDF)}"

            // A load-more reply (isPage true) hands its goods to update, otherwise setDataList
            // replaces them; notifyDataSetChanged then redraws the whole list either way.
            if (!isPage) {
                couponDetailsGoodsAdapter.setDataList(goods)
            } else {
                couponDetailsGoodsAdapter.update(goods)
            }
            couponDetailsGoodsAdapter.notifyDataSetChanged()

        }

    }

}
