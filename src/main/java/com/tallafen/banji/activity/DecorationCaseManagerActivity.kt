/*
 * Manages a store's decoration cases. Tabs filter by release status, the list pages through the
 * presenter, and each row can open its details or toggle its listing. The store id is read from
 * SharedPreferences under USER_STORE_ID. The page number lives in the presenter: onLoadmore calls
 * addPageStr and then requests with isPage true, while the first load, tab changes and refresh
 * request with false, which makes decorationCaseListSuccess replace the list. After a toggle
 * succeeds, the message chosen at click time is shown and the list is refreshed.
 */
package com.tallafen.banji.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.mytablayout.TabLayout
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.DecorationCaseManagerAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CaseListBean
import com.tallafen.banji.bean.CaseListCase
import com.tallafen.banji.contract.DecorationCaseManagerContract
import com.tallafen.banji.presenter.DecorationCaseManagerPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_decoration_case_manager.*

/**
 * 装修案例管理：店铺的案例列表，可上架/下架，点击查看案例详情。
 */
class DecorationCaseManagerActivity :
    BaseTitleActivity<DecorationCaseManagerContract.DecorationCaseManagerPresenter>(),
    DecorationCaseManagerContract.DecorationCaseManagerView<DecorationCaseManagerContract.DecorationCaseManagerPresenter>,
    SpringView.OnFreshListener {

    private val decorationCaseManagerAdapter: DecorationCaseManagerAdapter<CaseListCase> by lazy {
        DecorationCaseManagerAdapter(this)
    }

    /**
     * 全部-1，已上架1，未上架0 (release_status values)
     */
    private val tabIndex = arrayOf(-1, 1, 0)
    // Starting at -1 matches the "全部" tab, so the first load asks for all cases. The field holds
    // the release_status filter sent with every request.
    private var tabCurrentIndex = -1
    private val storeId: String by lazy { SharePreferencesUtil.getString(mContext, "USER_STORE_ID") }
    // This is set in the toggle handler just before the request, so if two toggles are pending,
    // both success toasts use the message from the last click.
    private var decorationCaseStatus = "案例下架成功"

    override fun getContentView(): Int = R.layout.activity_decoration_case_manager

    override fun initView() {
        setHeadTitle("装修案例")
        arrayOf("全部", "已上架", "未上架").forEach {
            tab_decoration_case_manager.addTab(tab_decoration_case_manager.newTab().setText(it))
        }
        tab_decoration_case_manager.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab position maps through tabIndex, so position 2 sends 0 (not listed). A
                // null tab is treated as position 0.
                tabCurrentIndex = tabIndex[tab?.position ?: 0]
                // A tab change requests with isPage false, so its result replaces the rows of the
                // previous filter.
                presenter.getDecorationCaseList(storeId, tabCurrentIndex, false)
            }
        })
        with(sp_decoration_case_manager) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            listener = this@DecorationCaseManagerActivity
        }
        rv_decoration_case_manager.layoutManager = LinearLayoutManager(mContext)
        rv_decoration_case_manager.adapter = decorationCaseManagerAdapter
        decorationCaseManagerAdapter.itemDetailsClick {
            CaseDetailsActivity.intentActivity(mContext, it, storeId)
        }
        decorationCaseManagerAdapter.itemFunctionClick {
            // release_status 0 (not listed) is put on the shelf, 1 is taken off.
            val status = if (it.release_status == 0) {
                decorationCaseStatus = "案例上架成功"
                1
            } else {
                decorationCaseStatus = "案例下架成功"
                0
            }
            // Only release_status 0 becomes 1; any other value is sent as 0.
            presenter.putDecorationCase(it.case_id, status)
        }
    }

    override fun initData() {
        presenter = DecorationCaseManagerPresenter(this)
        presenter.getDecorationCaseList(storeId, tabCurrentIndex, false)
    }

    override fun onLoadmore() {
        // The presenter moves to its next page before the paged request. The activity keeps no
        // page number itself.
        presenter.addPageStr()
        presenter.getDecorationCaseList(storeId, tabCurrentIndex, true)
        sp_decoration_case_manager.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getDecorationCaseList(storeId, tabCurrentIndex, false)
        sp_decoration_case_manager.onFinishFreshAndLoad()
    }

    override fun decorationCaseListSuccess(caseListBean: CaseListBean, isPage: Boolean) {
        // A non-paged result clears the list first, and a paged one is appended.
        decorationCaseManagerAdapter.update(caseListBean.data.case_list, !isPage)
        tv_decoration_case_manager_empty.visibility =
            if (decorationCaseManagerAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    override fun decorationCaseSuccess() {
        ToastUtils.showCenter(mContext, decorationCaseStatus)
        // Reloading the current tab lets the toggled case show its new status or drop out of the
        // filtered list.
        onRefresh()
    }
}
