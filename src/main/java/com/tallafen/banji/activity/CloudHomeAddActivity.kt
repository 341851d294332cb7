/*
 * Collects and checks the sign-up form for a cloud-home activity, then hands a filled
 * PostCloudHomeSignBean to CloudHomeAddImageActivity for the next step. It opens in one of two
 * modes. In new mode it starts from an activity id. In edit mode it starts from a room id:
 * initData creates the presenter and requests the room's details, and successCloudHomeAddDetails
 * copies them into the views and state fields. Style and house type come from bottom-dialog
 * callbacks, and the location comes from the ChooseAddressActivity result. All of these write into
 * the private fields the submit button reads. Either success message on EventBus closes the
 * screen.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeTagAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CloudHomeAddDetailsBean
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.PostCloudHomeSignBean
import com.tallafen.banji.contract.CloudHomeAddContract
import com.tallafen.banji.presenter.CloudHomeAddPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CloudHomeHouseBottomDialog
import com.tallafen.banji.widget.CloudHomeStyleBottomDialog
import com.zhy.view.flowlayout.TagFlowLayout

import org.greenrobot.eventbus.Subscribe

/**
 *    desc   : 云屋报名界面
 */
class CloudHomeAddActivity : BaseTitleActivity<CloudHomeAddContract.CloudHomeAddPresenter>(), CloudHomeAddContract.CloudHomeAddView<CloudHomeAddContract.CloudHomeAddPresenter> {

    /**
     * Backs the four time tags. It is assigned in initData before the presenter is created, so it
     * already exists when successCloudHomeAddDetails calls setSelectedList on it.
     */
    private lateinit var cloudHomeTimeTagAdapter: CloudHomeTagAdapter
    /**
     * Both icons stay null until the first switchOfflineView call, which loads them once and
     * reuses them after that.
     */
    private var noIcon: Drawable? = null
    private var yseIcon: Drawable? = null

    /**
     * Created on first access. Its activityId is set in initData and set again once edit details
     * arrive, because in edit mode the id is only known from the server.
     */
    private val cloudHomeStyleBottomDialog by lazy { CloudHomeStyleBottomDialog(this) }

    private val cloudHomeHouseBottomDialog by lazy { CloudHomeHouseBottomDialog(this) }

    /**
     * These location fields stay empty until the address picker returns or edit details load. They
     * are copied into the bean unchanged.
     */
    private var mLongitude = ""
    private var mLatitude = ""
    private var storeAddress = ""
    private var storeAddressDetails = ""
    private var adCode = ""
    /**
     * Starts true, so the time-slot check applies even if neither offline option has been tapped.
     */
    private var isOffline = true                        //是否支持离线

    /**
     * -1 means nothing is chosen yet, and submit is blocked until a dialog callback or the loaded
     * details replace it.
     */
    private var mStyleId = -1
    private var mHouseType = -1

    /**
     * One bean is reused for every submit, and each press overwrites its fields. room_id and
     * room_name are written only in edit mode.
     */
    private val postCloudHomeSignBean = PostCloudHomeSignBean()

    /**
     * Stays -1 when the edit route opens the screen, until successCloudHomeAddDetails replaces it
     * with the server's activity_id.
     */
    private var activityId = -1L

    /**
     * Read from the intent on first access; it is false when the extra is absent.
     */
    private val isCloudHomeEdit by lazy { intent.getBooleanExtra("CLOUD_HOME_EDIT_KEY",false)}

    private val roomId by lazy { intent.getIntExtra("CLOUD_HOME_ROOM_ID_KEY",-1)}

    /**
     * The stored phone number is used to prefill the phone field.
     */
    private val phoneStr by lazy { SharePreferencesUtil.getString(mContext,"USER_PHONE")}

    companion object {

        /**
         * New sign-up route. No edit flag is put, so isCloudHomeEdit is false and roomId is -1.
         */
        fun intentActivity(context: Context, activityId: Long) {
            context.startActivity(Intent(context, CloudHomeAddActivity::class.java).apply {
                putExtra("CLOUD_HOME_ACTIVITY_ID_KEY", activityId)
            })
        }

        /**
         * Edit route. No activity id is put, so initData reads -1 here.
         */
        fun intentActivity(context: Context, roomId: Int, isEdit: Boolean) {
            context.startActivity(Intent(context, CloudHomeAddActivity::class.java).apply {
                putExtra("CLOUD_HOME_ROOM_ID_KEY", roomId)
                putExtra("CLOUD_HOME_EDIT_KEY", isEdit)
            })
        }
    }

    override fun getContentView() = R.layout.activity_cloud_home_add

    override fun setEventBusRegister() = true

    override fun initView() {

        setHeadTitle("活动报名")
    }

    override fun initData() {

        activityId = intent.getLongExtra("CLOUD_HOME_ACTIVITY_ID_KEY", -1)

        // List order fixes the numbers sent to the server: a selected position plus one is
        // submitted, so 周末白天 at position 2 is sent as 3.
        val timeTagList = arrayListOf("工作日白天", "工作日晚上", "周末白天", "周末晚上")
        cloudHomeTimeTagAdapter = CloudHomeTagAdapter(this, timeTagList)
        findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_time).adapter = cloudHomeTimeTagAdapter

        cloudHomeStyleBottomDialog.activityId = activityId

        findViewById<EditText>(R.id.et_cloud_home_add_phone).setText(phoneStr)

        // The presenter is only created here, so the details request happens only in edit mode.
        if (isCloudHomeEdit){

            setHeadTitle("修改信息")
            findViewById<TextView>(R.id.tv_cloud_home_add_title).text = "云屋信息"
            findViewById<TextView>(R.id.tv_cloud_home_title).visibility = View.VISIBLE
            findViewById<EditText>(R.id.et_cloud_home_title).visibility = View.VISIBLE
            presenter = CloudHomeAddPresenter(this)
            presenter.getCloudHomeAddDetails(roomId)
        }
    }

    override fun initListener() {

        findViewById<TextView>(R.id.tv_cloud_home_add_style).setOnClickListener {
            cloudHomeStyleBottomDialog.loadData()
        }

        // The chosen item's name is shown, and its id becomes the value submit checks and sends.
        cloudHomeStyleBottomDialog.cloudHomeStyleSuccessCallBack {

            findViewById<TextView>(R.id.tv_cloud_home_add_style).text = it.style_name
            mStyleId = it.style_id
        }

        findViewById<TextView>(R.id.tv_cloud_home_add_home_type).setOnClickListener {
            cloudHomeHouseBottomDialog.loadData()
        }

        cloudHomeHouseBottomDialog.cloudHomeSuccessCallBack {

            findViewById<TextView>(R.id.tv_cloud_home_add_home_type).text = it.template_name
            mHouseType = it.template_id
        }

        findViewById<TextView>(R.id.tv_cloud_home_add_offline_yes).setOnClickListener {
            switchOfflineView(1)
        }

        findViewById<TextView>(R.id.tv_cloud_home_add_offline_no).setOnClickListener {
            switchOfflineView(0)
        }

        // Results other than RESULT_OK are filtered out, so cancelling the picker keeps the
        // previous location. The subscription is handed to addDisposable.
        findViewById<TextView>(R.id.tv_cloud_home_add_city).setOnClickListener {
            addDisposable(avoidOnResult.startForResult(ChooseAddressActivity.intentActivity(this))
                    .filter { it.resultCode == Activity.RESULT_OK }
                    .subscribe {
                        // Missing extras become empty strings instead of null.
                        mLatitude = it.data.getStringExtra("latitude") ?: ""
                        mLongitude = it.data.getStringExtra("longitude") ?: ""
                        storeAddress = it.data.getStringExtra("STORE_ADDRESS") ?: ""
                        storeAddressDetails = it.data.getStringExtra("STORE_SNIPPET") ?: ""
                        adCode = it.data.getStringExtra("AD_CITY_CODE") ?: ""
                        findViewById<TextView>(R.id.tv_cloud_home_add_city).text = storeAddress
                        findViewById<EditText>(R.id.et_cloud_home_add_address).setText(storeAddressDetails)
                    })
        }

        findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_time).setOnSelectListener {

        }

        findViewById<TextView>(R.id.tv_cloud_home_add_next_btn).setOnClickListener {

            // A room name is required only in edit mode, where the title field is visible.
            if (StringUtil.isBlank(findViewById<EditText>(R.id.et_cloud_home_title).text.toString().trim()) && isCloudHomeEdit) {

                ToastUtils.showCenter(this, "请输入云屋名称")
                return@setOnClickListener
            }

            if (StringUtil.isBlank(findViewById<EditText>(R.id.et_cloud_home_add_name).text.toString().trim())) {

                ToastUtils.showCenter(this, "请输入业主姓名")
                return@setOnClickListener
            }

            if (StringUtil.isBlank(findViewById<EditText>(R.id.et_cloud_home_add_phone).text.toString().trim())) {

                ToastUtils.showCenter(this, "请输入手机号码")
                return@setOnClickListener
            }

            // Only lengths under 11 are rejected; for example, "1380013800" (10 characters) fails,
            // while 11 or more characters pass.
            if (findViewById<EditText>(R.id.et_cloud_home_add_phone).text.toString().trim().length < 11) {

                ToastUtils.showCenter(this, "请输入11位手机号码")
                return@setOnClickListener
            }

            if (mStyleId == -1) {

                ToastUtils.showCenter(this, "请选择风格")
                return@setOnClickListener
            }

            if (StringUtil.isBlank(findViewById<EditText>(R.id.tv_cloud_home_add_area).text.toString().trim())) {

                ToastUtils.showCenter(this, "请输入面积")
                return@setOnClickListener
            }

            if (mHouseType == -1) {

                ToastUtils.showCenter(this, "请选择户型格")
                return@setOnClickListener
            }

            if (StringUtil.isBlank(findViewById<EditText>(R.id.et_cloud_home_add_community).text.toString().trim())) {

                ToastUtils.showCenter(this, "请输入小区名称")
                return@setOnClickListener
            }

            // The city text is filled only by the picker or by loaded details, so this check fails
            // until one of them runs.
            if (StringUtil.isBlank(findViewById<TextView>(R.id.tv_cloud_home_add_city).text.toString().trim())) {

                ToastUtils.showCenter(this, "请选择地址")
                return@setOnClickListener
            }

            if (StringUtil.isBlank(findViewById<EditText>(R.id.et_cloud_home_add_address).text.toString().trim())) {

                ToastUtils.showCenter(this, "请填写详细地址")
                return@setOnClickListener
            }

            // Time slots are required only while offline support is on.
            if (isOffline) {
                if (findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_time).selectedList.size <= 0) {

                    ToastUtils.showCenter(this, "至少选择一个可预约时间")
                    return@setOnClickListener
                }
            }

            postCloudHomeSignBean.activity_id = activityId
            postCloudHomeSignBean.real_name = findViewById<EditText>(R.id.et_cloud_home_add_name).text.toString().trim()
            postCloudHomeSignBean.phone = findViewById<EditText>(R.id.et_cloud_home_add_phone).text.toString().trim()
            postCloudHomeSignBean.style_id = mStyleId
            postCloudHomeSignBean.house_type = mHouseType
            postCloudHomeSignBean.area = findViewById<EditText>(R.id.tv_cloud_home_add_area).text.toString().trim()
            postCloudHomeSignBean.community_name = findViewById<EditText>(R.id.et_cloud_home_add_community).text.toString().trim()
            postCloudHomeSignBean.longitude = mLongitude
            postCloudHomeSignBean.latitude = mLatitude
            postCloudHomeSignBean.region = adCode
            postCloudHomeSignBean.address = findViewById<EditText>(R.id.et_cloud_home_add_address).text.toString().trim()
            postCloudHomeSignBean.support_offline = if (isOffline) 1 else 0
            if (isOffline) {
                // Turns zero-based tag positions into one-based codes: a selection of {0, 3}
                // becomes [1, 4]. The codes follow selectedList's iteration order.
                val selectedArray = IntArray(findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_time).selectedList.size)
                findViewById<TagFlowLayout>(R.id.tag_cloud_home_add_time).selectedList.forEachIndexed { index, i -> selectedArray[index] = i + 1 }
                postCloudHomeSignBean.available_time_list = selectedArray
            } else {
                // Without offline support, an empty array is sent instead of leftover selections.
                postCloudHomeSignBean.available_time_list = IntArray(0)
            }

            // The edit route also sends the room id and name and passes true, so the next screen
            // handles an edit rather than a new sign-up.
            if (isCloudHomeEdit){

                postCloudHomeSignBean.room_id = roomId
                postCloudHomeSignBean.room_name = findViewById<EditText>(R.id.et_cloud_home_title).text.toString()
                CloudHomeAddImageActivity.intentActivity(this, activityId, postCloudHomeSignBean,true)
            }else{
                CloudHomeAddImageActivity.intentActivity(this, activityId, postCloudHomeSignBean)
            }

        }
    }

    /**
     * 1 turns offline support on and 0 turns it off. Any other value sets isOffline to false and
     * hides the time group, but leaves both icons as they were.
     */
    private fun switchOfflineView(viewType: Int) {

        isOffline = viewType == 1

        // Loaded only once; later calls reuse the cached drawables.
        if (yseIcon == null) {
            yseIcon = ContextCompat.getDrawable(this, R.mipmap.foot_print_choose)
        }

        if (noIcon == null) {
            noIcon = ContextCompat.getDrawable(this, R.mipmap.foot_print_un_choose)
        }

        when (viewType) {
            0 -> {

                findViewById<TextView>(R.id.tv_cloud_home_add_offline_yes).setCompoundDrawablesRelativeWithIntrinsicBounds(noIcon, null, null, null)
                findViewById<TextView>(R.id.tv_cloud_home_add_offline_no).setCompoundDrawablesRelativeWithIntrinsicBounds(yseIcon, null, null, null)
            }
            1 -> {

                findViewById<TextView>(R.id.tv_cloud_home_add_offline_yes).setCompoundDrawablesRelativeWithIntrinsicBounds(yseIcon, null, null, null)
                findViewById<TextView>(R.id.tv_cloud_home_add_offline_no).setCompoundDrawablesRelativeWithIntrinsicBounds(noIcon, null, null, null)
            }
        }

        // The time-slot group is visible only while offline support is on, which matches the
        // condition in the submit check.
        findViewById<Group>(R.id.group_cloud_home_add_time).visibility = if (viewType == 1) View.VISIBLE else View.GONE
    }

    /**
     * Delivered because setEventBusRegister returns true. Both success messages close the form,
     * and any other message is ignored.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.CloudHomeModel) {

        if (msg.msg == "CLOUD_HOME_SIGN_SUCCESS") {
            this.finish()
        }else if (msg.msg == "CLOUD_HOME_SIGN_EDIT_SUCCESS"){

            finish()
        }
    }

    /**
     * Restores the form, and the ids that submit relies on, from the server's copy, so an
     * unchanged form passes validation again.
     */
    override fun successCloudHomeAddDetails(cloudHomeAddDetailsBean: CloudHomeAddDetailsBean) {
        cloudHomeAddDetailsBean.data.run {

            // The activity id comes from the details because the edit route does not supply one.
            activityId = this.activity_id

            cloudHomeStyleBottomDialog.activityId = activityId

            findViewById<EditText>(R.id.et_cloud_home_title).setText(room_name)

            findViewById<EditText>(R.id.et_cloud_home_add_name).setText(real_name)

            findViewById<EditText>(R.id.et_cloud_home_add_phone).setText(phone)

            findViewById<TextView>(R.id.tv_cloud_home_add_style).text = style_info.style_name

            mStyleId = style_info.style_id

            findViewById<EditText>(R.id.tv_cloud_home_add_area).setText(area)

            findViewById<TextView>(R.id.tv_cloud_home_add_home_type).text = house_type.name

            mHouseType = house_type.house_type

            findViewById<EditText>(R.id.et_cloud_home_add_community).setText(community_name)

            mLatitude = latitude

            mLongitude = longitude

            adCode = region

            findViewById<TextView>(R.id.tv_cloud_home_add_city).text = city_str

            findViewById<EditText>(R.id.et_cloud_home_add_address).setText(address)

            // The server's support_offline value is passed straight in, which sets isOffline, the
            // icons and the visibility of the time group.
            switchOfflineView(support_offline)

            if (support_offline == 1){

                // Reverses the submit mapping: stored codes [1, 4] become positions {0, 3} for the
                // tag adapter.
                val set = mutableSetOf<Int>()
                available_time_list.forEach {
                    set.add(it - 1)
                }

                cloudHomeTimeTagAdapter.setSelectedList(set)
            }

        }
    }
}
