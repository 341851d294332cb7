/*
 * Shows a store's card screen. The launch intent carries a store id and a flag, and initData
 * passes the id to BusinessCardPresenter. The presenter's successCardData callback fills the
 * header, both lists and the address, coordinate, phone, name and id fields. The click handlers
 * for booking, calling and map navigation read those fields when clicked, so a tap before the data
 * arrives uses empty strings. The bottom bar holding these buttons is visible only when the flag
 * is true.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.BusinessContentAdapter
import com.tallafen.banji.adapter.BusinessServiceAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BusinessCardBean
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.contract.BusinessCardContract
import com.tallafen.banji.presenter.BusinessCardPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.callPhone
import com.tallafen.banji.widget.AddressGuideBottomDialog
import com.tallafen.banji.widget.ReserveManagerDialog
import com.bumptech.glide.Glide
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.activity_business_card.*

class BusinessCardActivity :
    BaseTitleActivity<BusinessCardContract.BusinessCardPresenter>(),
    BusinessCardContract.BusinessCardView<BusinessCardContract.BusinessCardPresenter> {
    override fun getContentView(): Int {
        return R.layout.activity_business_card
    }
    companion object {
        /**
         * Puts the id under STORE_ID and the flag under IS_NEED_TAB; with the default false,
         * initData hides the bottom bar.
         */
        fun intentActivity(context: Context, storeId :String? , isNeedBottom : Boolean? = false){
            var  intent =  Intent(context,BusinessCardActivity::class.java)
            intent.putExtra("STORE_ID",storeId)
            intent.putExtra("IS_NEED_TAB",isNeedBottom)
            context.startActivity(intent)
        }
    }
    private val serviceAdapter by lazy { BusinessServiceAdapter(this) }
    private val mAdapter by lazy { BusinessContentAdapter(this) }
    private val reserveManagerDialog by lazy { ReserveManagerDialog(this) }
    private val rxPermission by lazy { RxPermissions(this) }
    // These values start empty and are filled only by successCardData.
    private  var  storeName = ""
    private var  storeId = ""
    private var  storePhone = ""
    private  var  shopLatitude = ""
    private  var  shopLongitude = ""
    private  var  addressStr = ""
    private val addressGuideBottomDialog by lazy { AddressGuideBottomDialog(this, 2) }
    override fun initView() {
        setHeadTitle("企业名片")
        rv_service_list.adapter = serviceAdapter
        // Services are laid out in a grid three columns wide.
        rv_service_list.layoutManager = GridLayoutManager(this, 3)
        // Nested scrolling is off for both lists, so neither list takes part in nested scrolling
        // with its parent.
        rv_service_list.isNestedScrollingEnabled = false
        rv_service_list.setHasFixedSize(true)

        rv_content_list.adapter = mAdapter
        rv_content_list.layoutManager = LinearLayoutManager(this)
        rv_content_list.isNestedScrollingEnabled = false
        rv_content_list.setHasFixedSize(true)
    }

    override fun initData() {
        // A missing STORE_ID becomes an empty string before it reaches the presenter. This local
        // does not set the storeId field, which successCardData fills from the card data.
        var  storeId = intent.getStringExtra("STORE_ID") ?:""
        var  isNeedtab = intent.getBooleanExtra("IS_NEED_TAB",false)
        cl_bottom.visibility = if( !isNeedtab ) View.GONE else View.VISIBLE
        // The presenter is created here and asked for the card right away; the reply arrives in
        // successCardData.
        presenter = BusinessCardPresenter(this)
        presenter.getBusinessCard(storeId)
    }

    override fun initListener() {
        super.initListener()
        tv_subscribe.setOnClickListener{
             // Booking passes the store name as both the person and the service name, with service
             // type 1 and the id taken from the loaded card.
             var configDate = ReserveDataConfig.Builder()
                .ServiceType(1)
                .Person(storeName)
                .ServiceName(storeName)
                .StoreId(storeId)
                .create()
            reserveManagerDialog.setReserveDataConfig(configDate)
            reserveManagerDialog.show()
        }
        tv_contract.setOnClickListener {
            // If the call permissions are already held, the phone call starts at once. Otherwise
            // the first of them is requested, and the call is placed only if it is granted.
            val hasPermission =
                PermissionUtils.checkMyPermissions(targetActivity, PermissionUtils.neededCallPermissions)
            if (!hasPermission) {
                addDisposable(
                    rxPermission
                        .requestEachCombined(PermissionUtils.neededCallPermissions[0])
                        .subscribe { permission ->
                            when {
                                permission.granted -> {
                                    callPhone(storePhone)
                                }
                                // Both refusal cases, with or without a rationale, show the same
                                // toast and place no call.
                                permission.shouldShowRequestPermissionRationale -> {
                                    showToast("获取电话权限失败")
                                }
                                else -> {
                                    showToast("获取电话权限失败")
                                }
                            }
                        }
                )
            } else {
               callPhone(storePhone)
            }

        }
        // The dialog reports the chosen map as a number. 0 opens the GaoDe route and any other
        // value opens the Baidu one, both using the stored coordinates and address.
        addressGuideBottomDialog.mapGuideCallBack {
            if (it == 0) {
                addressGuideBottomDialog.openGaoDeMap(shopLatitude, shopLongitude,addressStr)
            } else {
                addressGuideBottomDialog.openBaiduMap(shopLatitude, shopLongitude,addressStr)
            }
        }
        tv_address.setOnClickListener {
            addressGuideBottomDialog.show()
        }
        // The shop button only goes back to the previous screen.
        tv_shop.setOnClickListener {
           onBackPressed()
        }
    }

    override fun successCardData(businessCardBean: BusinessCardBean?) {
        // Nothing changes when the bean or its data is null.
        businessCardBean?.let {  bean ->
            bean.data?.let { cardBean ->
                tv_address.text = cardBean.company_address
                addressStr = cardBean.company_address
                shopLatitude = cardBean.store_latitude
                shopLongitude = cardBean.store_longitude
                var storeCard = cardBean.store_card_data
                storeName = cardBean.store_name
                // The id used for booking comes from the nested store card data, not from the
                // launch intent.
                storeId = storeCard.store_id
                storePhone = cardBean.company_phone
                Glide.with(this).load(storeCard.head_img_url).into(iv_img)
                Glide.with(this).load(cardBean.store_logo).into(iv_shop_logo)
                tv_name.text = cardBean.store_name
                serviceAdapter.setDataList(cardBean.store_server_data)
                mAdapter.setDataList(cardBean.store_model_data)
            }
        }

    }

}
