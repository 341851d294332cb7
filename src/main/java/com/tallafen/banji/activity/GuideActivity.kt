/*
 * Builds the guide as a ViewPager whose pages are plain TextViews created in code, one per entry
 * of guideTexts. A page-change listener shows the start button only on the last page. Both start
 * and skip go through intoMain, which stores the FIRST_INSTALL flag, opens MainActivity and
 * finishes this screen so Back does not return to the guide.
 */
package com.tallafen.banji.activity

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.utils.SharePreferencesUtil
import kotlinx.android.synthetic.main.activity_guide.*

/**
 * 首次安装引导页。SplashActivity 在 FIRST_INSTALL 为空时打开这里；离开时写入 FIRST_INSTALL，
 * 之后启动直接进入首页。
 */
class GuideActivity : BaseActivity<Any>() {

    // Page count and texts; with three entries the last page is index 2, which is where the start
    // button appears.
    private val guideTexts = arrayOf("家装好物 一站购齐", "设计师 工匠 在线预约", "云+家居 实景看装修")

    override fun getLayoutId(): Int = R.layout.activity_guide

    override fun initView() {
        vp_guide.adapter = object : PagerAdapter() {
            override fun getCount(): Int = guideTexts.size

            // instantiateItem returns the TextView itself as the page key, so the key and the view
            // are the same object.
            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = TextView(container.context).apply {
                    text = guideTexts[position]
                    textSize = 22f
                    gravity = Gravity.CENTER
                }
                // The adapter adds each page to the container itself, and destroyItem removes that
                // same view when the pager drops it.
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        vp_guide.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // The enter button shows only on the last page; skip is always there.
                tv_guide_start.visibility =
                    if (position == guideTexts.size - 1) View.VISIBLE else View.GONE
            }
        })
        tv_guide_start.setOnClickListener { intoMain() }
        tv_guide_skip.setOnClickListener { intoMain() }
    }

    override fun initData() {
    }

    private fun intoMain() {
        // SplashActivity treats any non-blank FIRST_INSTALL as "guide already seen".
        SharePreferencesUtil.putString(mContext, "FIRST_INSTALL", "1")
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
