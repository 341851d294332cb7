/*
 * Lists a store's craftsmen in pages of 10 with pull-to-refresh and load-more. Each row can book
 * the craftsman through ReserveManagerDialog or open the craftsman's home page. The page and
 * hasNext fields are shared between the requests and successTeamData. Refresh resets page to 1,
 * and load-more raises it only when the last reply reported has_next. The reply replaces the list
 * on page 1 and appends otherwise.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.FamousTeamAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.FamousTeamBean
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.contract.FamousTeamContract
import com.tallafen.banji.presenter.FamousTeamPresenter
import com.tallafen.banji.widget.ReserveManagerDialog
import kotlinx.android.synthetic.main.activity_famous_team.*

/**
 * 名匠团队：店铺的全部工匠，可预约或进入工匠主页。
 */
class FamousTeamActivity : BaseTitleActivity<FamousTeamContract.FamousTeamPresenter>(),
    FamousTeamContract.FamousTeamView<FamousTeamContract.FamousTeamPresenter>,
    SpringView.OnFreshListener {

    companion object {
        fun intentActivity(context: Context, storeId: String) {
            val intent = Intent(context, FamousTeamActivity::class.java)
            intent.putExtra("STORE_ID", storeId)
            context.startActivity(intent)
        }
    }

    private val mAdapter: FamousTeamAdapter by lazy { FamousTeamAdapter(this) }
    private val reserveManagerDialog: ReserveManagerDialog by lazy { ReserveManagerDialog(this) }
    // A missing extra gives an empty store id, which is still sent with every request.
    private val storeId by lazy { intent.getStringExtra("STORE_ID") ?: "" }
    private var page = 1
    private var hasNext = false

    override fun getContentView(): Int = R.layout.activity_famous_team

    override fun initView() {
        setHeadTitle("名匠团队")
        with(sp_famous_team) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            listener = this@FamousTeamActivity
        }
        rv_famous_team.layoutManager = LinearLayoutManager(this)
        rv_famous_team.adapter = mAdapter
        mAdapter.isNeedSubcribe = true
        // 0: the subscribe button opens the craftsman reservation, 1: the row opens the home page.
        mAdapter.itemCallBack { position, item ->
            if (position == 0) {
                // ServiceType 3 with CraftsmanId marks a craftsman booking. The item may be null,
                // in which case the null name and id are passed on as they are.
                reserveManagerDialog.setReserveDataConfig(ReserveDataConfig.Builder()
                    .ServiceType(3)
                    .Person(item?.position_name)
                    .ServiceName(item?.position_name)
                    .CraftsmanId(item?.position_id)
                    .StoreId(storeId)
                    .create())
                reserveManagerDialog.show()
            } else {
                CraftsmanHomeActivity.intentActivity(this, item?.position_id)
            }
        }
    }

    override fun initData() {
        presenter = FamousTeamPresenter(this)
        onRefresh()
    }

    override fun onRefresh() {
        // The spring view's animation ends at once, and the reply arrives later.
        sp_famous_team.onFinishFreshAndLoad()
        page = 1
        presenter.getFamousTeam(mapOf("page" to page, "pagesize" to 10, "store_id" to storeId))
    }

    override fun onLoadmore() {
        sp_famous_team.onFinishFreshAndLoad()
        // hasNext is false until the first reply, so an early pull-up only shows the toast.
        if (hasNext) {
            page++
            presenter.getFamousTeam(mapOf("page" to page, "pagesize" to 10, "store_id" to storeId))
        } else {
            showToast(getString(R.string.no_more_data))
        }
    }

    override fun successTeamData(famousTeamBean: FamousTeamBean?) {
        famousTeamBean?.data?.run {
            hasNext = has_next
            // Page 1 replaces the list; later pages are appended.
            mAdapter.update(artisan_list, page == 1)
        }
        // This runs even when the bean or its data is null, so a null first reply leaves the list
        // empty and shows the empty text.
        tv_famous_team_empty.visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }
}
