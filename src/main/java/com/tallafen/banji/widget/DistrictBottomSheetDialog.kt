/*
 * Lists CityListData rows through DistrictBottomDialogAdapter. setmDatas swaps the list and marks
 * the first entry with isChoose. The button reused as confirm reads mAdapter.oldPosition to pick
 * the entry it reports.
 */
package com.tallafen.banji.widget

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.DistrictBottomDialogAdapter
import com.tallafen.banji.bean.CityListData
import com.frame.mymap.interfac.DistrictClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet listing the districts of the chosen city. Confirm reports the marked district's
 * name, its area code and its index, then closes the sheet; with none marked it only closes.
 */
class DistrictBottomSheetDialog(activity: Activity, private val districtClickListener: DistrictClickListener) :
    BottomSheetDialog(activity) {
    private val mAdapter = DistrictBottomDialogAdapter(activity)
    private var mDatas: List<CityListData> = ArrayList()

    init {
        setContentView(R.layout.app_bottom_sheet_select_item_list)
        findViewById<TextView>(R.id.tv_select_item_bottom_sheet_title)?.text = "选择区县"
        // The adapter starts with an empty list; rows appear only after setmDatas.
        mAdapter.setmData(mDatas)
        findViewById<RecyclerView>(R.id.rv_select_item_bottom_sheet_dialog)?.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = mAdapter
        }
        findViewById<TextView>(R.id.tv_select_item_bottom_sheet_cancel)?.apply {
            text = "确定"
            setOnClickListener {
                // This is an index into mDatas, so the adapter and mDatas must hold the same list;
                // -1 means nothing is marked, and the sheet just closes.
                val position = mAdapter.oldPosition
                if (position >= 0) {
                    districtClickListener.onDistrictClickListener(mDatas[position].name, mDatas[position].area_code, position)
                }
                dismiss()
            }
        }
    }

    fun setmDatas(mDatas: List<CityListData>) {
        this.mDatas = mDatas
        // indexOfFirst gives -1 when no entry has isChoose; it is set before the refresh so the
        // rows draw with it.
        mAdapter.oldPosition = mDatas.indexOfFirst { it.isChoose }
        mAdapter.setmData(mDatas)
        mAdapter.notifyDataSetChanged()
    }
}
