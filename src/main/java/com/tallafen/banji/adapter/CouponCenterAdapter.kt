/*
 * Binds CouponList rows on top of BaseCouponListAdapter in one of two modes chosen by isGetCoupon.
 * When it is true, each row shows a claim button whose label and opacity follow get_status, and a
 * tap on it is forwarded to the itemCallBack listener. When it is false, rows show a select icon,
 * and tapping a row makes it the only selected coupon. storeId should be set before binding
 * whenever rows may arrive without their own store_id.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.activity.CouponDetailsActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CouponList
import com.tallafen.banji.utils.StringUtil

class CouponCenterAdapter<T>(context: Context) :
    BaseCouponListAdapter<CouponList>(context) {

    var isGetCoupon = false  // 是否為领取优惠券  true
    var storeId     = ""

    override fun initCoupon(holder: ViewHolder?, t: CouponList?, position: Int) {
        holder?.apply {
            t?.apply {
                // The select icon also stays hidden while the base class couponType equals 2, even
                // when isGetCoupon is false.
                setVisible(R.id.tv_coupon_choose_btn, !isGetCoupon && this@CouponCenterAdapter.couponType != 2)
                setVisible(R.id.tv_coupon_get_btn, isGetCoupon)
                setOnClickListener(R.id.tv_coupon_get_btn) {
                    // Only statuses "1" and "2" reach the listener; a "-1" row shows its dimmed
                    // label and ignores taps.
                    if (get_status == "1" || get_status == "2") {
                        itemClick?.invoke(position, this)
                    }
                }
                setOnClickListener(R.id.view_coupon_info_btn) {
                    CouponDetailsActivity.intentActivity(mContext, coupon_id,
                        if (StringUtil.isBlank(store_id)) this@CouponCenterAdapter.storeId else store_id, reason)
                }
                // A status outside these three cases leaves the button's text and alpha as the
                // view's previous bind left them.
                when(StringUtil.checkStringBlank(get_status)){
                    "-1" -> {  // 已領取
                        setText(R.id.tv_coupon_get_btn, "已领取")
                        setAlpha(R.id.tv_coupon_get_btn, 0.5f)
                    }
                    "1"  -> {
                        setText(R.id.tv_coupon_get_btn, "领取")
                        setAlpha(R.id.tv_coupon_get_btn, 1.0f)
                    }
                    "2" -> {   // 可領取
                        setText(R.id.tv_coupon_get_btn, "领取")
                        setAlpha(R.id.tv_coupon_get_btn, 1.0f)
                    }
                }
                if (!isGetCoupon) {
                    // 選中狀態
                    setImageResource(R.id.tv_coupon_choose_btn,
                        if (isSelect) R.mipmap.icon_oval_yellow_select else R.mipmap.icon_oval_yellow_unselect)
                    // No callback fires here; the caller reads the choice from isSelect in mDatas.
                    // With rows A, B and C and B tapped, only B keeps isSelect after the full
                    // redraw.
                    itemView.setOnClickListener {
                        mDatas.forEach { bean -> bean.isSelect = false }
                        isSelect = true
                        notifyDataSetChanged()
                    }
                }

            }
        }
    }

    private var itemClick: ((Int, CouponList) -> Unit)? = null
    fun itemCallBack(onClick: ((Int, CouponList) -> Unit)? = null) {
        itemClick = onClick
    }

}
