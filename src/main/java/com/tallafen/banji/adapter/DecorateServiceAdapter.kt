/*
 * Binds each ServiceDataX to a row of the service list. The serverType field decides which views
 * show and what they hold. convert first fills the service layout. For serverType 4 it then
 * overwrites the image, name and price fields with goods data. All taps go out through one
 * callback set by itemCallBack, tagged with an int code.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.ServiceDataX
import com.bmc.banji.R
import com.bumptech.glide.Glide

/**
 *@description class DecorateServiceAdapter 找服务列表
 */
class DecorateServiceAdapter(context: Context) : CommonAdapter<ServiceDataX>(context) {

    /**
     * Row mode for every item. 1 shows price and category label, 4 switches to goods rows, and any
     * other value shows the shop logo, shop name and years. It is read on each bind, so rows
     * already bound keep their old look until bound again.
     */
    var serverType = 1

    override fun itemLayoutId() = com.tallafen.banji.R.layout.item_decorate_service_list_layout

    /**
     * Receives 0 for a tap on the subscribe button and 1 for a tap anywhere else on the row,
     * together with the bound item.
     */
    private var itemClick: ((Int, ServiceDataX) -> Unit)? = null

    fun itemCallBack(itemClick: ((Int, ServiceDataX) -> Unit)?) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: ServiceDataX?, position: Int) {
        if (null != holder && null != t) {
            // Only the first image of each list is shown; a null or empty list clears the view.
            if (!t.head_img.isNullOrEmpty()) {
                Glide.with(mContext).load(t.head_img[0]).into(holder.getView(R.id.iv_img))
            } else {
                // Rows are recycled, so without this clear a row with no head image would keep the
                // picture of the item it showed before.
                Glide.with(mContext).clear(holder.getView<ImageView>(R.id.iv_img))
            }
            if (!t.position_img.isNullOrEmpty()) {
                Glide.with(mContext).load(t.position_img[0]).into(holder.getView(R.id.iv_shop_logo))
            } else {
                Glide.with(mContext).clear(holder.getView<ImageView>(R.id.iv_shop_logo))
            }
            holder.setText(R.id.tv_name, t.server_name)
            holder.setText(com.tallafen.banji.R.id.tv_years_num, "从业" + t.seniority + "年")
            holder.setText(R.id.tv_shop_name, t.position_name)
            // Example: serverType 2 shows logo, shop name and years and hides money and label.
            // serverType 1 does the reverse, and shows the label only if cate_name has text.
            holder.setVisible(R.id.iv_shop_logo, serverType != 1 && serverType != 4)
            holder.setVisible(R.id.tv_shop_name, serverType != 1)
            holder.setVisible(com.tallafen.banji.R.id.tv_years_num, serverType != 1)
            holder.setVisible(R.id.tv_money, serverType == 1)
            holder.setVisible(R.id.tv_label, !t.cate_name.isNullOrBlank() && serverType == 1)
            holder.setText(R.id.tv_label, t.cate_name)
            holder.setOnClickListener(R.id.tv_subscribe) {
                itemClick?.invoke(0, t)
            }
            holder.itemView.setOnClickListener {
                itemClick?.invoke(1, t)
            }

            // Goods mode runs after the common binding, so its values replace the service ones.
            // goods_image replaces the head image only when it is non-empty, and goods_name
            // replaces server_name. The years label, shown by the rule above for 4, is hidden
            // again below.
            holder.setVisible(com.tallafen.banji.R.id.group_materials, serverType == 4)
            if (serverType == 4) {
                if (t.goods_image.isNotEmpty()) {
                    Glide.with(mContext).load(t.goods_image).into(holder.getView(R.id.iv_img))
                }
                holder.setText(R.id.tv_name, t.goods_name)
                holder.setText(com.tallafen.banji.R.id.tv_brand, "品牌：" + t.brand_name)
                holder.setText(com.tallafen.banji.R.id.tv_specification, "规格：" + t.specification)
                holder.setText(R.id.tv_goods_money, "¥ " + t.sale_price)
                holder.setVisible(com.tallafen.banji.R.id.tv_years_num,false)
                holder.setVisible(R.id.tv_subscribe,false)

            }

        }
    }
}
