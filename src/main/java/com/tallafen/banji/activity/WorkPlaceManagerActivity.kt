/*
 * Shows a store's construction sites in a paged list, filtered by listing state, and lets the user
 * list or unlist a site or post a stage update for it. The tab listener, the pull-to-refresh
 * callbacks and initData all call the presenter's getWorkPlaceList with the store id from
 * preferences and the filter held in tabCurrentIndex. The presenter answers through
 * workPlaceListSuccess, which replaces the rows or appends a page. A listing toggle records its
 * toast text in workPlaceStatus before calling the presenter, and workPlaceFunctionSuccess shows
 * that text and reloads. The presenter is assigned only in initData, and every callback here uses
 * it.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mytablayout.TabLayout
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.WorkPlaceManagerAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.WorkPlaceManagerListBean
import com.tallafen.banji.contract.WorkPlaceManagerContract
import com.tallafen.banji.presenter.WorkPlaceManagerPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_work_place_manager.*

/**
 * 工地管理：店铺的工地列表，可上架/下架，点击直播发布施工动态，点击条目进入工地详情。
 */
class WorkPlaceManagerActivity :
    BaseTitleActivity<WorkPlaceManagerContract.WorkPlaceManagerPresenter>(),
    WorkPlaceManagerContract.WorkPlaceManagerView<WorkPlaceManagerContract.WorkPlaceManagerPresenter>,
    SpringView.OnFreshListener {

    private val workPlaceManagerAdapter by lazy { WorkPlaceManagerAdapter(this) }

    /**
     * 全部-1，已上架1，未上架0 (putaway values)
     */
    private val tabIndex = arrayOf(-1, 1, 0)
    // -1 is the "全部" value of tabIndex, so the first load in initData lists every site before any
    // tab is picked.
    private var tabCurrentIndex = -1
    private val storeId: String by lazy { SharePreferencesUtil.getString(mContext, "USER_STORE_ID") }
    // Set by each toggle just before its request, so the toast in workPlaceFunctionSuccess names
    // the direction that was actually taken.
    private var workPlaceStatus = "工地下架成功"

    override fun getContentView(): Int = R.layout.activity_work_place_manager

    override fun initView() {
        setHeadTitle("工地管理")
        arrayOf("全部", "已上架", "未上架").forEach {
            tab_work_place_manager.addTab(tab_work_place_manager.newTab().setText(it))
        }
        tab_work_place_manager.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps the tab position to the putaway filter, e.g. position 2 ("未上架") gives 0. A
                // null tab falls back to position 0, which gives -1 (all). The list is reloaded as
                // a fresh first answer, not as an appended page.
                tabCurrentIndex = tabIndex[tab?.position ?: 0]
                presenter.getWorkPlaceList(storeId, tabCurrentIndex, false)
            }
        })
        // The activity is the listener, so pulling down calls onRefresh and pulling up calls
        // onLoadmore.
        with(sp_work_place_manager) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            listener = this@WorkPlaceManagerActivity
        }
        rv_work_place_manager.layoutManager = LinearLayoutManager(mContext)
        rv_work_place_manager.adapter = workPlaceManagerAdapter
        workPlaceManagerAdapter.itemLiveClick {
            val site = it ?: return@itemLiveClick
            // "直播" posts a stage update; the list reloads once one is posted.
            addDisposable(avoidOnResult.startForResult(
                WorkPlaceSendActivity.intentResultActivity(mContext, site.site_id ?: "", site.site_name, site.site_status))
                .filter { r -> r.resultCode == Activity.RESULT_OK }
                .subscribe { onRefresh() })
        }
        // Any putaway other than 0 counts as listed, so the toggle sends 0 and takes the site off.
        workPlaceManagerAdapter.itemFunctionClick {
            val site = it ?: return@itemFunctionClick
            // 0 (not listed) is put on the shelf, 1 is taken off.
            val putaway = if (site.putaway == 0) {
                workPlaceStatus = "工地上架成功"
                1
            } else {
                workPlaceStatus = "工地下架成功"
                0
            }
            presenter.putWorkPlaceFunction(site.site_id ?: "", putaway)
        }
    }

    override fun initData() {
        presenter = WorkPlaceManagerPresenter(this)
        presenter.getWorkPlaceList(storeId, tabCurrentIndex, false)
    }

    // addPageStr advances the presenter's page before the request, and isPage true makes
    // workPlaceListSuccess append the rows. The spring view is closed at once, without waiting for
    // the answer.
    override fun onLoadmore() {
        presenter.addPageStr()
        presenter.getWorkPlaceList(storeId, tabCurrentIndex, true)
        sp_work_place_manager.onFinishFreshAndLoad()
    }

    // isPage false makes the answer replace the rows of the current filter instead of appending
    // them.
    override fun onRefresh() {
        presenter.getWorkPlaceList(storeId, tabCurrentIndex, false)
        sp_work_place_manager.onFinishFreshAndLoad()
    }

    override fun workPlaceListSuccess(workPlaceManagerListBean: WorkPlaceManagerListBean, isPage: Boolean) {
        // !isPage selects replace for a fresh load and append for a page. The empty text appears
        // only when the adapter holds no rows after the update, e.g. a first page with no sites.
        workPlaceManagerAdapter.update(workPlaceManagerListBean.data.site_list, !isPage)
        tv_work_place_manager_empty.visibility =
            if (workPlaceManagerAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    override fun workPlaceFunctionSuccess() {
        ToastUtils.showCenter(mContext, workPlaceStatus)
        // Reloads the current filter so that the toggled site shows its new state.
        onRefresh()
    }
}
