/*
 * Supplies one TextView for each tag string to a FlowLayout on a designer's home page, inflating
 * app_tag_designer_home_layout for each position.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.tallafen.banji.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class DesignerHomeTagAdapter(val context: Context, datas: List<String?>?) : TagAdapter<String?>(datas) {
    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        // attachToRoot is false, so the FlowLayout adds the view itself; the cast requires the
        // layout's root to be a TextView.
        var tvTag = LayoutInflater.from(context).inflate(R.layout.app_tag_designer_home_layout, parent, false) as TextView
        tvTag.text = t
        return tvTag
    }
}
