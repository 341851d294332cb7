/*
 * Shows a vertical list of update entries inside a SpringView pull container. initView sets the
 * header and footer, registers this activity as the refresh listener, and gives the RecyclerView
 * its adapter and divider. initData creates the presenter and asks for the first list, which comes
 * back through getUpdateListSuccess and is passed to the adapter.
 */
package com.tallafen.banji.activity

import android.graphics.Color
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.UpdateListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.UpdateBean
import com.tallafen.banji.contract.UpdateListContract
import com.tallafen.banji.presenter.UpdateListPresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.widget.DefaultDividerItem
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.activity_update_list.*

class UpdateListActivity : BaseTitleActivity<UpdateListContract.UpdateListPresenter>(),
    UpdateListContract.UpdateListView<UpdateListContract.UpdateListPresenter>,
    SpringView.OnFreshListener {
    // Created lazily on first access, which is the adapter assignment in initView.
    private val updateListAdapter by lazy {
        UpdateListAdapter(this)
    }

    override fun getContentView(): Int {
       return R.layout.activity_update_list
    }

    override fun initView() {
        //下拉刷新
        sp_update.header = DefaultHeader(mContext)
        sp_update.footer = DefaultFooter(mContext)
        sp_update.type = SpringView.Type.FOLLOW
        //实现下拉刷新的回调
        sp_update.listener = this
        rv_update.run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = updateListAdapter
            // The 12 dp spacing is converted to pixels for the screen density before it reaches
            // the divider.
            addItemDecoration(
                DefaultDividerItem(
                    this@UpdateListActivity, 0,
                    DisplayUtils.dp2px(this@UpdateListActivity, 12f), Color.parseColor("#ffff00"), false))

        }
        setHeadTitle("更新列表")
    }

    override fun initData() {
        // The presenter must exist before getUpdateList is called; it receives this view so that
        // results arrive in the callbacks below.
        presenter = UpdateListPresenter(this)
        presenter.getUpdateList(false)
    }

    override fun setAppVersionDeleteSuccess() {

    }

    override fun getUpdateListSuccess(isPage: Boolean, updateBean: UpdateBean) {
        // isPage is not read, so every result goes through the same adapter update with data.list.
        updateListAdapter.update(updateBean.data.list)
    }

    override fun onRefresh() {

    }

    override fun onLoadmore() {
    }
}
