/*
 * Lets the user cancel one reservation by choosing a reason. initData creates the presenter and
 * requests the reason list, which arrives in cloudHomeReserveReasonSuccess and fills the adapter.
 * Selecting an item stores its key as cancelReason and shows the free-text group only for the
 * "其他原因" key. Submitting sends the reservation id and either the typed text or the chosen key. On
 * success the activity sets RESULT_OK and goes back. intentActivity only builds the Intent, so the
 * caller decides how to start it.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeReserveDialogAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CloudHomeReserveReasonBean
import com.tallafen.banji.contract.CloudHomeReserveCancelContract
import com.tallafen.banji.presenter.CloudHomeReserveCancelPresenter
import com.tallafen.banji.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_cloud_home_reserve_cancel.*

class CloudHomeReserveCancelActivity :
    BaseTitleActivity<CloudHomeReserveCancelContract.CloudHomeReserveCancelPresenter>(),
    CloudHomeReserveCancelContract.CloudHomeReserveCancelView<CloudHomeReserveCancelContract.CloudHomeReserveCancelPresenter> {

    private val mAdapter by lazy {
        CloudHomeReserveDialogAdapter(mContext)
    }
    // Comes from the extra under RESERVE_ID_KEY; it is -1 when the extra is absent.
    private val reserveId by lazy {
        intent.getIntExtra(RESERVE_ID_KEY, -1)
    }
    // Empty until an item is chosen, so submitting with no selection sends an empty string.
    private var cancelReason = ""

    override fun initView() {
        rv_cloud_home_reserve_cancel_list.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }

        setHeadTitle("取消预约")
    }

    override fun initData() {
        setPresenter(CloudHomeReserveCancelPresenter(this))
        presenter.getCloudHomeReserveReason()
    }

    override fun initListener() {
        super.initListener()

        tv_cloud_home_reserve_submit.setOnClickListener {
            // For the "其他原因" key, the typed question text replaces the key as the reason sent.
            if (cancelReason == "其他原因") {
                presenter.deleteCloudHomeReserve(reserveId, et_cloud_home_reserve_question.text.toString().trim())
            } else {
                presenter.deleteCloudHomeReserve(reserveId, cancelReason)
            }
        }

        mAdapter.itemCallBack { _, pos ->
            cancelReason = pos.key
            if (cancelReason == "其他原因") {
                group_cloud_home_reserve_question.visibility = View.VISIBLE
            } else {
                group_cloud_home_reserve_question.visibility = View.GONE
            }
        }

    }

    override fun cloudHomeReserveReasonSuccess(cloudHomeReserveReasonBean: CloudHomeReserveReasonBean) {
        // Fills the list; taps on its items come back through itemCallBack.
        mAdapter.update(cloudHomeReserveReasonBean.data, true)
    }

    override fun deleteCloudHomeReserveSuccess() {
        ToastUtils.showCenter(mContext, "取消成功")
        // The result is set before onBackPressed, so it is in place when the activity closes.
        setResult(Activity.RESULT_OK)
        onBackPressed()
    }

    override fun getContentView(): Int {
        return R.layout.activity_cloud_home_reserve_cancel
    }

    companion object {
        /**
         * This one constant is used both for writing the extra in intentActivity and for reading
         * it in reserveId.
         */
        const val RESERVE_ID_KEY = "RESERVE_ID_KEY"
        fun intentActivity(context: Context, mReserveId: Int): Intent {
            val intent = Intent(context, CloudHomeReserveCancelActivity::class.java)
            intent.putExtra(RESERVE_ID_KEY, mReserveId)
            return intent
        }
    }
}
