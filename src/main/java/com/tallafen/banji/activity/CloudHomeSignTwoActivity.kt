/*
 * Shows the details of one cloud home activity with the second sign-up layout and lets the user
 * start signing up. initData requests the details for the id from the launching intent through
 * CloudHomeSignDetailsPresenter. successCloudHomeSignDetails then fills the _two text views and
 * the horizontal CloudHomeSignTwoAdapter image list, and enables the sign-up button only while the
 * activity runs. The button goes to LoginActivity when no role is stored, otherwise to
 * CloudHomeAddActivity. A CLOUD_HOME_SIGN_SUCCESS event closes the screen.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeSignTwoAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CloudHomeSignDetailsBean
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.contract.CloudHomeSignDetailsContract
import com.tallafen.banji.presenter.CloudHomeSignDetailsPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.TimeUtils

import org.greenrobot.eventbus.Subscribe

class CloudHomeSignTwoActivity :
    BaseTitleActivity<CloudHomeSignDetailsContract.CloudHomeSignDetailsPresenter>(),
    CloudHomeSignDetailsContract.CloudHomeSignDetailsView<CloudHomeSignDetailsContract.CloudHomeSignDetailsPresenter> {
    private val mAdapter: CloudHomeSignTwoAdapter by lazy { CloudHomeSignTwoAdapter(this) }
    /**
     * Set once in initView from the stored USER_ROLE; LOGIN_NOT when nothing is stored, which
     * makes the button open the login screen.
     */
    private var loginType = "LOGIN_NOT"
    /**
     * Lazily taken from the intent; it is -1 if CLOUD_HOME_ACTIVITY_ID_KEY is absent, and that
     * value is still sent to the presenter and to CloudHomeAddActivity.
     */
    private val activityId: Long by lazy { intent.getLongExtra("CLOUD_HOME_ACTIVITY_ID_KEY", -1) }
    private var shareImage = ""

    companion object {
        /**
         * Stores the id under the key that activityId reads, so use this entry point to open the
         * screen.
         */
        fun intentActivity(context: Context, activityId: Long) {
            val intent = Intent(context, CloudHomeSignTwoActivity::class.java)
            intent.putExtra("CLOUD_HOME_ACTIVITY_ID_KEY", activityId)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_cloud_home_sign_two
    }

    override fun setEventBusRegister(): Boolean {
        return true
    }

    override fun initView() {
        setHeadTitle("活动报名")
        findViewById<RecyclerView>(R.id.rv_cloud_home_sign_two_image_list).apply {
            layoutManager = LinearLayoutManager(this@CloudHomeSignTwoActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = mAdapter
        }
        loginType = SharePreferencesUtil.getString(this, "USER_ROLE") ?: "LOGIN_NOT"
    }

    override fun initListener() {
        super.initListener()
        findViewById<TextView>(R.id.rv_cloud_home_sign_two_btn).setOnClickListener {
            if (loginType == "LOGIN_NOT") {
                startActivity(LoginActivity::class.java)
            } else {
                CloudHomeAddActivity.intentActivity(this, activityId)
            }
        }

    }

    override fun initData() {
        presenter = CloudHomeSignDetailsPresenter(this)
        presenter.getCloudHomeSignDetails(activityId)
    }

    /**
     * Received only while registered on EventBus; only the CLOUD_HOME_SIGN_SUCCESS message closes
     * the screen.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.CloudHomeModel) {
        if ("CLOUD_HOME_SIGN_SUCCESS" == msg.msg) {
            finish()
        }
    }

    override fun successCloudHomeSignDetails(cloudHomeSignDetailsBean: CloudHomeSignDetailsBean) {
        val data = cloudHomeSignDetailsBean.data
        findViewById<TextView>(R.id.tv_cloud_home_sign_content).text = data.description
        findViewById<TextView>(R.id.tv_cloud_home_two_demand_city).text = data.region_str
        findViewById<TextView>(R.id.tv_cloud_home_two_demand_style).text = data.style_str
        // Times are scaled by 1000, which treats them as seconds: end_time 200 becomes 200000 ms
        // before formatting with LIVING_SDF.
        findViewById<TextView>(R.id.tv_cloud_home_two_time).text =
            "活动时间：" + TimeUtils.milliseconds2String(
                data.start_time * 1000,
                TimeUtils.LIVING_SDF
            ) +
                    "~" +
                    TimeUtils.milliseconds2String(
                        data.end_time * 1000,
                        TimeUtils.LIVING_SDF
                    )
        // Skips the [0] read on an empty list, leaving shareImage as it was.
        if (data.sample_img_list.isNotEmpty()) {
            shareImage = data.sample_img_list[0]
        }
        mAdapter.update(data.sample_img_list)
        // Both comparisons are strict: with start 100 and end 200, the button is enabled only for
        // now between 100001 and 199999 ms.
        val time = System.currentTimeMillis()
        // Sign-up is only possible while the activity is running
        findViewById<TextView>(R.id.rv_cloud_home_sign_two_btn).isEnabled =
            time > data.start_time * 1000 && time < data.end_time * 1000
    }
}
