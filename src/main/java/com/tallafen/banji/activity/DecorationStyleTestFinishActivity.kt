/*
 * Shows the style result for a finished test score. intentActivity puts the score and paper id
 * into extras, initData reads them back and asks the presenter for the result, and successData
 * fills the texts and the horizontal scheme list. It also records the result's type_id, which the
 * look button passes to DesignSchemeActivity. When the list comes back empty, an empty-state
 * prompt appears that opens the designer list.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DecorationStyleTestFinishAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.StyleResultBean
import com.tallafen.banji.contract.DecorationStyleResultContract
import com.tallafen.banji.presenter.DecorationStyleResultPresenter
import com.tallafen.banji.utils.StringUtil

/**
 *@Description: 测试结束界面
 */
class DecorationStyleTestFinishActivity : BaseActivity<DecorationStyleResultContract.DecorationStyleResultPresenter>(),
    DecorationStyleResultContract.DecorationStyleResultView<DecorationStyleResultContract.DecorationStyleResultPresenter> {

    private val decorationStyleResultAdapter: DecorationStyleTestFinishAdapter by lazy {
        DecorationStyleTestFinishAdapter(mContext)
    }

    /**
     * Stays "-1" unless a result arrives with a non-blank type_id, and is passed as is to
     * DesignSchemeActivity.
     */
    private var styleId: String = "-1"

    override fun getLayoutId(): Int = R.layout.activity_decoration_style_test_finish

    override fun initView() {
        findViewById<RecyclerView>(R.id.rv_decoration_test_finish_image_list).apply {
            layoutManager = LinearLayoutManager(this@DecorationStyleTestFinishActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = decorationStyleResultAdapter
        }
        // Html.fromHtml turns the br tag into a line break and the font tag into coloured text.
        findViewById<TextView>(R.id.tv_decoration_style_test_empty_btn).text = Html.fromHtml("该地区暂未有合适的方案推荐<br>直接<font color=#5d82fc>联系设计师</font>咨询方案")
    }

    override fun initData() {        
        // The score falls back to 0 if the extra is missing and is sent to the presenter as a
        // string.
        val styleNum: String = intent.getIntExtra("SOURCE_NUM", 0).toString()
        presenter = DecorationStyleResultPresenter(this)
        // A missing paper id is sent as an empty string.
        presenter.getStyleResult(intent.getStringExtra("PAPER_ID") ?: "", styleNum)
    }

    override fun initListener() {
        findViewById<ImageView>(R.id.iv_decoration_test_finish_back).setOnClickListener { onBackPressed() }
        // Starts the test again and closes this screen so it does not stay on the back stack.
        findViewById<TextView>(R.id.tv_decoration_style_test_finish_restart).setOnClickListener {
            startActivity(DecorationStyleTestActivity::class.java)
            finish()
        }

        findViewById<TextView>(R.id.tv_decoration_style_test_finish_look).setOnClickListener {
            DesignSchemeActivity.intentActivity(mContext, "-1", styleId, "-1", "-1")
        }

        findViewById<TextView>(R.id.tv_decoration_style_test_empty_btn).setOnClickListener {
            startActivity(DesignerListActivity::class.java)
        }
    }

    /**
     * A null bean or null data leaves every view, and styleId, unchanged.
     */
    override fun successData(styleResultBean: StyleResultBean?) {
        styleResultBean?.data?.let { data ->
            findViewById<TextView>(R.id.tv_decoration_test_finish_content_title).text = "【" + data.paper_result + "】"
            findViewById<TextView>(R.id.tv_decoration_test_finish_info).text = Html.fromHtml("系统基于自有数据库，通过大数据分析得出您比较适合的方案风格是 <font color=#ff8533>" + data.paper_result + "</font> 我们已为您精选了如下方案，如果不满意您还可通过右下方按钮查看更多的方案")
            if(!StringUtil.isBlank(data.type_id)) {
                styleId = data.type_id
            }
            decorationStyleResultAdapter.setDataList(data.scheme_list)
            // Checked after setDataList replaces the items. This path only makes the empty state
            // visible and never hides it again.
            if(decorationStyleResultAdapter.itemCount == 0) {
                findViewById<TextView>(R.id.tv_decoration_style_test_empty_btn).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_decoration_test_finish_empey).visibility = View.VISIBLE
            }
        }
    }        

    companion object {
        /**
         * The extra keys must match the ones initData reads, "SOURCE_NUM" as an Int and "PAPER_ID"
         * as a String.
         */
        fun intentActivity(context: Context, sourceNum: Int, paperId: String) {
            val intent = Intent(context, DecorationStyleTestFinishActivity::class.java).apply {
                putExtra("SOURCE_NUM", sourceNum)
                putExtra("PAPER_ID", paperId)
            }
            context.startActivity(intent)
        }
    }
}
