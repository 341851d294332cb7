/*
 * Binds designer scheme cards that take their width from homeItemImage and their height from each
 * item's own height, so cards can differ in height. The image and its enclosing RelativeLayout get
 * the same width. The title and the Glide image are bound next, and a tap goes to the callback set
 * by designSchemeCallBack.
 */
package com.tallafen.banji.adapter

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.DesignerSchemeList
import com.tallafen.banji.widget.RoundedImageView
import com.bumptech.glide.Glide

class DesignSchemeAdapter(viewable: Viewable) : CommonAdapter<DesignerSchemeList?>(viewable.targetActivity) {
    private var itemClick: ((schemeList: DesignerSchemeList)-> Unit)? = null
    /**
     * This is the card width in pixels and must be set before binding, because at 0 the image and
     * its layout get zero width.
     */
    var homeItemImage = 0
    override fun itemLayoutId(): Int {
        return R.layout.item_design_scheme_layout
    }

    fun designSchemeCallBack(itemClick: ((schemeList: DesignerSchemeList)-> Unit)? = null) {
        this.itemClick = itemClick
    }

    override fun convert(holder: ViewHolder?, t: DesignerSchemeList?, position: Int) {
        if (holder == null || t == null) return
        val imageView = holder.getView<RoundedImageView>(R.id.iv_item_design_scheme_image)
        // The cast requires the image's parent to be a RelativeLayout, and any other parent throws
        // ClassCastException.
        val layoutParams = imageView.layoutParams as RelativeLayout.LayoutParams
        val layout = holder.getView<RelativeLayout>(R.id.ll_item_design_scheme_layout)
        val rParams = layout.layoutParams
        val imageWidth = homeItemImage
        val imageHeight = t.height
        layoutParams.width = imageWidth
        layoutParams.height = imageHeight
        // Assigning layoutParams again makes the view lay itself out with the new size.
        imageView.layoutParams = layoutParams
        rParams.width = imageWidth
        layout.layoutParams = rParams
        holder.setText(R.id.iv_item_design_scheme_title, t.name)
        // mContext is cast to Activity, which holds because the constructor passes
        // viewable.targetActivity.
        Glide.with(mContext as Activity)
            .load(t.img)
            .placeholder(R.color.cl_f5f5f5)
            .into(holder.getView<ImageView>(R.id.iv_item_design_scheme_image))

        holder.itemView.setOnClickListener {
            // A tap does nothing when no callback was given.
            itemClick?.invoke(t)
        }
    }
}
