/*
 * Adds a list/unlist toggle to case rows shown through BaseDecorationAdapter, styling the second
 * base button from each case's release_status. Two callbacks reach the caller. A toggle tap passes
 * the whole case, and a row tap passes only its case_id. Both are null until set, and a tap then
 * does nothing.
 */
package com.tallafen.banji.adapter

import android.content.Context

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CaseListCase

class DecorationCaseManagerAdapter<T>(context: Context) : BaseDecorationAdapter<CaseListCase>(context) {

    /**
     * Set through itemFunctionClick. It gets the full case so the caller can read its current
     * release_status.
     */
    private var itemFunctionClick: ((CaseListCase) -> Unit)? = null

    private var itemDetailsClick: ((caseId: String) -> Unit)? = null

    fun itemFunctionClick(itemFunctionClick: ((CaseListCase) -> Unit)? = null) {
        this.itemFunctionClick = itemFunctionClick
    }

    fun itemDetailsClick(itemDetailsClick: ((caseId: String) -> Unit)? = null) {
        this.itemDetailsClick = itemDetailsClick
    }

    /**
     * Both callbacks are read when a tap happens, not when the row is bound, so setting them after
     * binding still takes effect.
     */
    override fun initDecoration(holder: ViewHolder?, t: CaseListCase?, position: Int) {
        if (holder != null && t != null) {
            holder.setVisible(R.id.tv_base_decoration_btn_two, true)//上架下架
            // Status 0 offers 上架 in orange and 1 offers 下架 in grey. Any other value leaves the
            // button's style and text from its previous binding.
            when (t.release_status) {
                0 -> {   //上架
                    holder.setBackgroundRes(
                        R.id.tv_base_decoration_btn_two,
                        R.drawable.app_bg_stroke_fa6400_radius_4
                    )
                    holder.setTextColor(
                        R.id.tv_base_decoration_btn_two,
                        ContextCompat.getColor(mContext, R.color.cl_fa6400)
                    )
                    holder.setText(R.id.tv_base_decoration_btn_two, "上架")
                }
                1 -> {   //下架
                    holder.setBackgroundRes(
                        R.id.tv_base_decoration_btn_two,
                        R.drawable.app_bg_stroke_a25_000_radius_4
                    )
                    holder.setTextColor(
                        R.id.tv_base_decoration_btn_two,
                        ContextCompat.getColor(mContext, R.color.a25_40000000)
                    )
                    holder.setText(R.id.tv_base_decoration_btn_two, "下架")
                }
            }
            holder.setOnClickListener(R.id.tv_base_decoration_btn_two) {
                itemFunctionClick?.invoke(t)
            }
            holder.itemView.setOnClickListener {
                itemDetailsClick?.invoke(t.case_id)
            }

        }
    }
}
