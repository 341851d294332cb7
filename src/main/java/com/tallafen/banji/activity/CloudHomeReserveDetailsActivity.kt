/*
 * Shows the details of one home reservation and lets the user act on it based on its status.
 * initData creates the presenter and requests the details for the id taken from the intent.
 * cloudHomeReserveDetailsSuccess stores the returned data and binds every view. The click handlers
 * set in initListener read that stored data to navigate to the address, call the contact, open the
 * sample room, or open the cancel or evaluate screen for a result. An OK result from either screen
 * reloads the details and sets a flag, and onDestroy then posts a refresh event on the default
 * EventBus.
 */
package com.tallafen.banji.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeTagAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.CloudHomeReserveDetailsBean
import com.tallafen.banji.bean.CloudHomeReserveDetailsData
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.contract.CloudHomeReserveDetailsContract
import com.tallafen.banji.presenter.CloudHomeReserveDetailsPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.ReserveStringUtils
import com.tallafen.banji.utils.callPhone
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_cloud_home_reserve_details.*
import org.greenrobot.eventbus.EventBus

class CloudHomeReserveDetailsActivity : BaseActivity<CloudHomeReserveDetailsContract.CloudHomeReserveDetailsPresenter>(),
    CloudHomeReserveDetailsContract.CloudHomeReserveDetailsView<CloudHomeReserveDetailsContract.CloudHomeReserveDetailsPresenter> {

    override fun getLayoutId(): Int {
        return R.layout.activity_cloud_home_reserve_details
    }

    override fun initView() {
    }

    // 预约订单ID[reservationId]
    private val reservationId: Int by lazy {
        // Reads the id that intentActivity stores under the same key. If the extra is absent it is
        // -1, and that value is still passed to the presenter. Being lazy, the intent is read on
        // first use, after the activity exists.
        intent.getIntExtra("CLOUD_HOME_RESERVATION_ID_KEY", -1)
    }

    /**
     * Built only when a phone click finds the call permission missing, and tied to this activity.
     */
    private val rxPermission: RxPermissions by lazy {
        RxPermissions(this)
    }

    override fun initData() {
        // The presenter must be assigned before the request, because the request's result comes
        // back through this view's cloudHomeReserveDetailsSuccess.
        presenter = CloudHomeReserveDetailsPresenter(this)
        presenter.getCloudHomeReserveDetails(reservationId)
    }

    override fun  initListener() {
        super.initListener()
        iv_cloud_home_reserve_details_back.setOnClickListener { onBackPressed() }
        tv_cloud_home_reserve_details_address.setOnClickListener {
            // cloudHomeReserveDetailsData is assigned only in cloudHomeReserveDetailsSuccess. A
            // click before the first successful load is ignored.
            // The same holds for the other click handlers that read it.
            if (!::cloudHomeReserveDetailsData.isInitialized) return@setOnClickListener
            val endLatitude = cloudHomeReserveDetailsData.reservation_info.latitude
            val endLongitude = cloudHomeReserveDetailsData.reservation_info.longitude
            CloudHomeNavigationActivity.intentActivity(mContext, endLatitude, endLongitude,cloudHomeReserveDetailsData.reservation_info.address)
        }
        tv_cloud_home_reserve_details_phone.setOnClickListener {
            if (!::cloudHomeReserveDetailsData.isInitialized) return@setOnClickListener
            // When the check fails, only the first entry of neededCallPermissions is requested.
            // The combined result either places the call or shows the same failure toast for both
            // kinds of denial.
            if (!PermissionUtils.checkMyPermissions(targetActivity,PermissionUtils.neededCallPermissions)) {
                addDisposable(this.rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0]).subscribe { permission ->
                    when {
                        permission.granted -> {
                            //获取成功
                            callPhone(this,cloudHomeReserveDetailsData.contact_info.phone)
                        }
                        permission.shouldShowRequestPermissionRationale -> {
                            //获取权限失败
                            showToast("获取电话权限失败")
                        }
                        else -> {
                            //获取权限失败并不再提示
                            showToast("获取电话权限失败")
                        }
                    }
                })
            } else {
                //有权限时调取通话
                callPhone(this,cloudHomeReserveDetailsData.contact_info.phone)
            }
        }
        tv_cloud_home_reserve_details_btn.setOnClickListener {
            if (!::cloudHomeReserveDetailsData.isInitialized) return@setOnClickListener
            // The button's action follows the status. -1 (cancelled) and 3 (evaluated) open the
            // room details, 0 and 1 open the cancel screen, and 2 opens the evaluate screen. Any
            // other value does nothing.
            when(cloudHomeReserveDetailsData.status){
                -1,3 ->{
                    CloudHomeDetailsActivity.intentActivity(mContext,cloudHomeReserveDetailsData.room_id)
                }
                0,1 ->{
                    // Only RESULT_OK passes the filter, so backing out of the cancel screen leaves
                    // the page and isResultOk unchanged. On OK, the reload runs
                    // cloudHomeReserveDetailsSuccess again, which rebinds the views for the new
                    // status.
                    addDisposable(avoidOnResult.startForResult(CloudHomeReserveCancelActivity.intentActivity(mContext,reservationId))
                        .filter {
                            it.resultCode == Activity.RESULT_OK
                        }
                        .subscribe {
                           isResultOk =true
                            presenter.getCloudHomeReserveDetails(reservationId)
                        })
                }
                2 ->{
                    // Same result handling as the cancel branch, but for the evaluate screen,
                    // built with this activity rather than mContext.
                    addDisposable(avoidOnResult.startForResult(CloudHomeReserveEvaluateActivity.intentActivity(this,reservationId))
                        .filter {
                            it.resultCode == Activity.RESULT_OK
                        }
                        .subscribe {
                            isResultOk =true
                            presenter.getCloudHomeReserveDetails(reservationId)
                        })

                }
            }
        }
        view_cloud_home_reserve_details_house_bg.setOnClickListener {
            if (!::cloudHomeReserveDetailsData.isInitialized) return@setOnClickListener
            CloudHomeDetailsActivity.intentActivity(mContext,cloudHomeReserveDetailsData.room_id)
        }
    }

    /**
     * Replaced on every successful load, so the click handlers always read the most recent
     * details.
     */
    private lateinit var cloudHomeReserveDetailsData : CloudHomeReserveDetailsData

    /**
     * Becomes true once a cancel or evaluate screen returns OK and is never set back. It is read
     * only in onDestroy.
     */
    private var isResultOk : Boolean  = false

    @SuppressLint("SetTextI18n")
    override fun cloudHomeReserveDetailsSuccess(cloudHomeReserveDetailsBean: CloudHomeReserveDetailsBean) {
        // 预约详情数据
        cloudHomeReserveDetailsData = cloudHomeReserveDetailsBean.data
        // The data is stored before any view is bound, so a click arriving during binding already
        // sees the new details.
        tv_cloud_home_reserve_details_title.text =
            ReserveStringUtils.getReserveDetailsTitle(cloudHomeReserveDetailsBean.data.status)

        tv_cloud_home_reserve_details_name.text = cloudHomeReserveDetailsBean.data.reservation_info.reservation_time
        tv_cloud_home_reserve_details_address.text = cloudHomeReserveDetailsBean.data.reservation_info.address
        tv_cloud_home_reserve_details_people.text = cloudHomeReserveDetailsBean.data.reservation_info.visitors
        tv_cloud_home_reserve_details_contact_name.text = cloudHomeReserveDetailsBean.data.contact_info.name
        tv_cloud_home_reserve_details_phone.text = cloudHomeReserveDetailsBean.data.contact_info.phone

        // 加载房间图片
        Glide.with(mContext)
            .load(cloudHomeReserveDetailsBean.data.sample_room_info.image_url)
            .placeholder(R.color.cl_f5f5f5)
            .into(iv_cloud_home_reserve_details_house_image)
        tv_cloud_home_reserve_details_house_title.text = cloudHomeReserveDetailsBean.data.sample_room_info.room_name
        // For example, house_type "3室2厅", style "简约" and area 89 produce "3室2厅 | 简约 | 89㎡".
        tv_cloud_home_reserve_details_house_info.text =
            cloudHomeReserveDetailsBean.data.sample_room_info.house_type + " | " +cloudHomeReserveDetailsBean.data.sample_room_info.style + " | " + cloudHomeReserveDetailsBean.data.sample_room_info.area + "㎡"
        // 房间标签
        tag_cloud_home_reserve_details_house.adapter = CloudHomeTagAdapter(
            mContext,
            cloudHomeReserveDetailsBean.data.sample_room_info.room_tags,
            R.layout.app_tag_cloud_home_people_layout
        )
        // Made visible before the status branch. Only statuses -1 and 3 may hide it again, and
        // they do so only when reservation_again is false.
        tv_cloud_home_reserve_details_btn.visibility = View.VISIBLE
        when(cloudHomeReserveDetailsBean.data.status){
            0 ->{ // 审核中
                tv_cloud_home_reserve_details_content.text = "审核正在加速中，请等待"
                iv_cloud_home_reserve_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_01)
            }
            1->{ // 已通过
                // left_time is inserted into the HTML as given, inside a font tag that colors it
                // #333333.
                tv_cloud_home_reserve_details_content.text = Html.fromHtml("距离预约时间还剩<font color=#333333>${cloudHomeReserveDetailsBean.data.left_time}</font>")
                iv_cloud_home_reserve_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_04)
            }
            2 ->{// 已看房
                tv_cloud_home_reserve_details_content.text = Html.fromHtml("还没评价呢，还剩<font color=#333333>${cloudHomeReserveDetailsBean.data.left_time}</font>自动好评")
                iv_cloud_home_reserve_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_02)
            }
           -1 ->{ // 已取消
                tv_cloud_home_reserve_details_content.text = "预约取消了,继续预约其他云屋吧"
                iv_cloud_home_reserve_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_03)
                // cancel_from 0 gives 用户取消 and any other value gives 商家取消. For example, the reason
                // "行程变更" with cancel_from 1 reads "行程变更(商家取消 )".
                tv_cloud_home_reserve_details_cancel.text =
                    cloudHomeReserveDetailsBean.data.reservation_info.cancel_reason +"(" +
                    (if (cloudHomeReserveDetailsBean.data.reservation_info.cancel_from==0) "用户取消" else "商家取消") +" )"
                tv_cloud_home_reserve_details_cancel_title.visibility = View.VISIBLE
                tv_cloud_home_reserve_details_cancel.visibility = View.VISIBLE
                group_cloud_home_reserve_details_people.visibility = View.GONE
                // A cancelled reservation keeps the button, which then opens the room details,
                // only if the reservation can be made again.
                tv_cloud_home_reserve_details_btn.visibility =if (cloudHomeReserveDetailsBean.data.reservation_again) View.VISIBLE else View.GONE
            }
            3 ->{ // 评价完成
                tv_cloud_home_reserve_details_content.text = "预约完成啦，可继续预约其他样板间"
                iv_cloud_home_reserve_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_05)
                tv_cloud_home_reserve_details_btn.visibility =if (cloudHomeReserveDetailsBean.data.reservation_again) View.VISIBLE else View.GONE
            }
        }
        // Set after the status branch for every status, so the label matches the action the button
        // click handler picks.
        tv_cloud_home_reserve_details_btn.text = ReserveStringUtils.getReserveBtnTitle(cloudHomeReserveDetailsBean.data.status)
    }

    override fun onDestroy() {
        // Posts only when a cancel or evaluate result came back OK while this screen was open, and
        // does so before super.onDestroy runs.
        if (isResultOk){
            EventBus.getDefault().post(EventBusModel.CloudHomeReserveDetailsModel("刷新"))
        }
        super.onDestroy()
    }

    companion object{
        fun intentActivity(context: Context, reservationId: Int) {
            val intent = Intent(context, CloudHomeReserveDetailsActivity::class.java)
            // The key must match the one the reservationId delegate reads, or the screen loads
            // with -1.
            intent.putExtra("CLOUD_HOME_RESERVATION_ID_KEY", reservationId)
            context.startActivity(intent)
        }
    }
}
