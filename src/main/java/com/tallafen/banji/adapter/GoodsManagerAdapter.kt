/*
 * Binds each GoodsManagerListGoods to a goods-management row showing code, listing status, name,
 * brand, specification and model, sale and purchase prices, sold count and image, and forwards
 * button taps to one callback set through itemCallBack. The viewable supplies both the context
 * handed to CommonAdapter and the typeface applied to the two price views.
 */
package com.tallafen.banji.adapter

import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.GoodsManagerListGoods
import com.tallafen.banji.utils.spanMoneySize
import com.bumptech.glide.Glide

class GoodsManagerAdapter(val viewable: Viewable) :
    CommonAdapter<GoodsManagerListGoods>(viewable.targetActivity) {

    /**
     * Receives an action code and the row's item; it stays null until itemCallBack is called, so
     * taps do nothing before then.
     */
    private var itemClick: ((Int, GoodsManagerListGoods) -> Unit)? = null

    fun itemCallBack(itemClick: ((Int, GoodsManagerListGoods) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_goods_manager_list_layout
    }

    override fun convert(holder: ViewHolder?, t: GoodsManagerListGoods?, position: Int) {
        if (holder != null && t != null) {
            holder.setText(R.id.tv_code,(t.goods_code))
            holder.setText(R.id.tv_status,if (t.supplier_status==1){"已上架"}else{"已下架"})
            holder.setText(com.bmc.banji.R.id.tv_name,(t.goods_name))
            holder.setText(R.id.tv_brand,"品牌：${t.brand_name}")
            holder.setText(R.id.tv_specification_and_model,"规格：${t.specification} | 型号：${t.model}")
            // Each price is the yuan string with the price appended, then passed through
            // spanMoneySize with 10 before the viewable's typeface is set.
            holder.getView<TextView>(R.id.tv_sale_money).run {
                this.text=mContext.spanMoneySize(mContext.getString(R.string.yuan).plus(t.sale_price),10)
                viewable.setTypeFace(this)
            }
            holder.getView<TextView>(R.id.tv_account_money).run {
                this.text=mContext.spanMoneySize(mContext.getString(R.string.yuan).plus(t.purchase_price),10)
                viewable.setTypeFace(this)
            }
            holder.setText(R.id.tv_had_sale,"已售：${t.goods_sale_num}")
            if (!t.img_list.isNullOrBlank()){
                Glide.with(mContext).load(t.img_list).into(holder.getView(com.bmc.banji.R.id.iv_img))
            }

            // The right button's label and its action code both come from supplier_status: status
            // 1 shows the delist text and a tap sends (1, t), while any other status shows the
            // list text and sends that status. The left button always sends 2.
            holder.setText(com.bmc.banji.R.id.tv_right,if (t.supplier_status==1){"下架"}else{"上架"})
            holder.setOnClickListener(com.bmc.banji.R.id.tv_left){
                itemClick?.invoke(2,t)
            }
            holder.setOnClickListener(com.bmc.banji.R.id.tv_right){
                itemClick?.invoke(t.supplier_status,t)
            }
        }
    }

}
