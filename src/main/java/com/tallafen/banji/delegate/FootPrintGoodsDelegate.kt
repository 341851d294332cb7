/*
 * Renders a day's goods footprints: entries with view type 0 get a date title, and their
 * track_data is handed to a nested FootPrintGoodsAdapter shown in a three-column grid. Each cell
 * binds the goods image and price. When the item is deleted, the cell also shows the invalid
 * overlay and delete mark and changes the price colour. A tap on a live cell opens the goods
 * details, while a deleted cell only shows a centred toast.
 */
package com.tallafen.banji.delegate

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.BaseFootPrintBean
import com.tallafen.banji.bean.FootPrintGoodsData
import com.tallafen.banji.bean.FootPrintGoodsItem
import com.tallafen.banji.utils.ToastUtils
import com.bumptech.glide.Glide

class FootPrintGoodsDelegate : BaseFootPrintDelegate<BaseFootPrintBean<*>, FootPrintGoodsData, FootPrintGoodsDelegate.FootPrintGoodsAdapter>(), IBaseFootPrintDelegate<FootPrintGoodsData, FootPrintGoodsDelegate.FootPrintGoodsAdapter> {
    override fun isForViewType(item: BaseFootPrintBean<*>, position: Int): Boolean {
        return item.getIsViewType() == 0
    }

    override fun initIBaseFootPrint(): IBaseFootPrintDelegate<FootPrintGoodsData, FootPrintGoodsAdapter> = this

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        // With three columns, seven items on one day fill three rows, and the last row holds one
        // item.
        return GridLayoutManager(context, 3)
    }

    override fun getFootPrintAdapter(context: Context): FootPrintGoodsAdapter {
        return FootPrintGoodsAdapter(context)
    }

    /**
     * Binding is skipped unless both holder and data exist, which leaves the nested adapter's
     * previous list in place.
     */
    override fun initView(adapter: FootPrintGoodsAdapter, holder: ViewHolder?, t: FootPrintGoodsData?, position: Int) {
        if (t != null && holder != null) {
            holder.setText(R.id.tv_foot_print_day_title, getFootPrintDateToString(t.track_date))
            adapter.setDataList(t.track_data)
        }
    }

    inner class FootPrintGoodsAdapter(context: Context) : BaseFootPrintAdapter<FootPrintGoodsItem>(context) {
        override fun initView(holder: ViewHolder?, t: FootPrintGoodsItem, position: Int) {
            if (holder != null) {
                Glide.with(mContext)
                    .load(t.goods_img)
                    .into(holder.getView(R.id.iv_foot_print_goods_image) as ImageView)
                // A goods_price of 99 renders as "￥99".
                holder.setText(R.id.tv_foot_print_prize, "￥"+t.goods_price)
                // The three invalid views are shown or hidden together on every bind, so recycled
                // cells do not carry over the previous item's state.
                holder.setVisible(R.id.view_foot_print_goods_invalid_bg, t.delete)
                holder.setVisible(R.id.tv_foot_print_goods_invalid, t.delete)
                holder.setVisible(R.id.view_foot_print_delete, t.delete)
                holder.setTextColor(R.id.tv_foot_print_prize,
                    getContextCompatColor(if (t.delete) R.color.cl_666666 else R.color.cl_ff5930)
                )
                // Captures the item bound here; goods_id is passed as is, whereas the designer row
                // converts its id to a string first.
                holder.itemView.setOnClickListener {
                    if (!t.delete) {
                        GoodsDetailsActivity.inetentActivity(mContext,t.goods_id)
                    } else {
                        ToastUtils.showCenter(mContext,"足迹已失效")
                    }
                }
            }
        }

        override fun itemLayoutId(): Int = R.layout.item_foot_print_goods_layout

    }
}
