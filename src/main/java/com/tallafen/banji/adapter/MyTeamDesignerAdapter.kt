/*
 * Binds each team designer to a row with name, avatar, a flow of tag labels, a summary of service
 * count and styles, and a three-column grid of featured images. Every bind gives the image grid a
 * new DesignerMainImageAdapter filled with that designer's img_list. Tapping the row opens the
 * designer's home page.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.activity.DesignerHomeActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DesignerList
import com.tallafen.banji.utils.StringUtil
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.TagFlowLayout

class MyTeamDesignerAdapter(context: Context) : CommonAdapter<DesignerList>(context) {

    override fun itemLayoutId(): Int {

        return  R.layout.item_designer_list_layout
    }

    override fun convert(p0: ViewHolder?, item: DesignerList?, position: Int) {//实现数据绑定
        p0?.let {
            item?.let {
                p0.setVisible(R.id.tv_designer_info,true)
                p0.setText(com.bmc.banji.R.id.tv_designer_name,item.position_name)
                //加载图片
                Glide.with(mContext).load(item.avatar).into(p0.getView<ImageView>(R.id.cv_designer_head_img))
                // The works count is not used in this list; only the info line is shown.
                p0.setVisible(R.id.tv_designer_works_num,false)

                // The service count comes first, then the style names and then the color names,
                // with each list joined using 、.
                p0.setText(R.id.tv_designer_info,"方案："+item.service_num+"套；擅长："+StringUtil.join("、",item.style_name)+
                        StringUtil.join("、",item.color_name))

                p0.itemView.setOnClickListener {
                    DesignerHomeActivity.intentActivity(mContext, item.position_id)
                }

                //设计师标签
                p0.getView<TagFlowLayout>(R.id.tag_designer_label).adapter = DesignerTagAdapter(mContext,item.tag_list)
                //设计师精选图片
                p0.setVisible(R.id.rv_designer_image,!(item.img_list.isNullOrEmpty()))
                // The grid setup inside the if is skipped only when the view already has a
                // decoration at index 0. A RecyclerView with no decorations throws
                // IndexOutOfBoundsException from getItemDecorationAt(0), and the catch below then
                // applies the same three-column, non-nested, fixed-size setup.
                val rv = p0.getView<RecyclerView>(R.id.rv_designer_image)
                val adapter = try {
                    if (rv.getItemDecorationAt(0) == null) {
                        rv.layoutManager = GridLayoutManager(mContext, 3)
                        rv.isNestedScrollingEnabled = false
                        rv.setHasFixedSize(true)
                    }
                    DesignerMainImageAdapter(mContext)
                } catch (e: IndexOutOfBoundsException) {
                    rv.layoutManager = GridLayoutManager(mContext, 3)
                    rv.isNestedScrollingEnabled = false
                    rv.setHasFixedSize(true)
                    DesignerMainImageAdapter(mContext)
                } catch (e: Throwable) {
                    rv.layoutManager = GridLayoutManager(mContext, 3)
                    rv.isNestedScrollingEnabled = false
                    rv.setHasFixedSize(true)
                    DesignerMainImageAdapter(mContext).also {
                        rv.adapter = it
                        it.update(item.img_list)
                    }
                    throw e
                }
                // The adapter is attached after the try, so the normal path and the
                // IndexOutOfBounds path share this step. Because the adapter is replaced on every
                // bind, a recycled row shows the current designer's images rather than the
                // previous one's.
                rv.adapter = adapter
                adapter.update(item.img_list)

                p0.itemView.setOnClickListener {
                    DesignerHomeActivity.intentActivity(mContext, item.position_id,0)
                }

            }
        }
    }
}
