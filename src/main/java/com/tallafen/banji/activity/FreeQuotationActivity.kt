/*
 * Collects the inputs for a renovation price quote (region, floor area, new or second-hand house,
 * room counts and agreement to the user terms), checks them and sends them through the presenter
 * with postQuotationPrice. The presenter's answer arrives in successQuotationPrice, which opens a
 * dialog showing the cost breakdown. That dialog's callback sends a contact name and phone
 * together with the returned quote id through putQuotationPeopleInfo, and
 * successQuotationPeopleInfo closes it. Both requests fill the same params map. Separately, while
 * the screen is resumed, a main-thread handler loop animates a random figure in the price view
 * every three seconds.
 */
package com.tallafen.banji.activity

import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BaseSelectItemBottomSheetBean
import com.tallafen.banji.bean.FreeQuotationPriceBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.FreeQuotationContract
import com.tallafen.banji.presenter.FreeQuotationPresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CountNumberView
import com.tallafen.banji.widget.FreeQuotationDialog
import com.tallafen.banji.widget.RegionChooseBottomSheetDialog
import com.tallafen.banji.widget.RoomTypeDialog
import com.tallafen.banji.widget.SelectItemBottomSheetDialog

class FreeQuotationActivity : BaseTitleActivity<FreeQuotationContract.FreeQuotationPresenter>(),
    FreeQuotationContract.FreeQuotationView<FreeQuotationContract.FreeQuotationPresenter> {

    /**
     * Carries the self-rescheduling price animation; its queue is emptied in onPause and
     * onDestroy, so the loop only runs between onResume and onPause.
     */
    private val numberHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * The dialogs are built on first access, which for all four happens when initData and
     * initListener attach data and callbacks to them.
     */
    private val freeQuotationDialog by lazy { FreeQuotationDialog(this) }
    private val regionChooseBottomSheetDialog by lazy { RegionChooseBottomSheetDialog(this) }
    private val roomTypeDialog by lazy { RoomTypeDialog(this) }
    private val houseTypeBottomSheetDialog by lazy { SelectItemBottomSheetDialog(this) }
    /**
     * Flipped by the check row in initListener; getQuotationPrice refuses to submit while this is
     * false.
     */
    private var isProtocolCheck = false
    /**
     * Shared by the price request and the contact submission; each clears it before filling, so
     * keys from one request never go out with the other.
     */
    private val params = mutableMapOf<String, Any>()

    //    城市编码
    private var mCityCode = "0"
    /**
     * Codes stay "0" until a region is picked; validation looks at the address text, not at these
     * values.
     */
    private var mProvinceCode = "0"
    private var mRegionCode = "0"

    //    卧室数量
    private var mBedRoomNum = 0

    //    餐厅
    private var mDiningRoomNum = 0

    //    厨房
    private var mKitchenNum = 0
    /**
     * Bathroom count from the room type dialog; like the other counts it stays 0 until a room type
     * is chosen.
     */
    private var mBathRoomNum = 0

    //    阳台
    private var mBalconyNum = 0

    //    1新房 2二手房
    private var mHouseType = -1

    override fun initView() {
        setHeadTitle("免费咨询报价")
        findViewById<TextView>(R.id.tv_free_quotation_protocol).apply {
            // Without LinkMovementMethod the ClickableSpans from getClickablePart would be drawn
            // but would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
            setText(getClickablePart())
            setHintTextColor(ContextCompat.getColor(mContext, R.color.transparent))
        }
        // Applies the custom font only to the animated price figure.
        ResourcesCompat.getFont(this, R.font.quotation_text).also {
            findViewById<CountNumberView>(R.id.tv_free_quotation_price).typeface = it
        }
    }

    override fun initData() {
        // The presenter's results come back through the successQuotationPrice and
        // successQuotationPeopleInfo overrides below.
        setPresenter(FreeQuotationPresenter(this))
        ArrayList<BaseSelectItemBottomSheetBean>().apply {
            // The ids 1 and 2 are what itemCallBack copies into mHouseType and what is sent as
            // house_type.
            add(BaseSelectItemBottomSheetBean("新房", 1, false))
            add(BaseSelectItemBottomSheetBean("二手房", 2, false))
            houseTypeBottomSheetDialog.setAdapterData(this)
        }
        houseTypeBottomSheetDialog.setDialogTitle("房屋类型")
    }

    override fun initListener() {
        super.initListener()
        findViewById<View>(R.id.view_free_quotation_check_btn).setOnClickListener {
            // Icon and flag are changed together so the image always matches the state
            // getQuotationPrice checks.
            when (isProtocolCheck) {
                true -> {
                    findViewById<ImageView>(R.id.iv_free_quotation_check).setImageResource(R.mipmap.free_quotation_un_check)
                    isProtocolCheck = false
                }

                false -> {
                    findViewById<ImageView>(R.id.iv_free_quotation_check).setImageResource(R.mipmap.free_quotation_check)
                    isProtocolCheck = true
                }
            }
        }
        findViewById<TextView>(R.id.tv_free_quotation_btn).setOnClickListener {
            getQuotationPrice()
        }
//        选择房屋类型
        findViewById<View>(R.id.view_free_quotation_house_bg).setOnClickListener {
            houseTypeBottomSheetDialog.show()
        }
        houseTypeBottomSheetDialog.itemCallBack { _, selectItemBean ->
            findViewById<TextView>(R.id.tv_free_quotation_house).setText(selectItemBean.selectItemName)
            mHouseType = selectItemBean.selectItemId
        }
//        选择地址
        findViewById<View>(R.id.view_free_quotation_address_bg).setOnClickListener {
            regionChooseBottomSheetDialog.show()
        }
        regionChooseBottomSheetDialog.regionChooseClick { provinceAdCode, cityAdCode, areaCode, addressStr ->
            findViewById<TextView>(R.id.tv_free_quotation_address).setText(addressStr)
            mCityCode = cityAdCode
            mProvinceCode = provinceAdCode
            mRegionCode = areaCode
        }
//        房屋户型
        findViewById<View>(R.id.view_free_quotation_house_type_bg).setOnClickListener {
            // Shown as a popup anchored below the room type row rather than as a bottom sheet.
            roomTypeDialog.showAsDropDown(findViewById<View>(R.id.view_free_quotation_house_type_bg))
        }
        roomTypeDialog.roomTypeDialogClick { roomTypeString, bedRoomNum, diningRoomNum, bathRoomNum, kitchenNum, balconyNum ->
            findViewById<TextView>(R.id.tv_free_quotation_house_type).setText(roomTypeString)
            mBedRoomNum = bedRoomNum
            mDiningRoomNum = diningRoomNum
            mKitchenNum = kitchenNum
            mBathRoomNum = bathRoomNum
            mBalconyNum = balconyNum
        }
//        提交联系人信息回调
        freeQuotationDialog.freeQuotationCallBack { quotaId, peopleName, peoplePhone ->
            params.clear()
            // The quota id comes from the price result via setQuotationId, tying the contact
            // details to that quote.
            params["quota_id"] = quotaId
            params["phone"] = peoplePhone
            params["user_name"] = peopleName
            presenter.putQuotationPeopleInfo(params)
        }
    }

    private fun getQuotationPrice() {
        params.clear()
        // Checks run in a fixed order and stop at the first failure, e.g. with both address and
        // area empty only the region toast appears; they test the displayed texts, which are only
        // set by the picker callbacks.
        if (StringUtil.isBlank(findViewById<TextView>(R.id.tv_free_quotation_address).text.toString().trim())) {
            ToastUtils.showCenter(mContext, "请选择所在地区")
            return
        }
        if (StringUtil.isBlank(findViewById<EditText>(R.id.tv_free_quotation_area).text.toString().trim())) {
            ToastUtils.showCenter(mContext, "请输入面积")
            return
        }
        if (StringUtil.isBlank(findViewById<TextView>(R.id.tv_free_quotation_house).text.toString().trim())) {
            ToastUtils.showCenter(mContext, "请选择房屋类型")
            return
        }
        if (StringUtil.isBlank(findViewById<TextView>(R.id.tv_free_quotation_house_type).text.toString().trim())) {
            ToastUtils.showCenter(mContext, "请选择房屋户型")
            return
        }
        // The agreement check comes after all field checks, so its toast only shows once every
        // field is filled.
        when (isProtocolCheck) {
            false -> {
                ToastUtils.showCenter(mContext, "请阅读并勾选用户协议与隐私条款")
                return
            }

            true -> {

            }
        }
        params["province"] = mProvinceCode
        params["city"] = mCityCode
        params["region"] = mRegionCode
        // Area is sent as the trimmed text, not parsed into a number.
        params["area_size"] = findViewById<EditText>(R.id.tv_free_quotation_area).text.toString().trim()
        // Normally 1 or 2 here, because the house text checked above is only set by the same
        // callback that sets this id.
        params["house_type"] = mHouseType
        params["bedroom_num"] = mBedRoomNum
        params["dining_room_num"] = mDiningRoomNum
        params["kitchen_num"] = mKitchenNum
        params["bathroom_num"] = mBathRoomNum
        params["balcony_num"] = mBalconyNum
        presenter.postQuotationPrice(params)
    }

    override fun getContentView(): Int {
        return R.layout.activity_free_quotation
    }

    /**
     * After 3000 ms shows the given number, then schedules itself again with a new random value in
     * 1000..99999, so it repeats until the handler's queue is cleared; the format prints the value
     * with no decimals.
     */
    private fun startNumberAnimation(number: Int) {
        numberHandler.postDelayed(Runnable {
            findViewById<CountNumberView>(R.id.tv_free_quotation_price).showNumberWithAnimation(number, "%1\$01.0f")
            startNumberAnimation((1000..99999).random())
        }, 3000)
    }

    private fun getClickablePart(): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder()
        val userAgreementClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LinkWebActivity.intentActivity(mContext, PackagingConfiguration.getH5UserAgreement(), "用户协议")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the link in the theme color with no underline instead of the default link
                // style.
                ds.color = ContextCompat.getColor(mContext, R.color.cl_ff8533)
                ds.isUnderlineText = false
            }
        }
        val userPrivateClickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                LinkWebActivity.intentActivity(mContext, PackagingConfiguration.getH5UserPrivate(), "隐私政策")
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(mContext, R.color.cl_ff8533)
                ds.isUnderlineText = false
            }
        }
        spannableString.append("我已阅读并接受用户协议与隐私条款")
        // In the 16-character text, indexes 7 to 11 cover the four characters of the user
        // agreement name and 12 to 16 the four of the privacy terms, skipping the joining
        // character at 11.
        spannableString.setSpan(userAgreementClickSpan, 7, 11, 0)
        spannableString.setSpan(userPrivateClickSpan, 12, 16, 0)
        return spannableString
    }

    override fun onResume() {
        // Safe to start again on each resume because onPause removed the previous loop; otherwise
        // loops would pile up.
        startNumberAnimation((1000..99999).random())
        super.onResume()
    }

    override fun onPause() {
        // A null token removes every pending runnable and message of this handler.
        numberHandler.removeCallbacksAndMessages(null)
        super.onPause()
    }

    override fun onDestroy() {
        numberHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun successQuotationPrice(freeQuotationPriceBean: FreeQuotationPriceBean) {
        with(freeQuotationPriceBean.data) {
            freeQuotationDialog.show()
            // Missing cost fields are shown as "0"; the quote id is stored in the dialog so its
            // contact callback can send it back.
            freeQuotationDialog.setQuotationId(quota_id).setQuotationPrice(total ?: "0")
                .setQuotationMaterial(material_cost ?: "0").setQuotationPeople(manual_cost ?: "0")
                .setQuotationDesign(design_cost ?: "0").setQuotationInspection(quality_testing_cost ?: "0")
        }
    }

    override fun successQuotationPeopleInfo() {
        ToastUtils.showCenter(mContext, "提交成功")
        freeQuotationDialog.dismiss()
    }

}
