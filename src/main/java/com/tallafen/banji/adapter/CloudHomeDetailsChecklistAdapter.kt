/*
 * Binds GoodsData items of a 云家装 details product checklist: image, brand, name and a spec and
 * model line. A row tap calls GoodsDetailsActivity.intentCloudHomeActivity with roomId and the
 * goods id as text, and the same-style button calls GoodsListActivity.intentActivity with the
 * item's cate_id.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.activity.GoodsListActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.GoodsData
import com.bumptech.glide.Glide

class CloudHomeDetailsChecklistAdapter(context: Context) : CommonAdapter<GoodsData>(context) {

    /**
     * Set by the owner of the adapter; if it is never set, -1 is what the goods details call
     * receives.
     */
    var roomId = -1

    override fun convert(holder: ViewHolder?, t: GoodsData?, position: Int) {
        if (holder == null || t == null) return
        //云家装详情，商品清单商品图
        Glide.with(mContext).load(t.goods_img).placeholder(R.color.cl_f5f5f5)
            .into(holder.getView(R.id.iv_cloud_home_details_goods_image) as ImageView)
        //云家装详情，商品清单商品牌子
        holder.setText(R.id.tv_cloud_home_details_goods_brand, t.brand_name)
        //云家装详情，商品清单商品名称
        holder.setText(R.id.tv_cloud_home_details_goods_name, t.goods_name)
        //云家装详情，商品清单商品基本信息
        holder.setText(
            R.id.tv_cloud_home_details_goods_info,
            "规格：${t.specification} | 型号：${t.model}"
        )
        //云家装详情，商品清单商品进入商品详情
        holder.itemView.setOnClickListener {
            // roomId is read when the tap happens, not at bind time, so a later change to it
            // applies to rows already shown.
            GoodsDetailsActivity.intentCloudHomeActivity(
                mContext,
                roomId,
                t.goods_id.toString()
            )
        }
        //云家装详情，商品清单查看同款商品
        holder.setOnClickListener(R.id.tv_cloud_home_details_goods_same_btn) {
            // Apart from cate_id, every argument here is a fixed value, the same for all items.
            GoodsListActivity.intentActivity(
                mContext,
                null,
                t.cate_id,
                3,
                null,
                null,
                "",
                true,
                false
            )
        }
    }

    override fun itemLayoutId() = R.layout.item_cloud_home_details_checklist_layout
}
