/*
 * Binds plain String rows through BaseCouponListAdapter; it only shows the choose button, and the
 * string itself is not displayed.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.ViewHolder

class CouponGetAdapter<T>(context: Context) :
    BaseCouponListAdapter<String>(context) {

    override fun initCoupon(holder: ViewHolder?, t: String?, position: Int) {
        holder?.apply {
            t?.apply {
                setVisible(R.id.tv_coupon_choose_btn, true)
            }
        }
    }

}
