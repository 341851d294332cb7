package com.tallafen.banji.activity

import android.view.View

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.help.APPSettingsHelper
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.callPhone
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.app_activity_about_us_layout.*

/**
 * desc: 关于我们
 */
class AboutUsActivity : BaseTitleActivity<Any>(){
    private val customerPhone : String = "10000000000"

    override fun getContentView(): Int = R.layout.app_activity_about_us_layout

    override fun initView() {
        setTitleLineInvisibile()
        setHeadTitle("关于我们")
    }

    override fun initData() {
        tv_phone.text = customerPhone
        tv_name.text = getString(R.string.app_name)
        tv_content.text = getString(R.string.app_name) + "是家居建材行业本地化垂直社交电商系统，" +
                "旨在为" + getString(R.string.app_name) + "电商会员提供高品质家居建材类的商品选择，让会员可以购物省钱，推广赚钱；" +
                "为" + getString(R.string.app_name) + "商家提供线上微官网、线上微店，让家居建材商家可以在线上推广品牌、达成交易，" +
                "并通过各种活动积累客户，提高销售量。"

        if (APPSettingsHelper.isBjAppType("SJ"))
        {
            tv_company.text = "www.store.example"
            tv_phone.text = "0000-00000000"
            tv_wechat_title.visibility = View.GONE
            tv_wechat.visibility = View.GONE
        }
        tv_copyright.text = "Copyright@2018-2021" + "\n" +
                getString(R.string.app_name) + "版权所有"
        iv_logo.setImageResource(APPSettingsHelper.getAppLogo())
    }

    override fun initListener() {
        super.initListener()
        // The number is read from the view at tap time, so it is whichever number initData left
        // there.
        tv_phone.setOnClickListener {
            //权限判断
            val checkResult = PermissionUtils.checkMyPermissions(targetActivity,PermissionUtils.neededCallPermissions)
            if (!checkResult){
                // requestEachCombined emits one combined result for the call permission, and the
                // subscription is passed to addDisposable. Both denial branches, "ask again" and
                // "don't ask again", show the same toast and do not dial.
                addDisposable(rxPermission.requestEachCombined(PermissionUtils.neededCallPermissions[0]).subscribe { that->
                    if (that.granted){
                        //允许
                        callPhone(this, tv_phone.text.toString())
                    }else if (that.shouldShowRequestPermissionRationale){
                        //不允许
                        showToast("获取电话权限失败")
                    }else{
                        //不再提示
                        showToast("获取电话权限失败")
                    }
                })
            }else{
                callPhone(this, tv_phone.text.toString())
            }
        }
    }

    // Lazy, so the RxPermissions helper is created on the first tap that needs a permission
    // request.
    private val rxPermission by lazy {
        RxPermissions(this)
    }
}
