/*
 * Shows a bottom sheet of styles for activityId, fetched through MainService, and reports the
 * tapped style to a callback set by the caller. The init block inflates the layout, wires the list
 * and the cancel button, and registers the adapter's item callback. loadData fetches the list
 * once, caches it in mData and then shows the sheet. A tap on a style invokes the callback and
 * dismisses, while cancel only dismisses.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeStyleAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CloudHomeStyleBean
import com.tallafen.banji.bean.CloudHomeStyleData
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.google.android.material.bottomsheet.BottomSheetDialog

class CloudHomeStyleBottomDialog(val viewable: Viewable) : BottomSheetDialog(viewable.targetActivity as Context, R.style.BottomSheetDialog) {

    private val mainService by lazy { MainService(viewable) }

    // 成功回调
    private var cloudHomeStyleSuccess: ((CloudHomeStyleData) -> Unit)? = null

    private val mAdapter by lazy { CloudHomeStyleAdapter(viewable.targetActivity) }
    private lateinit var mData: List<CloudHomeStyleData>
    /**
     * Sent with the request in loadData. It must be set before the first successful load, because
     * after that the cached list is reused and a changed activityId is never fetched.
     */
    var activityId = -1L

    init {
        // 设置内容区域
        val ret = LayoutInflater.from(context).inflate(R.layout.app_dialog_cloud_home_style_layout, null, false)
        this.setContentView(ret)
        try {
            val mDialogView = (ret.parent) as ViewGroup
            mDialogView.setBackgroundResource(R.color.transparent)// 去除底部的白色填充
        } catch (e: Exception) {
        }
        ret.findViewById<RecyclerView>(R.id.rv_dialog_cloud_home_style_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        // 取消
        ret.findViewById<TextView>(R.id.tv_dialog_cloud_home_style_cancel).setOnClickListener {
            this@CloudHomeStyleBottomDialog.dismiss()
        }
        // A single tap both reports and closes; there is no confirm step, and with no callback set
        // the tap only dismisses.
        mAdapter.itemCallBack { _, it ->
            cloudHomeStyleSuccess?.invoke(it)
            dismiss()
        }
    }

    /**
     * 展示已有数据。没有的话加载
     */
    fun loadData() {
        // A null response leaves mData uninitialized, so the next call requests again. After a
        // non-null response every call only shows the cached list.
        if (!this::mData.isInitialized) {
            mainService.getCloudHomeStyleList(activityId, object : ComResultListener<CloudHomeStyleBean>(viewable) {
                override fun success(result: CloudHomeStyleBean?) {
                    if (result != null) {
                        mData = result.data
                        // 更新ui
                        mAdapter.update(mData, true)
                    }
                    // The sheet appears even for a null result, showing whatever the adapter
                    // already has.
                    this@CloudHomeStyleBottomDialog.show()
                }
            })
        } else {
            this@CloudHomeStyleBottomDialog.show()
        }
    }

    fun cloudHomeStyleSuccessCallBack(cloudHomeStyleSuccess: ((CloudHomeStyleData) -> Unit)? = null) {
        this.cloudHomeStyleSuccess = cloudHomeStyleSuccess
    }
}
