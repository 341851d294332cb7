/*
 * Shows the details of one reservation, chosen by an integer ID passed in the launching intent.
 * intentActivity writes that ID under the same key that reservationId reads. initData creates the
 * presenter and asks for the details. The presenter answers through
 * cloudHomeReserveManagerDetailsSuccess, which stores the data, fills the views and picks a status
 * icon and the optional rows. The click handlers then use the stored data to dial a number after a
 * call-permission check, open navigation to the address, or open the sample room's details.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeTagAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.CloudHomeReserveManagerDetailsBean
import com.tallafen.banji.bean.CloudHomeReserveManagerDetailsData
import com.tallafen.banji.contract.CloudHomeReserveManagerDetailsContract
import com.tallafen.banji.presenter.CloudHomeReserveManagerDetailsPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.ReserveStringUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.callPhone
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_cloud_home_reserve_manager_details.*

/**
 * @Description: 云家管家预约详情
 *
 */
class CloudHomeReserveManagerDetailsActivity : BaseActivity<CloudHomeReserveManagerDetailsContract.CloudHomeReserveManagerDetailsPresenter>(),
    CloudHomeReserveManagerDetailsContract.CloudHomeReserveManagerDetailsView<CloudHomeReserveManagerDetailsContract.CloudHomeReserveManagerDetailsPresenter> {
    // Evaluated on first access in initData. If the launching intent carries no extra under this
    // key, the ID is -1 and that value is still sent to the presenter.
    private val reservationId by lazy { intent.getIntExtra("CLOUD_HOME_RESERVATION_ID_KEY",-1) }
    // Lazy, so the RxPermissions instance is only built when callPhoneBtn first has to request a
    // permission.
    private val rxPermission by lazy { RxPermissions(this) }
    // Only cloudHomeReserveManagerDetailsSuccess sets this. Every click handler below reads it, and
    // does nothing until that callback has run.
    private lateinit var cloudHomeReserveManagerDetailsData:CloudHomeReserveManagerDetailsData
    companion object {
        /**
         * Puts the ID under the key that reservationId reads. For example, intentActivity(ctx, 42)
         * makes reservationId 42 in the new activity.
         */
        fun intentActivity(context: Context, reservationId: Int) {
            val intent = Intent(context, CloudHomeReserveManagerDetailsActivity::class.java)
            intent.putExtra("CLOUD_HOME_RESERVATION_ID_KEY", reservationId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_cloud_home_reserve_manager_details

    override fun initView() {

    }

    // The presenter is created here, just before its first use, so details are requested only once
    // the screen's setup reaches initData.
    override fun initData() {
        presenter = CloudHomeReserveManagerDetailsPresenter(this)
        presenter.getCloudHomeReserveManagerDetails(reservationId)
    }

    override fun initListener() {
        super.initListener()
        // Dials the booker's number shown in this field; the handler below dials the accompanying
        // contact's number instead.
        tv_cloud_home_reserve_manager_details_phone.setOnClickListener{
            if (!::cloudHomeReserveManagerDetailsData.isInitialized) return@setOnClickListener
            callPhoneBtn(cloudHomeReserveManagerDetailsData.reservation_info.reservation_phone)
        }
        tv_cloud_home_reserve_manager_details_contact_phone.setOnClickListener {
            if (!::cloudHomeReserveManagerDetailsData.isInitialized) return@setOnClickListener
            callPhoneBtn(cloudHomeReserveManagerDetailsData.accompany_info.phone)
        }
        // Hands the reservation's latitude, longitude and address to the navigation screen in that
        // argument order.
        tv_cloud_home_reserve_manager_details_address.setOnClickListener {
            if (!::cloudHomeReserveManagerDetailsData.isInitialized) return@setOnClickListener
            CloudHomeNavigationActivity.intentActivity(mContext,cloudHomeReserveManagerDetailsData.reservation_info.latitude,cloudHomeReserveManagerDetailsData.reservation_info.longitude,cloudHomeReserveManagerDetailsData.reservation_info.address)
        }
        // Tapping the room card background opens the sample room by its room_id.
        view_cloud_home_reserve_manager_details_house_bg.setOnClickListener {
            if (!::cloudHomeReserveManagerDetailsData.isInitialized) return@setOnClickListener
            CloudHomeDetailsActivity.intentActivity(mContext,cloudHomeReserveManagerDetailsData.sample_room_info.room_id)
        }
        iv_cloud_home_reserve_manager_details_back.setOnClickListener {
            onBackPressed()
        }
    }
    // If call permissions are already held, dials straight away. Otherwise it requests only the
    // first entry of neededCallPermissions and dials only when that is granted. Any denial, with
    // or without a rationale flag, shows the same toast and places no call. The subscription goes
    // through addDisposable, so it is tracked with the activity's other disposables.
    private fun callPhoneBtn(phone: String) {
        if (!PermissionUtils.checkMyPermissions(
                getTargetActivity(), PermissionUtils.neededCallPermissions
            )
        ) {
            this.addDisposable(rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0])
                .subscribe { permission ->
                    if (permission.granted) {
                        // 用户已经同意该权限
                        callPhone(this, phone)
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        showToast("获取电话权限失败")
                    } else {
                        showToast("获取电话权限失败")
                    }
                })
        } else {
            callPhone(this, phone)
        }
    }
    // The data is assigned first, which makes the click handlers act from this point on; the views
    // are filled afterwards.
    override fun cloudHomeReserveManagerDetailsSuccess(cloudHomeReserveManagerDetailsBean: CloudHomeReserveManagerDetailsBean) {
        cloudHomeReserveManagerDetailsData = cloudHomeReserveManagerDetailsBean.data
        tv_cloud_home_reserve_manager_details_title.text = ReserveStringUtils.getReserveDetailsTitle(cloudHomeReserveManagerDetailsData.status)
        tv_cloud_home_reserve_manager_details_name.text = cloudHomeReserveManagerDetailsData.reservation_info.reservation_name
        tv_cloud_home_reserve_manager_details_phone.text = cloudHomeReserveManagerDetailsData.reservation_info.reservation_phone
        tv_cloud_home_reserve_manager_details_time.text = cloudHomeReserveManagerDetailsData.reservation_info.reservation_time
        tv_cloud_home_reserve_manager_details_address.text = cloudHomeReserveManagerDetailsData.reservation_info.address
        tv_cloud_home_reserve_manager_details_people.text = cloudHomeReserveManagerDetailsData.reservation_info.visitors
        // Appends a label chosen by cancel_from. For example, reason "R" with cancel_from 0 gives
        // "R(用户取消 )", and any other value picks the second label. The space before ")" is part of
        // the template.
        tv_cloud_home_reserve_manager_details_cancel.text = "${cloudHomeReserveManagerDetailsData.reservation_info.cancel_reason}(${if (cloudHomeReserveManagerDetailsData.reservation_info.cancel_from == 0) "用户取消" else "商家取消"} )"
        tv_cloud_home_reserve_manager_details_remark.text = cloudHomeReserveManagerDetailsData.reservation_info.remark
        tv_cloud_home_reserve_manager_details_contact_name.text = cloudHomeReserveManagerDetailsData.accompany_info.name
        tv_cloud_home_reserve_manager_details_contact_phone.text = cloudHomeReserveManagerDetailsData.accompany_info.phone
        // Hides the contact group only when both name and phone are blank. If either has text, the
        // group keeps the visibility it already has.
        if (StringUtil.isBlank(cloudHomeReserveManagerDetailsData.accompany_info.name) && StringUtil.isBlank(cloudHomeReserveManagerDetailsData.accompany_info.phone)){
            group_cloud_home_reserve_manager_details_people.visibility = View.GONE
        }
        Glide.with(mContext).load(cloudHomeReserveManagerDetailsData.sample_room_info.image_url).placeholder(R.color.cl_f5f5f5).into(iv_cloud_home_reserve_manager_details_house_image)
        tv_cloud_home_reserve_manager_details_house_title.text = cloudHomeReserveManagerDetailsData.sample_room_info.room_name
        tv_cloud_home_reserve_manager_details_house_info.text  = "${cloudHomeReserveManagerDetailsData.sample_room_info.house_type} | ${cloudHomeReserveManagerDetailsData.sample_room_info.style} | ${cloudHomeReserveManagerDetailsData.sample_room_info.area}㎡"
        tag_cloud_home_reserve_manager_details_house.adapter = CloudHomeTagAdapter(mContext,cloudHomeReserveManagerDetailsData.sample_room_info.room_tags,R.layout.app_tag_cloud_home_people_layout)
        // Only the first evaluation is shown. With an empty list the comment group is not touched
        // here, so it keeps its layout visibility.
        if (cloudHomeReserveManagerDetailsData.evaluation_info.isNotEmpty()){
            cloudHomeReserveManagerDetailsData.evaluation_info[0].apply {
                Glide.with(mContext).load(avatar).placeholder(R.color.cl_f5f5f5).into(cv_cloud_home_reserve_manager_details_comment)
                group_cloud_home_reserve_manager_details_comment.visibility = View.VISIBLE
                tv_cloud_home_reserve_manager_details_comment_name.text = nick_name
                // Makes the rating bar display-only, so the user cannot change the
                // evaluation_score shown by touching it.
                rb_cloud_home_reserve_manager_details.setIsIndicator(true)
                rb_cloud_home_reserve_manager_details.rating = evaluation_score
                tv_cloud_home_reserve_manager_details_comment_content.text = evaluation_txt
            }
        }
        // The status picks the header icon and which optional rows appear. Status 0 also hides the
        // contact group whatever its contents. Status 2 reveals the remark rows and -1 the cancel
        // rows. Any other status leaves the icon and visibilities as the layout set them.
        when(cloudHomeReserveManagerDetailsData.status){
            0 ->{
                iv_cloud_home_reserve_manager_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_01)
                group_cloud_home_reserve_manager_details_people.visibility = View.GONE
            }
            1 ->{
                iv_cloud_home_reserve_manager_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_04)
            }
            2 ->{
                tv_cloud_home_reserve_manager_details_remark_title.visibility = View.VISIBLE
                tv_cloud_home_reserve_manager_details_remark.visibility = View.VISIBLE
                iv_cloud_home_reserve_manager_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_02)
            }
            -1 ->{
                tv_cloud_home_reserve_manager_details_cancel_title.visibility = View.VISIBLE
                tv_cloud_home_reserve_manager_details_cancel.visibility = View.VISIBLE
                iv_cloud_home_reserve_manager_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_03)
            }
            3 ->{
                iv_cloud_home_reserve_manager_details_icon.setImageResource(R.mipmap.cloud_home_reserve_details_05)
            }
        }
    }
}
