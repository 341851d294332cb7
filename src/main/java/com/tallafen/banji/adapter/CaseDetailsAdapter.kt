/*
 * Shows a case's images grouped by space: each outer row has a space name and its own nested
 * vertical list of CaseDetailsChildren entries. Inner rows show the first image of an entry with
 * an optional caption, and tapping that image starts LagePhotoActivity with a one-item photo list.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.content.Intent
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.activity.LagePhotoActivity
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.CaseDetailsCaseImg
import com.tallafen.banji.bean.CaseDetailsChildren
import com.tallafen.banji.bean.LargePhotoModel
import com.bmc.banji.R
import com.bumptech.glide.Glide

import java.util.ArrayList

class CaseDetailsAdapter(context: Context) : CommonAdapter<CaseDetailsCaseImg>(context) {

    override fun convert(holder: ViewHolder?, t: CaseDetailsCaseImg?, position: Int) {
        if (holder == null || t == null) return
        holder.setText(R.id.tv_name,t.space_name)
        // A fresh inner adapter and layout manager are made on every bind, so the nested list
        // always shows this row's childrens and not those of a recycled row.
        val caseImgAdapter = CaseImgAdapter(mContext)
        val recyclerView = holder.getView(R.id.rv_list) as RecyclerView
        recyclerView.adapter = caseImgAdapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // list.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        caseImgAdapter.setDataList(t.childrens)
    }

    override fun itemLayoutId(): Int {
        return com.tallafen.banji.R.layout.item_case_details_list_layout
    }

    private inner class CaseImgAdapter(context: Context) : CommonAdapter<CaseDetailsChildren>(context) {
        override fun convert(holder: ViewHolder?, t: CaseDetailsChildren?, position: Int) {
            if (holder == null || t == null) return
            val imgs = t.imgs
            // With null or empty imgs no image is loaded and no tap handler is set.
            if (imgs.isNullOrEmpty() == false) {
                Glide.with(mContext).load(imgs[0])
                    .into(holder.getView(R.id.iv_img) as ImageView)
                (holder.getView(R.id.iv_img) as ImageView).setOnClickListener {
                    val list: ArrayList<LargePhotoModel> = ArrayList()
                    // Only the first image is passed, so the photo screen gets a single-entry list
                    // and position 0.
                    list.add(LargePhotoModel("", "", imgs[0]))
                    val intent = Intent(mContext, LagePhotoActivity::class.java)
                    intent.putExtra("photo_data", list)
                    intent.putExtra("position", 0)
                    mContext.startActivity(intent)
                }
            }

            holder.setText(R.id.tv_content,t.desc)
            // The caption is hidden when desc is null, empty or only whitespace.
            holder.setVisible(R.id.tv_content,!t.desc.isNullOrBlank())

        }

        override fun itemLayoutId(): Int {
            return com.tallafen.banji.R.layout.item_case_details_img_list_layout
        }

    }

}
