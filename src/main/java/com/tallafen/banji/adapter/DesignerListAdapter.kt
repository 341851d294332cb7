/*
 * Binds designer entries into list rows: name, avatar, works count, a TagFlowLayout of tags
 * through DesignerTagAdapter, and a nested three-column image grid through
 * DesignerMainImageAdapter. Tapping a row passes its position_id to
 * DesignerHomeActivity.intentActivity. The grid's layout settings are applied only when no item
 * decoration is found at index 0, while its adapter is replaced on every bind.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.DesignerHomeActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.DesignerList
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.TagFlowLayout

class DesignerListAdapter(context: Context?) : CommonAdapter<DesignerList>(context) {
    override fun convert(holder: ViewHolder?, t: DesignerList?, position: Int) {
        if (holder == null || t == null) {
            return
        }
        holder.setText(com.bmc.banji.R.id.tv_designer_name, t.position_name)
        Glide.with(mContext)
            .load(t.avatar)
            .into(holder.getView<ImageView>(R.id.cv_designer_head_img))
        holder.setText(R.id.tv_designer_works_num, "作品数量：${t.service_num}")
        holder.itemView.setOnClickListener { DesignerHomeActivity.intentActivity(mContext, t.position_id) }

        val tagFlowLayout: TagFlowLayout = holder.getView(R.id.tag_designer_label)
        tagFlowLayout.adapter = DesignerTagAdapter(mContext, t.tag_list)

        // The image grid is hidden when img_list is null or empty.
        holder.setVisible(R.id.rv_designer_image, t.img_list?.isNullOrEmpty() == false)

        // The divider is shown only on the final row; with five items, only position 4 shows it.
        holder.setVisible(R.id.view_designer_line, position == mDatas.size - 1)

        val rvImg: RecyclerView = holder.getView(R.id.rv_designer_image)
        // getItemDecorationAt(0) throws IndexOutOfBoundsException when no decoration is attached,
        // so the catch branch, not the null check, handles a list without decorations.
        try {
            val itemDecoration: RecyclerView.ItemDecoration? = rvImg.getItemDecorationAt(0)
            if (itemDecoration == null) {
                rvImg.layoutManager = GridLayoutManager(mContext, 3)
                rvImg.isNestedScrollingEnabled = false
                rvImg.setHasFixedSize(true)
            }
        } catch (e: IndexOutOfBoundsException) {
            // No item decoration yet, so the list has not been set up
            rvImg.layoutManager = GridLayoutManager(mContext, 3)
            rvImg.isNestedScrollingEnabled = false
            rvImg.setHasFixedSize(true)
        } finally {
            val adapter = DesignerMainImageAdapter(mContext)
            rvImg.adapter = adapter
            adapter.update(t.img_list)
        }
    }

    override fun itemLayoutId(): Int {
        return R.layout.item_designer_list_layout
    }
}
