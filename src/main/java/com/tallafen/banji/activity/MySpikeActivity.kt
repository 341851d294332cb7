/*
 * Lists the goods the user set seckill reminders for, with pull-to-refresh and paged load-more in
 * pages of 20. Refresh and load-more both go through the presenter, and successGoodsList feeds
 * each page into the adapter, replacing the list on page 1 and otherwise adding to it as the
 * adapter decides. Adapter callbacks open goods details, cancel a reminder, or refresh when a
 * countdown ends. A cancel that succeeds also reloads from page 1. loginType decides whether
 * cancelling needs a login first.
 */
package com.tallafen.banji.activity

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.SecKillAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.SecGoodsBean
import com.tallafen.banji.contract.MySpikeContract
import com.tallafen.banji.presenter.MySpikePresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class MySpikeActivity : BaseTitleActivity<MySpikeContract.MySpikePresenter>(), MySpikeContract.MySpikeView<MySpikeContract.MySpikePresenter>,
    SpringView.OnFreshListener {
    private val mAdapter by lazy { SecKillAdapter(this) }
    /**
     * Taken from the last response; while false, load-more only shows a toast.
     */
    private var hasNext = false
    /**
     * Current page, reset to 1 by every refresh.
     */
    private var page = 1
    private var loginType = "LOGIN_NOT"
    override fun getContentView() = R.layout.activity_my_spike

    override fun initView() {
        // A missing role falls back to not logged in.
        loginType = SharePreferencesUtil.getString(this, "USER_ROLE") ?: "LOGIN_NOT"
        // A blank stored user id also counts as logged out, whatever role is stored.
        if (StringUtil.isBlank(SharePreferencesUtil.getString(targetActivity, "USER_USER_ID"))) loginType = "LOGIN_NOT"
        setHeadTitle("我的提醒")
        findViewById<SpringView>(R.id.sv).run {
            setHeader(DefaultHeader(this@MySpikeActivity))
            setFooter(DefaultFooter(this@MySpikeActivity))
            setType(SpringView.Type.FOLLOW)
            setListener(this@MySpikeActivity)
        }
        findViewById<RecyclerView>(R.id.rv_list).run {
            adapter = mAdapter
            mAdapter.isMySpike = true
            layoutManager = LinearLayoutManager(this@MySpikeActivity)
        }
    }

    override fun initData() {
        presenter = MySpikePresenter(this)
        onRefresh()
    }

    override fun initListener() {
        super.initListener()
        // When an adapter countdown ends, the whole list is reloaded from page 1.
        mAdapter.timeCountCallBack {
            onRefresh()
        }
        // position here is an action code from the adapter, not a list index: 0 opens goods
        // details, 2 cancels the reminder, other values do nothing.
        mAdapter.itemCallBack { position, secModel ->
            run {
                when (position) {
                    0 -> {
                        GoodsDetailsActivity.inetentActivity(mContext, secModel!!.goods_id, secModel.ga_id)
                    }
                    2 -> {
                        // A logged-out user is sent to login instead of calling the cancel API.
                        if ("LOGIN_NOT" == loginType)
                            startActivity(LoginActivity::class.java)
                        else
                            presenter.putCancelRemind(mapOf("ga_id" to secModel!!.ga_id))
                    }
                }
            }
        }
    }

    override fun onLoadmore() {
        // Example: after a refresh page is 1; if that response set hasNext true, this asks for
        // page 2 with 20 items.
        if (hasNext) {
            page++
            presenter.getMySecList(mapOf("page" to page, "pagesize" to 20))
        } else {
            showToast(getString(R.string.no_more_data))
        }
        // The spinner is closed right after the request is sent, before the response arrives.
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        page = 1
        presenter.getMySecList(mapOf("page" to page, "pagesize" to 20))
        findViewById<SpringView>(R.id.sv).onFinishFreshAndLoad()
    }

    override fun successGoodsList(secGoodsBean: SecGoodsBean?) {
        if (null != secGoodsBean) {
            if (secGoodsBean.data != null) {
                hasNext = secGoodsBean.data.has_next
                // The second argument is true only for page 1, so a refresh is told apart from a
                // load-more page.
                mAdapter.update(secGoodsBean.data.data_list, page == 1)
            }
        }
        // Runs even on a null response, so the empty label reflects whatever the adapter still
        // holds.
        findViewById<TextView>(R.id.tv_empty).visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.INVISIBLE
    }

    override fun successCancelRemind() {
        showToast("已为您取消提醒")
        onRefresh()
    }
}
