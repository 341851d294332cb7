/*
 * Shows one web page in a WebView. intentActivity packs the URL and title into extras, the lazy
 * fields read them back, initView configures the WebView and its clients, and initData loads the
 * URL. The WebChromeClient drives the progress bar and, when no title was given, the header title;
 * Back walks the WebView history before leaving.
 */
package com.tallafen.banji.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import kotlinx.android.synthetic.main.activity_link_web.*

/**
 * 内嵌H5页面（用户协议、隐私政策、活动链接）
 */
class LinkWebActivity : BaseTitleActivity<Any>() {

    companion object {
        /**
         * A blank title shows the page's own title once it has loaded.
         */
        fun intentActivity(mContext: Context, url: String?, title: String?) {
            val intent = Intent(mContext, LinkWebActivity::class.java)
            intent.putExtra("LINK_WEB_URL_KEY", url)
            intent.putExtra("LINK_WEB_TITLE_KEY", title)
            mContext.startActivity(intent)
        }
    }

    // Missing extras become empty strings, so these lazy fields are never null.
    private val linkUrl by lazy { intent.getStringExtra("LINK_WEB_URL_KEY") ?: "" }
    private val linkTitle by lazy { intent.getStringExtra("LINK_WEB_TITLE_KEY") ?: "" }

    override fun getContentView(): Int = R.layout.activity_link_web

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        setHeadTitle(linkTitle)
        // JavaScript and DOM storage let scripted H5 pages run; wide viewport with overview mode
        // fits a page laid out for a wider screen to the view width.
        with(wv_link_web.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }
        // Links open inside this page rather than in an outside browser.
        wv_link_web.webViewClient = WebViewClient()
        wv_link_web.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                pb_link_web.progress = newProgress
                // The bar hides at 100 and reappears when a later load reports less, for example
                // after following a link.
                pb_link_web.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                if (linkTitle.isBlank() && !title.isNullOrBlank()) {
                    setHeadTitle(title)
                }
            }
        }
    }

    override fun initData() {
        wv_link_web.loadUrl(linkUrl)
    }

    /**
     * Back steps through the page history first and closes the screen only on the first page.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_link_web.canGoBack()) {
            wv_link_web.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Releases the WebView before the base class runs its own teardown.
        wv_link_web.destroy()
        super.onDestroy()
    }
}
