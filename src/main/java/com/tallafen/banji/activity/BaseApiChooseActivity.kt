/*
 * Shows a titled screen with a vertical list of three environment labels and hands them to
 * BaseApiChooseAdapter. The label set depends on ResourceUtil.getAppType(): type 0 gets the plain
 * names and any other value gets the SJ_-prefixed ones.
 */
package com.tallafen.banji.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.BaseApiChooseAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.contract.BaseApiChooseContract
import com.tallafen.banji.utils.ResourceUtil

/**
 * Describe：切换url地址
 */
class BaseApiChooseActivity : BaseTitleActivity<BaseApiChooseContract.BaseApiChoosePresenter>(), BaseApiChooseContract.BaseApiChooseView<BaseApiChooseContract.BaseApiChoosePresenter> {
    /**
     * Lazy, so the adapter is built with this activity only when initView first attaches it to the
     * RecyclerView.
     */
    private val baseApiChooseAdapter:BaseApiChooseAdapter by lazy {
        BaseApiChooseAdapter(this)
    }

    override fun initView() {
        setHeadTitle("环境切换")
        findViewById<RecyclerView>(R.id.rv_base_api_choose).apply {
            layoutManager = LinearLayoutManager(this@BaseApiChooseActivity)
            adapter = baseApiChooseAdapter
        }
    }

    override fun initData() {
        val list = arrayListOf<String>()
        if (ResourceUtil.getAppType() == 0) {
            list.add("DEV")
            list.add("TEST")
            list.add("API")
        }else{
            list.add("SJ_DEV")
            list.add("SJ_TEST")
            list.add("SJ_API")
        }

        // Labels reach the adapter in the order they were added; for example, type 0 gives DEV,
        // TEST, API.
        baseApiChooseAdapter.update(list)
    }

    override fun getContentView(): Int {
        return R.layout.activity_base_api_choose
    }

}
