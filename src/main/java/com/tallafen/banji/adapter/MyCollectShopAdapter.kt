/*
 * Binds each saved shop to a row showing its logo, name, business line, score, comment and
 * address. The cancel button reports the row through the callback set by itemCallBack, so the tap
 * does nothing if that was never called. Tapping the row opens the shop page or shows a dialog,
 * depending on the shop's status.
 */
package com.tallafen.banji.adapter

import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CollectionShopData
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.StringUtil
import com.bumptech.glide.Glide

class MyCollectShopAdapter(val viewable: Viewable) : CommonAdapter<CollectionShopData>(viewable.targetActivity) {

    /**
     * Receives the record id, the shop id, the adapter position, a selection flag and a template
     * type; convert passes 0 as the flag in its only call.
     */
    private var itemClick :((collectId:String, collectShopId:String, position:Int,isSel:Int, type:Int)->Unit) ?= null
    override fun itemLayoutId(): Int {

        return  R.layout.item_collect_shop_layout
    }

    //Unit  :该函数无返回值
    fun itemCallBack(itemClick :((collectId:String , collectShopId:String , position:Int ,  isSel:Int, type:Int )->Unit) ?= null ){
        this.itemClick = itemClick// 将接口回调传值赋值过来
    }

    override fun convert(p0: ViewHolder?, item: CollectionShopData?, position: Int) {//实现数据绑定
        p0?.let {
            item?.let {

                //加载图片
                Glide.with(mContext).load(item.store_logo).placeholder(R.color.cl_f5f5f5).into(p0.getView<ImageView>(R.id.iv_collect_shop_pic))
                p0.setText(R.id.tv_collect_shop_title,item.store_name)
                p0.setText(R.id.tv_collect_shop_main,"主营：${item.store_main_business}")
                p0.setText(R.id.tv_collect_shop_score,item.store_score)
                p0.setText(R.id.tv_collect_evaluation,item.store_comment)
                p0.setVisible(R.id.tv_collect_evaluation, !StringUtil.isBlank(item.store_comment))
                p0.setText(R.id.tv_collect_address,item.store_address)

                //取消收藏
                p0.setOnClickListener(R.id.tv_collect_shop_cancel){
                    // type is 1 only when store_template equals "2": a template of "2" gives 1,
                    // while "1" or a null template gives 0, because the literal sits on the left
                    // of ==.
                    itemClick?.invoke(item.id,item.store_id,position,0,if ("2" == item.store_template) 1 else 0)
                }

                //item的点击事件
                p0.itemView.setOnClickListener {
                    //首先判断店铺是否失效
                    if (item.status==0){
                        //接着判断店铺模板
                        StringUtil.intentStoreDetails(mContext, item.store_template,item.store_id)

                    }else{
                        // Reached for any status other than 0, since 0 is the only value that
                        // opens the shop page; the dialog's confirm action does nothing.
                        DialogUtils.showSureDialog(viewable,"店铺已失效"){ }
                    }
                }
            }
        }
    }
}
