/*
 * Provides Context and Activity helpers: styling money text with size and color spans, dialing a
 * number after confirmation, jumping into the WeChat mini program, and reading the stored login
 * role. Each extension has a top-level twin that takes the receiver as its first parameter. The
 * twin is renamed with @JvmName because both compile to the same JVM signature.
 */
package com.tallafen.banji.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.tallafen.banji.R
import com.tallafen.share.ShareUtil
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * @Description: 封装一些拓展函数
 */
fun Context.spanMoneySize(money: String, moneyUnitSize: Int): SpannableString {
    val size = SpannableString(money)
    // The yuan string must occur in money, because indexOf gives -1 otherwise and setSpan rejects
    // a negative start. Only its first character is resized.
    if (money.contains(".")) {
        val yuan =
            money.indexOf(getString(R.string.yuan))
        val yuanPoint = money.indexOf(".")
        val sizeSpan =
            AbsoluteSizeSpan(moneyUnitSize, true)
        val sizeSpan1 =
            AbsoluteSizeSpan(moneyUnitSize, true)
        size.setSpan(sizeSpan, yuan, yuan + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Resizes the digits after the point: with the point at index 3 of a 6-character text, the
        // span covers indices 4 and 5.
        size.setSpan(sizeSpan1, yuanPoint + 1, money.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    } else {
        val sizeSpan =
            AbsoluteSizeSpan(moneyUnitSize, true)
        val yuan =
            money.indexOf(getString(R.string.yuan))
        size.setSpan(sizeSpan, yuan, yuan + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
    return size
}

@JvmName("spanMoneySizeOf")
fun spanMoneySize(context: Context, money: String, moneyUnitSize: Int) = context.spanMoneySize(money, moneyUnitSize)

fun Context.spanColorSize(money: String, moneyUnitSize: Int, colorRes: Int): SpannableString {
    val size = SpannableString(money)

    val sizeSpan =
        AbsoluteSizeSpan(moneyUnitSize, true)

    val colorSpna = ForegroundColorSpan(ContextCompat.getColor(this, colorRes))

    // The spans skip the first two characters and the last one, so "ab123c" styles "123". Text
    // shorter than three characters gives an end before the start, which setSpan rejects.
    size.setSpan(sizeSpan, 2, money.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    size.setSpan(colorSpna, 2, money.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    return size
}

fun Context.callPhone(phone: String?) {
    if (!phone.isNullOrBlank()) {
        DialogUtils.showContextDeleteDialog(
            this,
            "是否拨打$phone"
        ) {
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
            // The permission is checked when the dialog is confirmed; without it the user only
            // sees a toast and no permission request is made.
            if (ActivityCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CALL_PHONE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ToastUtils.showCenter(this, "请打开拨打权限后重试")
            } else {
                startActivity(intent)
            }
        }
    } else {
        ToastUtils.showCenter(this, "没有获取到电话，无法拨打")
    }
}

@JvmName("callPhoneOf")
fun callPhone(context: Context, phone: String?) = context.callPhone(phone)

fun Activity.startWxApp(roomId: String?) {
    if (!ShareUtil.isWeixinAvilible(this)) {
        ToastUtils.showCenter(this, "请先安装微信")
        return
    }

    // Starts WeChat's launcher activity first, then asks the WeChat SDK to open the release mini
    // program at its index page with the room id in the query. A null roomId is written as "null".
    val launch = packageManager.getLaunchIntentForPackage("com.tencent.mm")
    val intent = Intent(Intent.ACTION_MAIN).apply {
        addCategory(Intent.CATEGORY_LAUNCHER)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        component = (launch?.component)
    }

    startActivity(intent)

    val wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")

    val req = WXLaunchMiniProgram.Req()
    req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id
    req.path = "pages/index/index?room_id=$roomId"
    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE//可选打开 开发版，体验版和正式版
    wxAPI.sendReq(req)
}

/**
 * 校验登录状态
 * true 没有登录。false 已经登录
 */
fun Activity.checkLoginType(callback: (result: Boolean) -> Unit): String {
    // A missing role counts as logged out; the callback runs before the method returns the role
    // string.
    val result = SharePreferencesUtil.getString(this, "USER_ROLE") ?: "LOGIN_NOT"
    callback.invoke(result == "LOGIN_NOT")
    return result
}

@JvmName("checkLoginTypeOf")
fun checkLoginType(activity: Activity, callback: (result: Boolean) -> Unit) = activity.checkLoginType(callback)
