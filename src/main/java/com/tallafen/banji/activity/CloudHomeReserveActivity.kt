/*
 * Collects a visit reservation for one room and submits it through the presenter. The room id
 * comes from the launching intent and is handed to the time dialog. The time comes from that
 * dialog's callback, the counts of men and women from add and reduce buttons, and the name, phone
 * and remark from text fields. On submit the inputs are checked in order, and the first failure
 * shows a centered toast and stops. Otherwise a parameter map is rebuilt and sent. When the
 * presenter reports success, a toast is shown and the activity finishes.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.contract.CloudHomeReserveContract
import com.tallafen.banji.presenter.CloudHomeReservePresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CloudHomeTimeBottomDialog
import kotlinx.android.synthetic.main.activity_cloud_home_reserve.*

class CloudHomeReserveActivity : BaseTitleActivity<CloudHomeReserveContract.CloudHomeReservePresenter>(),
    CloudHomeReserveContract.CloudHomeReserveContractView<CloudHomeReserveContract.CloudHomeReservePresenter> {

    // Party size for men; together with reserveWomanNum, the add and reduce listeners keep each
    // count within 0..99.
    private var reserveManNum = 0
    private var reserveWomanNum = 0
    private val cloudHomeReserveDialog by lazy {
        CloudHomeTimeBottomDialog(this as Viewable)
    }
    // The selected time in seconds, exactly as the dialog callback delivers it; it stays -1 until
    // a time is picked and is sent unchanged as reservation_ts.
    private var reserveTime: Long = -1L
    // Read once from the extra written by intentActivity; it is -1 when the extra is absent.
    private val roomId by lazy {
        intent.getIntExtra("CLOUD_HOME_ROOM_ID_KEY", -1)
    }
    // Reused on every submit, so it is cleared before filling and no key from an earlier attempt
    // remains.
    private val params = mutableMapOf<String, Any>()

    override fun initView() {
        setHeadTitle("预约参观")
    }

    override fun initData() {
        presenter = CloudHomeReservePresenter(this)
        // Touching the lazy dialog here builds it, so it holds the room id before any tap can call
        // loadData.
        cloudHomeReserveDialog.roomId = roomId
    }

    override fun initListener() {
        super.initListener()

        tv_cloud_home_reserve_time_btn.setOnClickListener {
            // Each tap reloads the dialog; the chosen time comes back through the callback
            // registered below.
            cloudHomeReserveDialog.loadData()
        }

        cloudHomeReserveDialog.cloudHomeTimeSuccessCallBack {
            reserveTime = it
            // The value is treated as seconds and multiplied by 1000 for formatting, e.g.
            // 1700000000 becomes 1700000000000 ms, shown as month, day, hour and minute.
            tv_cloud_home_reserve_time_btn.text =
                TimeUtils.milliseconds2String(reserveTime * 1000, TimeUtils.CHINESE_MDHM)
        }

        iv_cloud_home_man_reduce_btn.setOnClickListener {
            // Floor of 0: a tap at zero changes nothing.
            if (reserveManNum == 0) return@setOnClickListener
            reserveManNum--
            tv_cloud_home_man_num.text = reserveManNum.toString()
        }

        iv_cloud_home_man_add_btn.setOnClickListener {
            // Ceiling of 99: a tap at 99 changes nothing.
            if (reserveManNum == 99) return@setOnClickListener
            reserveManNum++
            tv_cloud_home_man_num.text = reserveManNum.toString()
        }

        iv_cloud_home_woman_reduce_btn.setOnClickListener {
            if (reserveWomanNum == 0) return@setOnClickListener
            reserveWomanNum--
            tv_cloud_home_woman_num.text = reserveWomanNum.toString()
        }

        iv_cloud_home_woman_add_btn.setOnClickListener {
            if (reserveWomanNum == 99) return@setOnClickListener
            reserveWomanNum++
            tv_cloud_home_woman_num.text = reserveWomanNum.toString()
        }

        tv_cloud_home_submit_btn.setOnClickListener {
            postDataToService()
        }

    }

    /**
     * 推送数据到服务器
     */
    private fun postDataToService() {
        // Checks run in this order and return at the first failure, so only one toast appears per
        // tap.
        if (StringUtil.isBlank(et_cloud_home_reserve_name.text.toString().trim())) {
            ToastUtils.showCenter(mContext, "请输入姓名")
            return
        }
        if (StringUtil.isBlank(et_cloud_home_reserve_phone.text.toString().trim())) {
            ToastUtils.showCenter(mContext, "请输入手机号码")
            return
        }
        // Only a lower bound: a trimmed phone shorter than 11 characters is rejected, and longer
        // input passes.
        if (et_cloud_home_reserve_phone.text.toString().trim().length < 11) {
            ToastUtils.showCenter(mContext, "请输入11位手机号码")
            return
        }
        // Checks the label of the time button, which the dialog callback fills with the formatted
        // time.
        if (StringUtil.isBlank(tv_cloud_home_reserve_time_btn.text.toString().trim())) {
            ToastUtils.showCenter(mContext, "请选择预约时间")
            return
        }
        // At least one visitor in total is required; for example, 0 men and 2 women passes.
        if (reserveManNum + reserveWomanNum == 0) {
            ToastUtils.showCenter(mContext, "请填写参观人数")
            return
        }
        params.clear()
        params["room_id"] = roomId
        params["name"] = et_cloud_home_reserve_name.text.toString().trim()
        params["phone"] = et_cloud_home_reserve_phone.text.toString().trim()
        params["reservation_ts"] = reserveTime
        params["entourage_man"] = reserveManNum
        params["entourage_women"] = reserveWomanNum
        // The remark is optional and is sent as an empty string when blank.
        params["remark"] = et_cloud_home_remark.text.toString().trim()

        // Success is reported back through successCloudHomeReserve.
        presenter.postCloudHomeReserve(params)
    }

    override fun successCloudHomeReserve() {
        ToastUtils.showCenter(mContext, "预约成功，可前往“我的—常用应用--线下预约”查看预约进度")
        finish()
    }

    override fun getContentView(): Int {
        return R.layout.activity_cloud_home_reserve
    }

    companion object {
        /**
         * Starts the activity directly, storing the room id under the same key that roomId reads.
         */
        fun intentActivity(context: Context, mRoomId: Int) {
            val intent = Intent(context, CloudHomeReserveActivity::class.java)
            intent.putExtra("CLOUD_HOME_ROOM_ID_KEY", mRoomId)
            context.startActivity(intent)
        }
    }
}
