/*
 * Shows a vertical list that DesignServiceAdapter fills from a fixed list of five entries. No
 * presenter is created, and initData does nothing.
 */
package com.tallafen.banji.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DesignServiceAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.contract.DesignServiceContract

class DesignServiceActivity : BaseTitleActivity<DesignServiceContract.DesignServicePresenter>(),
    DesignServiceContract.DesignServiceView<DesignServiceContract.DesignServicePresenter> {

    private val mAdapter by lazy {
        DesignServiceAdapter(this)
    }

    override fun getContentView(): Int = R.layout.activity_design_service

    override fun initView() {
        // The five empty strings give the adapter five rows. Their text content is empty, so
        // anything each row displays comes from the adapter and its layout.
        val listData = arrayListOf<String?>().apply {
            add("")
            add("")
            add("")
            add("")
            add("")
        }
        findViewById<RecyclerView>(R.id.rv_list).run {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@DesignServiceActivity)
        }
        // The data is set after the RecyclerView is attached to mAdapter and given its layout
        // manager.
        mAdapter.setDataList(listData)
    }

    override fun initData() {

    }
}
