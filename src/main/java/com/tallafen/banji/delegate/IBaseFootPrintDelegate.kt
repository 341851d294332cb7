/*
 * Hooks that a footprint delegate implements: a layout manager and adapter for its nested list,
 * and a binder that fills one day's row.
 */
package com.tallafen.banji.delegate

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.adapter.rv.ViewHolder

interface IBaseFootPrintDelegate<Data, Adapter> {
    fun getLayoutManager(context: Context): RecyclerView.LayoutManager?
    fun getFootPrintAdapter(context: Context): Adapter?
    fun initView(adapter: Adapter, holder: ViewHolder?, t: Data?, position: Int)
}
