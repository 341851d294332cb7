/*
 * Shows three image buttons that each open OpenShopActivity with a different type string
 * ("supplier", "business" or "studio"), and closes itself once a ShopOpenModel event arrives on
 * EventBus.
 */
package com.tallafen.banji.activity

import android.widget.ImageView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.contract.ShopApplyContract
import org.greenrobot.eventbus.Subscribe

/**
 * 入驻申请
 */
class ShopApplyActivity : BaseTitleActivity<ShopApplyContract.ShopApplyPresenter>(), ShopApplyContract.ShopApplyView<ShopApplyContract.ShopApplyPresenter> {
    override fun getContentView(): Int = R.layout.activity_shop_apply

    /**
     * Returning true opts this screen into EventBus registration, which onEvent below needs in
     * order to receive anything.
     */
    override fun setEventBusRegister() = true

    override fun initView() {
        setHeadTitle("")
    }

    override fun initData() {
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_shop_apply_btn_0).setOnClickListener { OpenShopActivity.intentActivity(mContext,"supplier") }
        findViewById<ImageView>(R.id.iv_shop_apply_btn_1).setOnClickListener { OpenShopActivity.intentActivity(mContext,"business") }
        findViewById<ImageView>(R.id.iv_shop_apply_btn_2).setOnClickListener { OpenShopActivity.intentActivity(mContext,"studio") }
    }



    /**
     * Any ShopOpenModel post finishes this chooser, whichever of the three types was opened.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.ShopOpenModel) {
        finish()
    }
}
