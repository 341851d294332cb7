/*
 * Lets the user pick a reservation time for roomId in a two-column bottom sheet, with days on the
 * left and that day's time slots on the right. loadData fetches the schedule once through
 * MainService, caches it in mData, fills both columns and shows the sheet. Tapping a day swaps the
 * right column to that day's time_dict. Tapping a slot passes its time_ts to the callback and
 * dismisses.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeTimeLeftAdapter
import com.tallafen.banji.adapter.CloudHomeTimeRightAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CloudHomeReserveTimeBean
import com.tallafen.banji.bean.CloudHomeReserveTimeData
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.google.android.material.bottomsheet.BottomSheetDialog

class CloudHomeTimeBottomDialog(val viewable: Viewable) : BottomSheetDialog(viewable.targetActivity as Context, R.style.BottomSheetDialog) {

    private val mainService by lazy { MainService(viewable) }

    // 成功回调
    private var cloudHomeTimeSuccess: ((timeTs: Long) -> Unit)? = null

    private val mTimeLeftAdapter by lazy { CloudHomeTimeLeftAdapter(viewable.targetActivity) }
    private val mTimeRightAdapter by lazy { CloudHomeTimeRightAdapter(viewable.targetActivity) }
    private lateinit var mData: CloudHomeReserveTimeData

    /**
     * Sent with the request in loadData. It must be set before the first successful load, because
     * the cached schedule is reused afterwards and a changed roomId is never fetched.
     */
    var roomId = -1

    init {
        // 设置内容区域
        val ret = LayoutInflater.from(context).inflate(R.layout.app_dialog_cloud_home_time_layout, null, false)
        this.setContentView(ret)
        try {
            val mDialogView = (ret.parent) as ViewGroup
            mDialogView.setBackgroundResource(R.color.transparent)// 去除底部的白色填充
        } catch (e: Exception) {
        }
        ret.findViewById<RecyclerView>(R.id.rv_dialog_cloud_home_time_left_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mTimeLeftAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        ret.findViewById<RecyclerView>(R.id.rv_dialog_cloud_home_time_right_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mTimeRightAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        // 取消
        ret.findViewById<ImageView>(R.id.tv_dialog_cloud_home_time_cancel).setOnClickListener {
            this@CloudHomeTimeBottomDialog.dismiss()
        }
        // pos indexes mData.day_list directly, so this relies on the left list being filled from
        // mData.day_list in the same order. That only happens in loadData after mData is assigned.
        mTimeLeftAdapter.itemCallBack { pos, item ->
            mTimeRightAdapter.update(mData.day_list[pos].time_dict,true)
        }
        // Only the timestamp leaves the dialog; the day and the slot item are not reported.
        mTimeRightAdapter.itemCallBack { _, item ->
            cloudHomeTimeSuccess?.invoke(item.time_ts)
            dismiss()
        }
    }

    /**
     * 展示已有数据。没有的话加载
     */
    fun loadData() {
        // A null response leaves mData uninitialized and the next call fetches again. Once mData
        // is set, calls only show the cached schedule.
        if (!this::mData.isInitialized) {
            mainService.getCloudHomeReserveTime(roomId, object : ComResultListener<CloudHomeReserveTimeBean>(viewable) {
                override fun success(result: CloudHomeReserveTimeBean?) {
                    if (result != null) {
                        mData = result.data
                        // The first day, if any, is preselected and its times fill the right column.
                        if (mData.day_list.isNotEmpty()) mData.day_list[0].isChoose=true
                        // 更新ui
                        mTimeLeftAdapter.update(mData.day_list, true)
                        // For example, with three days, the right column first shows day_list[0]'s
                        // slots, and tapping pos 2 replaces them with day_list[2].time_dict. With
                        // an empty day_list, the right column is not updated.
                        if (mData.day_list.isNotEmpty()) mTimeRightAdapter.update(mData.day_list[0].time_dict,true)
                    }
                    // The sheet is shown even for a null result, so both columns keep their
                    // previous contents.
                    this@CloudHomeTimeBottomDialog.show()
                }
            })
        } else {
            this@CloudHomeTimeBottomDialog.show()
        }
    }

    fun cloudHomeTimeSuccessCallBack(cloudHomeTimeSuccess: ((timeTs: Long) -> Unit)? = null) {
        this.cloudHomeTimeSuccess = cloudHomeTimeSuccess
    }
}
