/*
 * Binds one collected goods item per row. Each row gets its first image via Glide, the name, and
 * labelled brand, specification and model. It also gets a formatted price in the typeface from
 * Viewable, and a gift icon. The cancel button and a row tap both report to one callback with
 * collect id, goods id, position and a type code. The code is 0 for cancel and 1 for a row tap on
 * an item whose status is 0; any other status shows a notice dialog instead.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CollectionListX
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.StringUtil
import com.bumptech.glide.Glide

class MyCollectGoodAdapter(
    val viewable: Viewable
) : CommonAdapter<CollectionListX>(viewable.targetActivity as Context) {

    private var itemClick: ((collectId: String, goodsId: String, position: Int, type: Int) -> Unit)? =
        null

    fun itemCallBack(itemClick: ((collectId: String, goodsId: String, position: Int, type: Int) -> Unit)? = null) {
        this.itemClick = itemClick
    }


    override fun convert(holder: ViewHolder?, t: CollectionListX?, position: Int) {
        if (holder == null || t == null) return

        Glide.with(mContext)
            .load(if (t.goods_img.isNotEmpty()) t.goods_img[0] else "")
            .placeholder(R.color.cl_f5f5f5)
            .into(holder.getView(R.id.iv_collect_good_pic) as ImageView)

        holder.setText(R.id.tv_collect_good_title, t.goods_name)

        holder.setText(R.id.tv_collect_good_brand, "品牌：${t.goods_brand}")
        holder.setText(R.id.tv_collect_good_specification, "规格：${t.goods_specification}")
        holder.setText(R.id.tv_collect_good_model, "型号：${t.goods_model}")

        val tvMoney = holder.getView(R.id.tv_collect_good_money) as TextView

        // spanMoneyFontSize receives the view's current textSize in pixels, so the span is sized
        // from the size already set on the view.
        tvMoney.text =
            StringUtil.spanMoneyFontSize(mContext, t.goods_price, tvMoney.textSize) as CharSequence

        // 设置字体
        viewable.setTypeFace(tvMoney)

        val integer = t.is_gift
        // The icon is hidden only when is_gift is exactly 0; null or any other value shows it.
        holder.setVisible(R.id.iv_collect_good_gift, integer == null || integer != 0)

        holder.setOnClickListener(R.id.tv_collect_good_cancel) {
            itemClick?.invoke(t.id, t.goods_id, position, 0)
        }

        holder.itemView.setOnClickListener {
            if (t.status == 0) {
                itemClick?.invoke(t.id, t.goods_id, position, 1)
            } else {
                DialogUtils.showSureDialog(viewable, "商品已失效") { }
            }
        }


    }

    override fun itemLayoutId(): Int {
        return R.layout.item_collect_good_layout
    }

}
