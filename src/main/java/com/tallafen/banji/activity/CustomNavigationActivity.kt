/*
 * Shows a web page in a WebView with JavaScript and DOM storage on. Links using http or https keep
 * loading inside the view, and any other scheme is handed to an outside app through ACTION_VIEW.
 * The address and the title arrive as intent extras written by intentActivity. The back key walks
 * the WebView history before it leaves the screen, and the WebView is destroyed before the
 * activity.
 */
package com.tallafen.banji.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_custom_navigation.*

/**
 * 带导航的H5页面（加油站）：页面里的地图导航链接交给手机上的地图应用打开
 */
class CustomNavigationActivity : BaseTitleActivity<Any>() {

    companion object {
        fun intentActivity(mContext: Context, url: String, title: String) {
            val intent = Intent(mContext, CustomNavigationActivity::class.java)
            intent.putExtra("NAVIGATION_URL_KEY", url)
            intent.putExtra("NAVIGATION_TITLE_KEY", title)
            mContext.startActivity(intent)
        }
    }

    override fun getContentView(): Int = R.layout.activity_custom_navigation

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        setHeadTitle(intent.getStringExtra("NAVIGATION_TITLE_KEY") ?: "")
        with(wv_custom_navigation.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        wv_custom_navigation.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Returning false lets the WebView load http and https links itself.
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false
                }
                // Other schemes (amap, baidumap, geo, tel, ...) belong to outside apps.
                try {
                    // Any other scheme is sent to whichever installed app handles the Uri, and the
                    // method returns true after the attempt, so the WebView never tries to load a
                    // scheme it cannot show.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // startActivity throws when no app can handle the Uri, so the user gets a
                    // toast instead of a crash.
                    ToastUtils.showCenter(mContext, "未安装地图应用")
                }
                return true
            }
        }
    }

    override fun initData() {
        wv_custom_navigation.loadUrl(intent.getStringExtra("NAVIGATION_URL_KEY") ?: "")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back first pops the WebView history, and only when there is none left does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_custom_navigation.canGoBack()) {
            wv_custom_navigation.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The WebView is destroyed before super.onDestroy so it is released while the activity
        // still owns it.
        wv_custom_navigation.destroy()
        super.onDestroy()
    }
}
