/*
 * Renders each space of a scheme as a section with a name, an optional description and a nested
 * vertical list of that space's images. Each bind sets up the nested RecyclerView when needed. It
 * then always gives the list a new DesignSchemeDetailsImageItemAdapter filled with the space's
 * img_list.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.SpaceImg
import com.tallafen.banji.utils.StringUtil

class DesignSchemeDetailsImageAdapter(context: Context?) : CommonAdapter<SpaceImg?>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_scheme_details_image_layout
    }

    override fun convert(holder: ViewHolder?, t: SpaceImg?, position: Int) {
        if (holder == null || t == null) return
        holder.setText(R.id.tv_scheme_details_space_name, t.space)
        // Both branches set visibility because a recycled row may arrive with the text hidden.
        if (StringUtil.isBlank(t.desc_txt)) {
            holder.setVisible(R.id.tv_scheme_details_content, false)
        } else {
            holder.setVisible(R.id.tv_scheme_details_content, true)
            holder.setText(R.id.tv_scheme_details_content, t.desc_txt)
        }
        val schemeDetailsImageRecyclerView =
            holder.getView<RecyclerView>(R.id.rv_scheme_details_image)
        // The list is set up only while it has no item decoration yet
        try {
            if (schemeDetailsImageRecyclerView.getItemDecorationAt(0) == null) {
                schemeDetailsImageRecyclerView.layoutManager = LinearLayoutManager(mContext)
                // Turning nested scrolling off keeps the inner list out of nested scrolling with
                // its parent.
                schemeDetailsImageRecyclerView.isNestedScrollingEnabled = false
                schemeDetailsImageRecyclerView.setHasFixedSize(true)
            }
        } catch (e: IndexOutOfBoundsException) {
            schemeDetailsImageRecyclerView.layoutManager = LinearLayoutManager(mContext)
            schemeDetailsImageRecyclerView.isNestedScrollingEnabled = false
            schemeDetailsImageRecyclerView.setHasFixedSize(true)
        } finally {
            val designSchemeDetailsImageAdapter = DesignSchemeDetailsImageItemAdapter(mContext)
            schemeDetailsImageRecyclerView.adapter = designSchemeDetailsImageAdapter
            designSchemeDetailsImageAdapter.update(t.img_list)
        }
    }
}
