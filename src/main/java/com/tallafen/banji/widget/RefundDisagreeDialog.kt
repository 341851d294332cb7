/*
 * Collects a refund rejection reason and up to three photos. The photo grid's add action opens a
 * bottom sheet offering camera or album, and both start the picker with a 16:9, three-image
 * config. Picked images come back through a callback registered on the host BaseActivity and are
 * appended to imageList, which feeds the adapter. Submit requires a non-blank reason, then passes
 * the reason and imageList to the callback set through refundDisagreeCallBack. The dialog's
 * context must be a BaseActivity, since it is cast both to Activity and to BaseActivity.
 */
package com.tallafen.banji.widget

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.PhotoSelectAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.PhotoSelectModel
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.picture.PictureSelectorConfig
import com.tallafen.picture.PictureSelectorManager

//拒绝退款
class RefundDisagreeDialog(viewable: Viewable) : BaseCustomDialog(viewable.targetActivity) {

    private var itemClick: ((/*原因*/String, /*图片*/List<PhotoSelectModel>) -> Unit)? = null

    fun refundDisagreeCallBack(itemClick: ((String, List<PhotoSelectModel>) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    private val photoBottomSheetDialog: PhotoBottomSheetDialog by lazy {
        PhotoBottomSheetDialog(viewable.targetActivity)
    }

    private val mPhotoAdapter: PhotoSelectAdapter by lazy {
        PhotoSelectAdapter(
            viewable.targetActivity,
            R.layout.item_refund_photo_select_layout
        )
    }

    override fun getDialogLayout(): Int {
        return R.layout.app_activity_refund_disagree_layout
    }

    internal var imageList: MutableList<PhotoSelectModel> = ArrayList()

    override fun initView() {
        //初始化图片
        mPhotoAdapter.apply {
            findViewById<RecyclerView>(R.id.rv_refund_disagree).apply {
                adapter = mPhotoAdapter
                layoutManager = GridLayoutManager(context, 3)
            }
            isClick = true
            setSelectMax(3)
            // When the adapter reports maxSelectNum as 0 the picker sheet is shown; any other
            // value only refreshes the grid.
            onAddPick { maxSelectNum, selectMax ->
                if (maxSelectNum == 0) photoBottomSheetDialog.show()
                else mPhotoAdapter.notifyDataSetChanged()
            }
        }
        val config = PictureSelectorConfig.Builder()
            .setAspectRatioX(16)
            .setAspectRatioY(9)
            .setMaxSelectNum(3)
            .setCropCircular(false)
            .create()
        photoBottomSheetDialog.setPhotoDialogListener(object :
            PhotoBottomSheetDialog.OnPhotoDialogListener {
            override fun onCamera() {
                PictureSelectorManager(config).startCameraPicture(mContext as Activity)
            }

            override fun onPhoto() {
                // Asks only for the remaining slots, so with one image already in imageList the
                // album allows 3 - 1 = 2 more.
                PictureSelectorManager(config).startPhotoAlbum(
                    mContext as Activity,
                    3 - imageList.size
                )
            }
        })
        //照相结果
        (mContext as BaseActivity<*>).photoResultCallBack {
            for (i in it.indices) {
                // Each result's path comes from compressPath when compressed, else from realPath
                // when that is not blank, else from path; the first two PhotoSelectModel arguments
                // are always an empty string and false.
                imageList.add(
                    PhotoSelectModel(
                        "",
                        false,
                        if (it[i].isCompressed) it[i].compressPath else (if (!it[i].realPath.isNullOrBlank()) it[i].realPath else it[i].path)
                    )
                )
            }
            mPhotoAdapter.setData(imageList)
            mPhotoAdapter.notifyDataSetChanged()
        }
        findViewById<TextView>(R.id.tv_refund_disagree_submit).setOnClickListener {
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.tv_refund_disagree_address).text.toString())) {
                ToastUtils.showCenter(mContext, "请输入退款原因")
                return@setOnClickListener
            }
            // The list passed is the imageList field itself, holding every photo appended by the
            // result callback.
            itemClick?.invoke(
                findViewById<ClearEditText>(R.id.tv_refund_disagree_address).text.toString(),
                imageList
            )

        }
    }
}
