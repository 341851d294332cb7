/*
 * Shows a bottom sheet of reservation reasons fetched through MainService and hands the chosen
 * reason to a callback set by the caller. The init block inflates the layout and wires the list
 * and both buttons. loadData then fetches the reasons once, caches them in mData and shows the
 * sheet. Submit reads the adapter's isChoose flags, invokes the callback and dismisses, while
 * cancel only dismisses.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeReserveDialogAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CloudHomeReserveReasonBean
import com.tallafen.banji.bean.CloudHomeReserveReasonData
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * targetActivity is cast to Context when the dialog is built, so a Viewable whose targetActivity
 * is not a Context fails with a ClassCastException at construction.
 */
class CloudHomeReserveBottomDialog(val viewable: Viewable) : BottomSheetDialog(viewable.targetActivity as Context, R.style.BottomSheetDialog) {

    private val mainService by lazy { MainService(viewable) }

    // 成功回调
    private var cloudHomeReserveSuccess: ((CloudHomeReserveReasonData) -> Unit)? = null

    private val mAdapter by lazy { CloudHomeReserveDialogAdapter(viewable.targetActivity) }
    private lateinit var mData: List<CloudHomeReserveReasonData>

    init {
        // 设置内容区域
        val ret = LayoutInflater.from(context).inflate(R.layout.app_dialog_cloud_home_reserver_layout, null, false)
        this.setContentView(ret)
        try {
            // The parent exists only after setContentView has placed the view in the sheet's
            // container. If the parent is missing or is not a ViewGroup, the exception is
            // swallowed and the default background stays.
            val mDialogView = (ret.parent) as ViewGroup
            mDialogView.setBackgroundResource(R.color.transparent)// 去除底部的白色填充
        } catch (e: Exception) {
        }
        ret.findViewById<RecyclerView>(R.id.rv_dialog_cloud_home_reserve_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        // 取消
        ret.findViewById<ImageView>(R.id.tv_dialog_cloud_home_reserve_cancel).setOnClickListener {
            this@CloudHomeReserveBottomDialog.dismiss()
        }
        ret.findViewById<TextView>(com.bmc.banji.R.id.tv_cloud_home_reserve_submit).setOnClickListener {
            // 提交最后一个选中的原因
            var chooseItemData: CloudHomeReserveReasonData? = null
            // Every item is checked and the variable is overwritten each time, so if several items
            // carry isChoose, the last one in list order wins.
            mAdapter.dataList.forEach {
                if (it.isChoose) {
                    chooseItemData = it
                }
            }
            // If no item is chosen, the click does nothing and the sheet stays open.
            if (chooseItemData != null) {
                cloudHomeReserveSuccess?.invoke(chooseItemData!!)
                dismiss()
            }
        }
    }

    /**
     * 展示已有数据。没有的话加载
     */
    fun loadData() {
        // mData is assigned only on a non-null response, so a null result leaves it uninitialized
        // and the next call fetches again. Once mData is set, later calls reuse the cached list
        // and make no request.
        if (!this::mData.isInitialized) {
            mainService.getCloudHomeReserveReason(object : ComResultListener<CloudHomeReserveReasonBean>(viewable) {
                override fun success(result: CloudHomeReserveReasonBean?) {
                    if (result != null) {
                        mData = result.data
                        // 更新ui
                        mAdapter.update(mData, true)
                    }
                    // The sheet is shown even when the result is null, and the list then keeps
                    // whatever the adapter already holds.
                    this@CloudHomeReserveBottomDialog.show()
                }
            })
        } else {
            this@CloudHomeReserveBottomDialog.show()
        }
    }

    /**
     * Calling this with null, or with no argument, clears the callback, so submit still dismisses
     * but reports nothing.
     */
    fun cloudHomeReserveSuccessCallBack(cloudHomeReserveSuccess: ((CloudHomeReserveReasonData) -> Unit)? = null) {
        this.cloudHomeReserveSuccess = cloudHomeReserveSuccess
    }
}
