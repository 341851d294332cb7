/*
 * Binds HomeCateGoods to category tiles of an image and a name, and reports a tap as the
 * category's id, tag and level through the callback from homeCategoryCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.HomeCateGoods
import com.bumptech.glide.Glide

class HomeCategoryAdapter(context: Context):CommonAdapter<HomeCateGoods>(context) {

    private var itemClick: ((Int,String,Int) -> Unit)? = null

    fun homeCategoryCallBack(itemClick: ((Int,String,Int) -> Unit)? = null) {
        this.itemClick = itemClick
    }


    override fun itemLayoutId(): Int {
        return R.layout.item_home_category_layout
    }

    override fun convert(holder: ViewHolder?, t: HomeCateGoods?, position: Int) {
        if(holder != null && t != null) {

            // A cate_id of -1 marks a tag-driven tile: the decoration, service and design tags
            // still use their own cate_img, while any other tag shows the bundled all-categories
            // icon; every other id loads cate_img.
            if (t.cate_id==-1){
                when(t.cate_tag){
                    "decoration",
                    "service",
                    "design"->{
                        Glide.with(mContext).load(t.cate_img).placeholder(R.color.cl_f5f5f5).into(holder.getView(R.id.iv_home_cate))
                    }else->{
                        Glide.with(mContext).load(R.mipmap.home_cate_all_icon).placeholder(R.color.cl_f5f5f5).into(holder.getView(R.id.iv_home_cate))
                    }
                }
            }else{
                Glide.with(mContext).load(t.cate_img).placeholder(R.color.cl_f5f5f5).into(holder.getView(R.id.iv_home_cate))
            }

            holder.setText(R.id.tv_home_cate_title,t.cate_name)

            holder.itemView.setOnClickListener {
                // The callback gets the raw fields, so a -1 id reaches the caller unchanged along
                // with its tag.
                itemClick?.invoke(t.cate_id,t.cate_tag,t.cate_level)
            }
        }
    }

}
