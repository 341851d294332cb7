/*
 * Test screen with a title and one button that opens DecorationStyleTestDetailsActivity and then
 * finishes itself, so going back skips this screen.
 */
package com.tallafen.banji.activity

import android.widget.TextView

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity

class DecorationStyleTestActivity : BaseTitleActivity<Any>() {

    override fun getContentView() = R.layout.activity_decoration_style_test

    override fun initView() {
        setHeadTitle("装修风格测试")
    }

    override fun initData() {

    }

    override fun initListener() {
        findViewById<TextView>(R.id.tv_decoration_test_btn).setOnClickListener {
             startActivity(DecorationStyleTestDetailsActivity::class.java)
            finish()
        }
    }
}
