/*
 * Supplies the text line and the row tap for craftsman cards in the team list, on top of the card
 * handling inherited from BaseProfessionalsAdapter.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.activity.CraftsmanHomeActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CraftsmanList

class MyTeamCraftsmanAdapter<T>(context: Context) : BaseProfessionalsAdapter<CraftsmanList>(context) {
    private var itemClick :((String)->Unit) ?= null

    fun leftCallBack(itemClick :((String)->Unit)? ){
        this.itemClick = itemClick// 将接口回调传值赋值过来
    }

    override fun initProfessionals(holder: ViewHolder?, t: CraftsmanList?, position: Int) {
        holder?.let {
            t?.let {
                // With seniority 5, service_num 20 and goods_at X, the line reads 从业年限：5年｜服务数量：20
                // | 擅长：X.
                holder.setText(R.id.tv_base_professionals_content,"从业年限："+t.seniority+
                        "年｜服务数量："+t.service_num+" | 擅长："+t.goods_at)

                holder.itemView.setOnClickListener {
                    CraftsmanHomeActivity.intentActivity(mContext, t.position_id,0)
                }
            }
        }
    }

}
