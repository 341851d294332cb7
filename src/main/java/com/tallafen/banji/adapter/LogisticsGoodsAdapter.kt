/*
 * Shows logistics goods as rows with an image, a name and a highlight, where only the tapped row
 * is marked as chosen. Tapping a row moves the mark to it and stores that row's id in orderGoodsId
 * for the caller to read.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.LogisticsRelationData
import com.bumptech.glide.Glide

class LogisticsGoodsAdapter(context: Context?) : CommonAdapter<LogisticsRelationData>(context) {
    /**
     * Index of the row last marked as chosen. A tap clears isChoose at this index before setting
     * the new row, so it must stay within the list's bounds.
     */
    var chooseIndex=0
    private var itemClick: ((String, Int) -> Unit)? = null
    var orderGoodsId=""
    fun itemCallBack(itemClick: ((String, Int) -> Unit)? = null) {
        this.itemClick = itemClick
    }
    override fun convert(holder: ViewHolder?, t: LogisticsRelationData?, position: Int) {
        if (holder==null||t==null)return
        // A null image URL is loaded as an empty string, so the grey placeholder colour stays in
        // place.
        Glide.with(mContext).load(t.goods_img?:"").placeholder(R.color.cl_f5f5f5).into(holder.getView<ImageView>(R.id.iv_item_logistics_goods_pic)!!)
        holder.setText(R.id.iv_item_logistics_goods_title,t.goods_name?:"")
        holder.setVisible(R.id.iv_logistics_choose,t.isChoose)
        if(t.isChoose){
            holder.setBackgroundRes(R.id.cl_logistics_goods,R.drawable.app_bg_a10_fa6400_stroke_ff8533_radius_8)
        }else{
            holder.setBackgroundColor(R.id.cl_logistics_goods,ContextCompat.getColor(mContext,R.color.cl_FFFFFF))
        }
        holder.itemView.setOnClickListener {
            // Clears the old choice and sets the new one, then rebinds every row so both rows
            // update. For example, tapping row 2 while chooseIndex is 0 turns row 0 off and row 2
            // on.
            getDataList()[chooseIndex].isChoose=false
            getDataList()[position].isChoose=true
            chooseIndex=position
            notifyDataSetChanged()
            orderGoodsId=t.id
        }
    }

    override fun itemLayoutId(): Int =R.layout.item_logistics_goods_layout
}
