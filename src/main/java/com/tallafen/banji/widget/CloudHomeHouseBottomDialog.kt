/*
 * Shows a bottom sheet that lists house entries fetched once through MainService and reports the
 * entry the user picked. Callers register a handler with cloudHomeSuccessCallBack and then call
 * loadData, which opens the sheet. The first loadData requests the list and shows the sheet in the
 * success callback, while later calls reuse the cached mData and show it at once. Confirm passes
 * the chosen adapter item to the handler and dismisses the sheet, and cancel only dismisses it.
 */
package com.tallafen.banji.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeHouseAdapter
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CloudHomeHouseBean
import com.tallafen.banji.bean.CloudHomeHouseData
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.google.android.material.bottomsheet.BottomSheetDialog

class CloudHomeHouseBottomDialog(
    val viewable: Viewable
) : BottomSheetDialog(viewable.getTargetActivity(), R.style.BottomSheetDialog) {

    private val mainService by lazy {
        MainService(viewable)
    }
    private val mAdapter by lazy {
        CloudHomeHouseAdapter(viewable.getTargetActivity())
    }
    /**
     * Acts as the "already loaded" flag for loadData; if success arrives with a null result it
     * stays uninitialized, so the next loadData requests again.
     */
    private lateinit var mData: List<CloudHomeHouseData>
    private var cloudHomeSuccess: ((data: CloudHomeHouseData) -> Unit)? = null
    private var tvCloudHomeHouseConfirm: TextView

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.app_dialog_cloud_home_house_layout, null, false)
        setContentView(view)
        // The parent of the inflated view is only known after setContentView; clearing its
        // background lets the layout's own background show, and any failure such as a failed cast
        // is swallowed.
        try {
            (view.parent as ViewGroup).setBackgroundResource(R.color.transparent)
        } catch (e: Exception) {
        }
        val rvDialogCloudHomeHouseList = view.findViewById<RecyclerView>(R.id.rv_dialog_cloud_home_house_list)
        rvDialogCloudHomeHouseList.layoutManager = LinearLayoutManager(rvDialogCloudHomeHouseList.context)
        rvDialogCloudHomeHouseList.adapter = mAdapter
        view.findViewById<TextView>(R.id.tv_dialog_cloud_home_house_cancel)
            .setOnClickListener {
                dismiss()
            }
        tvCloudHomeHouseConfirm = view.findViewById(R.id.tv_cloud_home_house_confirm)
        tvCloudHomeHouseConfirm.setOnClickListener {
            // If several items have isChoose set, the last one in list order wins; if none do, the
            // handler is not called but the sheet still closes.
            var cloudHomeHouseData: CloudHomeHouseData? = null
            mAdapter.getDataList().forEach {
                if (it.isChoose) {
                    cloudHomeHouseData = it
                }
            }
            cloudHomeHouseData?.let {
                cloudHomeSuccess?.invoke(it)
            }
            dismiss()
        }
        mAdapter.itemCallBack { _, _ -> }
    }

    /**
     * Replaces any earlier handler, and passing nothing clears it.
     */
    fun cloudHomeSuccessCallBack(f: ((data: CloudHomeHouseData) -> Unit)? = null) {
        cloudHomeSuccess = f
    }

    fun loadData() {
        if (!this::mData.isInitialized) {
            mainService.getCloudHomeHouseType(
                object : ComResultListener<CloudHomeHouseBean>(viewable) {
                    override fun success(result: CloudHomeHouseBean?) {
                        result?.let {
                            mData = it.data
                            mAdapter.update(mData, true)
                        }
                        // Runs even when result is null, so the sheet then opens with whatever the
                        // adapter already holds.
                        show()
                    }
                },
            )
        } else {
            show()
        }
    }
}
