/*
 * Shows a store's decoration schemes in a tabbed, pull-to-refresh list and lets each one be
 * switched between listed and unlisted. The store id from shared preferences and the current tab's
 * status code are sent to the presenter on start, on tab change, on refresh and on load-more. The
 * presenter answers through decorationSchemeListSuccess, which feeds the adapter and toggles the
 * empty view. An item action sends the flipped status through putDecorationScheme. On success,
 * decorationSchemeSuccess shows the message chosen at click time and reloads the list.
 */
package com.tallafen.banji.activity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.DecorationSchemeManagerAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DecorateSchemeDetailsData
import com.tallafen.banji.bean.DecorateSchemeListBean
import com.tallafen.banji.contract.DecorationSchemeManagerContract
import com.tallafen.banji.presenter.DecorationSchemeManagerPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

@Deprecated("功能已迁移到斑马仓")
class DecorationSchemeManagerActivity :
    BaseTitleActivity<DecorationSchemeManagerContract.DecorationSchemeManagerPresenter>(),
    DecorationSchemeManagerContract.DecorationSchemeManagerView<DecorationSchemeManagerContract.DecorationSchemeManagerPresenter> ,
    SpringView.OnFreshListener{
    private val decorateSchemeManagerAdapter: DecorationSchemeManagerAdapter<DecorateSchemeDetailsData> by lazy { DecorationSchemeManagerAdapter(this) }

    /**
     * 全部-1，已上架0，未上架2
     */
    private val tabIndex = arrayOf(-1,0,2)
    /**
     * Holds a status code from tabIndex, not a tab position. It starts at -1 (all) so the first
     * request in initData matches the first tab.
     */
    private var tabCurrentIndex = -1

    private val storeId: String by lazy { SharePreferencesUtil.getString(mContext, "USER_STORE_ID") }
    /**
     * Set in the item click handler before the request and read later by decorationSchemeSuccess
     * for its toast.
     */
    private var decorationSchemeStatus: String = "方案下架成功"

    override fun getContentView() = R.layout.activity_decoration_scheme_manager

    override fun initView() {
        setHeadTitle("装修方案")
        val sprSchemeManagerFresh = findViewById<SpringView>(R.id.sp_decoration_scheme_manager)
        sprSchemeManagerFresh.setHeader(DefaultHeader(mContext));
        sprSchemeManagerFresh.setFooter(DefaultFooter(mContext));
        sprSchemeManagerFresh.type = SpringView.Type.FOLLOW
        sprSchemeManagerFresh.listener = this

        val rvSchemeManagerList = findViewById<RecyclerView>(R.id.rv_decoration_scheme_manager)
        rvSchemeManagerList.adapter = decorateSchemeManagerAdapter
        rvSchemeManagerList.layoutManager = LinearLayoutManager(mContext)

        val tabStyleTabLayout = findViewById<TabLayout>(R.id.tab_decoration_scheme_manager)
        tabStyleTabLayout.addTab(tabStyleTabLayout.newTab().setText("全部"))
        tabStyleTabLayout.addTab(tabStyleTabLayout.newTab().setText("已上架"))
        tabStyleTabLayout.addTab(tabStyleTabLayout.newTab().setText("未上架"))
        tabStyleTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Maps tab position to status code, e.g. position 2 gives 2 (unlisted). A null tab
                // falls back to position 0, which gives -1.
                tabCurrentIndex = tabIndex[tab?.position?:0]
                presenter.getDecorationSchemeList(storeId,tabCurrentIndex,false)
            }

        })
    }

    override fun initData() {
        presenter = DecorationSchemeManagerPresenter(this)
        presenter.getDecorationSchemeList(storeId,tabCurrentIndex,false)
    }

    override fun initListener() {
        decorateSchemeManagerAdapter.itemFunctionClick {
            // Flips the status: 0 becomes 2 with the unlist message, and 2 becomes 0 with the list
            // message. Any other status is sent as 0 and leaves the message unchanged.
            val status = when(it.status){
                0->{
                    decorationSchemeStatus = "方案下架成功"
                    2
                }
                2->{
                    decorationSchemeStatus = "方案上架成功"
                    0
                }
                else -> 0
            }
            presenter.putDecorationScheme(it.scheme_id, status)
        }
    }

    override fun onLoadmore() {
        // addPageStr is called before the paged request; isPage true is then carried through to
        // decorationSchemeListSuccess.
        presenter.addPageStr()
        presenter.getDecorationSchemeList(storeId,tabCurrentIndex,true)
        // The spring view is closed right after the request is issued, not when the response
        // arrives.
        findViewById<SpringView>(R.id.sp_decoration_scheme_manager).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getDecorationSchemeList(storeId,tabCurrentIndex,false)
        findViewById<SpringView>(R.id.sp_decoration_scheme_manager).onFinishFreshAndLoad()
    }

    override fun decorationSchemeListSuccess(decorateSchemeListBean: DecorateSchemeListBean,isPage: Boolean) {
        // The adapter gets the inverse of isPage, so tab, start and refresh loads pass true and
        // load-more passes false.
        decorateSchemeManagerAdapter.update(decorateSchemeListBean.data.scheme_list,!isPage)
        // Visibility depends on the adapter's total count after the update, so an empty extra page
        // still leaves the list visible.
        if(decorateSchemeManagerAdapter.getItemCount()>0){
            findViewById<TextView>(R.id.tv_decoration_scheme_empty).visibility = View.GONE
            findViewById<SpringView>(R.id.sp_decoration_scheme_manager).visibility = View.VISIBLE
        }else{
            findViewById<TextView>(R.id.tv_decoration_scheme_empty).visibility = View.VISIBLE
            findViewById<SpringView>(R.id.sp_decoration_scheme_manager).visibility = View.GONE
        }
    }

    override fun decorationSchemeSuccess() {
        ToastUtils.showCenter(mContext,decorationSchemeStatus)
        // Reissues the current tab's request with isPage false so the changed status appears.
        onRefresh()
    }
}
