/*
 * Lists the decoration sites of one store, 20 per page, filtered by a site status chosen from
 * three tabs. storeId comes from the intent extra set by intentActivity and is read in initData
 * just before the first refresh. The tab titles are built once, from the first successful
 * response's end_count and ing_count. Selecting a tab maps its position to a status code and
 * refreshes from page 1. Tapping an item opens WorkPlaceDetailsActivity with that item's site_id.
 * After each response, an empty adapter hides the list and shows the empty text.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.WorkPlaceAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.WorkPlaceBean
import com.tallafen.banji.contract.WorkPlaceContract
import com.tallafen.banji.presenter.WorkPlacePresenter
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.activity_work_place.*

/**
 * Describe：装修工地
 */
class WorkPlaceActivity : BaseTitleActivity<WorkPlaceContract.WorkPlacePresenter>(),
    WorkPlaceContract.WorkPlaceView<WorkPlaceContract.WorkPlacePresenter>,
    SpringView.OnFreshListener {
    private val mAdapter by lazy {
        WorkPlaceAdapter(this)
    }
    private var page = 1
    private var siteStatus = 0// 工地状态:0=全部 5=竣工 1=在建
    private var titleList = arrayListOf<String>()
    private var storeId = ""
    private var isFirst = true//第一次进入

    companion object {
        fun intentActivity(context: Context, storeId: String) {
            val intent = android.content.Intent(context, WorkPlaceActivity::class.java)
            intent.putExtra("STORE_ID", storeId)
            context.startActivity(intent)
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_work_place
    }

    override fun initView() {
        setHeadTitle("装修工地")
        rv_list.adapter = mAdapter
        rv_list.layoutManager = LinearLayoutManager(this)
        sv.header = DefaultHeader(this)
        sv.footer = DefaultFooter(this)
        sv.setType(SpringView.Type.FOLLOW)
        sv.setListener(this)
    }

    override fun initData() {
        storeId = intent.getStringExtra("STORE_ID") ?: ""
        presenter = WorkPlacePresenter(this)
        onRefresh()
    }

    override fun initListener() {
        super.initListener()
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 1 maps to 5 and position 2 maps to 1; a null tab or any other position
                // maps to 0. For example, choosing the third tab sends site_status 1.
                siteStatus = when (tab?.position ?: 0) {
                    1 -> 5
                    2 -> 1
                    else -> 0
                }
                onRefresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        mAdapter.itemCallBack {
            // The item may be null, in which case a null site_id is passed on.
            WorkPlaceDetailsActivity.intentActivity(mContext, it?.site_id)
        }
    }

    override fun successWokPlace(workPlaceBean: WorkPlaceBean?) {
        workPlaceBean?.data?.apply {
            // page == 1 tells the adapter whether this response is the first page of the current
            // filter.
            mAdapter.update(scheme_list, page == 1)
            // isFirst is cleared after any response that has data, so the tab titles keep the
            // counts from that first response across later refreshes and tab changes.
            if (isFirst) {
                titleList.add("全部")
                titleList.add("竣工(${end_count})")
                titleList.add("在建中(${ing_count})")

                titleList.forEach {
                    tab.addTab(tab.newTab().setText(it))
                }

            }

            isFirst = false
        }

        // Both visibilities follow the adapter's count after the update. A status with no sites
        // therefore swaps the spring view for the empty text.
        tv_empty.visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.GONE
        sv.visibility = if (mAdapter.itemCount == 0) View.GONE else View.VISIBLE

    }


    override fun onLoadmore() {

        // Unlike a has_next check, load-more here always advances page and sends a request; the
        // animation is ended before the request goes out.
        sv.onFinishFreshAndLoad()

        page++

        presenter.getWorkPlace(
            mapOf(
                "page" to page,
                "pagesize" to 20, "store_id" to storeId, "site_status" to siteStatus
            )
        )
    }

    override fun onRefresh() {
        sv.onFinishFreshAndLoad()
        // Tab changes also come through here, so switching status restarts paging at page 1 with
        // the new site_status.
        page = 1
        presenter.getWorkPlace(
            mapOf(
                "page" to page,
                "pagesize" to 20, "store_id" to storeId, "site_status" to siteStatus
            )
        )
    }
}
