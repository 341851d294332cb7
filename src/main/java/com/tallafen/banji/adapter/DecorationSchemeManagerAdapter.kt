/*
 * Adds review and list/unlist buttons to design-scheme rows shown through BaseDecorationAdapter.
 * Both buttons are made visible on every bind. The row tap and the review button open activities
 * directly with scheme_id. Only the toggle is handed to a callback the caller sets, with the whole
 * scheme.
 */
package com.tallafen.banji.adapter

import android.content.Context

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.activity.DecorationSchemeEvaluationActivity
import com.tallafen.banji.activity.DesignerSchemeDetailsActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DecorateSchemeDetailsData

class DecorationSchemeManagerAdapter<T>(context: Context) : BaseDecorationAdapter<DecorateSchemeDetailsData>(context) {

    /**
     * Gets the full scheme so the caller can read its status. Null means toggle taps do nothing.
     */
    private var itemFunctionClick: ((DecorateSchemeDetailsData) -> Unit)? = null

    fun itemFunctionClick(itemFunctionClick: ((DecorateSchemeDetailsData) -> Unit)? = null) {
        this.itemFunctionClick = itemFunctionClick
    }

    override fun initDecoration(holder: ViewHolder?, t: DecorateSchemeDetailsData?, position: Int) {
        if (holder != null && t != null) {
            holder.setVisible(R.id.tv_base_decoration_btn_one, true)//点评
            holder.setVisible(R.id.tv_base_decoration_btn_two, true)//上下架
            // status 2 offers 上架 in orange and 0 offers 下架 in grey. Other values, such as 1, leave
            // the button's text and style from the row's previous binding.
            when (t.status) {
                2 -> {   //上架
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
                0 -> {   //下架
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
            holder.setOnClickListener(R.id.tv_base_decoration_btn_one) {
                // Uses the adapter's own context to start the review screen, so reviews need no
                // callback from the caller.
                DecorationSchemeEvaluationActivity.intentActivity(mContext, t.scheme_id)
            }
            holder.setOnClickListener(R.id.tv_base_decoration_btn_two) {
                itemFunctionClick?.invoke(t)
            }
            holder.itemView.setOnClickListener {
                // Opens the scheme's detail screen, always passing 0 as the last argument from
                // this list.
                DesignerSchemeDetailsActivity.intentActivity(
                    mContext,
                    t.scheme_id,
                    0
                )
            }
        }
    }
}
