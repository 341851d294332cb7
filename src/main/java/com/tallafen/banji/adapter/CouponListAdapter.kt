/*
 * Sets up each coupon row after the base adapter has bound it: shows the status icon, opens the
 * coupon's details from the info button, and opens the store's page from the use button, with the
 * use button's visibility chosen by couponType.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.activity.CouponDetailsActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CouponList
import com.tallafen.banji.utils.StringUtil

class CouponListAdapter<T>(context: Context) : BaseCouponListAdapter<CouponList>(context) {
    override fun initCoupon(holder: ViewHolder?, t: CouponList?, position: Int) {
        if (null != holder && t != null) {
            holder.setVisible(R.id.iv_coupon_status, true)
            holder.setOnClickListener(R.id.view_coupon_info_btn) {
                CouponDetailsActivity.intentActivity(mContext, t.coupon_id, t.store_id)
            }
            holder.setOnClickListener(R.id.tv_coupon_use_btn) {
                StringUtil.intentStoreDetails(mContext,t.store_template,t.store_id)
            }
            // A couponType of 1 shows the use button only when couponStatus, passed through
            // checkStringBlank, equals "2". A couponType of 2 always hides it. Any other
            // couponType leaves the button as it was before this bind.
            when (couponType) {
                1 -> {
                    if (StringUtil.checkStringBlank(t.couponStatus) == "2") {
                        holder.setVisible(R.id.tv_coupon_use_btn, true)
                    } else {
                        holder.setVisible(R.id.tv_coupon_use_btn, false)
                    }
                }
                2 -> {
                    holder.setVisible(R.id.tv_coupon_use_btn, false)
                }
            }
        }
    }

}
