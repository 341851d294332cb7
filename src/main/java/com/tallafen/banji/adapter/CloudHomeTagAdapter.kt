/*
 * Inflates one view per string tag for a FlowLayout and sets the string as its text. It uses the
 * time-tag layout unless another layout id is passed in.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tallafen.banji.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * 类的功能描述：标签适配器
 */
class CloudHomeTagAdapter(val context: Context, datas: List<String>, val mLayout: Int = R.layout.app_tag_cloud_home_time_layout) :
    TagAdapter<String>(datas) {

    /**
     * The inflated layout's root must be a TextView, or the cast throws ClassCastException.
     */
    override fun getView(parent: FlowLayout?, position: Int, t: String): View =
        LayoutInflater.from(context).inflate(mLayout, parent, false).apply {
            (this as TextView).text = t
        }
}
