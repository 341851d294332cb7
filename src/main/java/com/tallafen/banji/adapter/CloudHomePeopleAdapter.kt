/*
 * Lists designers or artisans for selection, depending on mPeopleType. With 0, it binds name,
 * styles, city, years and tags into the designer group; with 1, it binds name, introduction, city,
 * years and tags into the artisan group; each mode hides the other group. Every row shows an
 * avatar and a choose icon reflecting isChoose. A tap updates isChoose across mDatas so that at
 * most one item is chosen, refreshes the list, and passes the position and item to the
 * itemCallBack callback.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CloudHomePeople
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.TagFlowLayout

class CloudHomePeopleAdapter(context: Context) : CommonAdapter<CloudHomePeople>(context){

    override fun itemLayoutId(): Int {
        return R.layout.item_cloud_home_people_layout
    }

    /**
     * Set through itemCallBack; while it is null, taps only change the selection.
     */
    private var itemClick: ((position:Int,CloudHomePeople)-> Unit)?= null

    //0问设计 1问匠人
    var mPeopleType =0

    fun itemCallBack(itemClick: ((position:Int,CloudHomePeople)->Unit)?=null){
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: CloudHomePeople?, position: Int) {
        if (holder != null && t != null){
            holder.itemView.setOnClickListener {
                // Tapping the chosen row toggles it off, leaving none chosen. With rows 0 to 2 and
                // row 1 chosen, tapping 1 clears all, while tapping 2 chooses 2 and clears 1.
                mDatas.forEachIndexed { index, designerBean ->
                    if (index == position){
                        designerBean.isChoose = !designerBean.isChoose
                    }else
                        designerBean.isChoose = false
                }
                notifyDataSetChanged()
                itemClick?.invoke(position, t)
            }
            holder.setImageResource(R.id.iv_cloud_home_people_choose,if (t.isChoose) R.mipmap.cloud_home_people_choose else R.mipmap.cloud_home_people_un_choose)
            Glide.with(mContext).load(t.avatar).placeholder(R.color.cl_f5f5f5).into(holder.getView<ImageView>(R.id.view_cloud_home_item_people_avatar)) //头像
            // Values other than 0 and 1 match no branch, so only the icon and avatar are bound and
            // both groups keep whatever visibility they last had.
            when(mPeopleType){
                0 -> {
                    holder.setText(R.id.view_cloud_home_item_people_name,t.designer_name)  //姓名
                    // style_list entries are joined with commas after the label, so [A, B] shows
                    // as the label followed by A,B, and an empty list leaves just the label.
                    holder.setText(R.id.tv_cloud_home_item_designer_info,"擅长风格："+ (t.style_list.joinToString(separator = "," ))) //擅长风格
                    holder.setText(R.id.tv_cloud_home_item_designer_location,t.city)  //地址
                    // A seniority of 5 is shown as 5年.
                    holder.setText(R.id.tv_cloud_home_item_designer_time, t.seniority.toString()+"年") //年限
                    holder.getView<TagFlowLayout>(R.id.tag_cloud_home_item_people)
                        .adapter = CloudHomeTagAdapter(mContext,t.tag_list,R.layout.app_tag_cloud_home_people_layout)  //标签
                    holder.setVisible(R.id.group_cloud_home_item_designer,true)
                    holder.setVisible(R.id.group_cloud_home_item_artisan,false)

                }

                1 -> {
                    holder.setText(R.id.view_cloud_home_item_people_name,t.artisan_name)  //姓名
                    holder.setText(R.id.tv_cloud_home_item_artisan_info,"个人介绍："+t.introduction) //个人介绍
                    holder.setText(R.id.tv_cloud_home_item_artisan_location,t.city) //地址
                    holder.setText(R.id.tv_cloud_home_item_artisan_time,t.seniority.toString()+"年")  //从业年限
                    holder.getView<TagFlowLayout>(R.id.tag_cloud_home_item_people)
                        .adapter = CloudHomeTagAdapter(mContext,t.tag_list,R.layout.app_tag_cloud_home_people_layout)  //标签
                    holder.setVisible(R.id.group_cloud_home_item_designer,false)
                    holder.setVisible(R.id.group_cloud_home_item_artisan,true)
                }
            }
        }
    }

}
