/*
 * Binds a row of bonus figures, one string per position, and the position alone picks the caption
 * under the amount. Only position 0 gets a trailing arrow icon and passes taps on its amount to
 * the callback set through itemCallBack. The order of the data list therefore decides which figure
 * is the tappable withdrawable bonus.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder

/**
 * 功能：会员中心头布局数据和可提现奖金
 * 名称：VipCenterHeadAdapter
 */
class VipCenterHeadAdapter(context: Context) : CommonAdapter<String>(context) {
    private var itemClick: (() -> Unit)? = null

    /**
     * Calling this with no argument clears the callback. The stored lambda is read when the tap
     * happens, so it can be set before or after binding.
     */
    fun itemCallBack(itemClick: (() -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_vip_center_head_layout
    }

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
        holder?.run {
            if (t != null){
                setText(R.id.tv_vip_center_money,t)
                // Drawables are cleared first so that a recycled holder that last showed position
                // 0 does not carry the arrow into another position.
                getView<TextView>(R.id.tv_vip_center_money).setCompoundDrawablesWithIntrinsicBounds(null,null,null,null)
                setText(R.id.tv_vip_center_money_title,when(position){
                    0 -> {
                        getView<TextView>(R.id.tv_vip_center_money).setCompoundDrawablesWithIntrinsicBounds(null,null,ContextCompat.getDrawable(mContext,R.mipmap.ic_wallet_go_to),null)
                        "推广奖金可提现"
                    }
                    1 -> {
                        "推广奖金已提现"
                    }
                    2 -> {
                        "推广奖金待入账"
                    }
                    3 -> {
                        "今日推广奖金"
                    }
                    4 -> {
                        "本月推广奖金"
                    }
                    5 -> {
                        "总推广奖金"
                    }
                    else -> {
                        ""
                    }
                })
                getView<TextView>(R.id.tv_vip_center_money_title).typeface = ResourcesCompat.getFont(mContext,R.font.jdzht)

                // The listener is set on every row, but only position 0 forwards the tap, so taps
                // on the other figures do nothing.
                setOnClickListener(R.id.tv_vip_center_money,object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        if (position == 0){
                            itemClick?.invoke()
                        }
                    }
                })

            }
        }
    }
}
