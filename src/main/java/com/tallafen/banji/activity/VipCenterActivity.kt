/*
 * Shows the member center screen: the wallet strings from the launch intent fill a three-column
 * header grid, and a three-tab list below shows fans, members or team members. The screen also
 * holds a team summary dialog built from a separate team request. initData adds the tabs, creates
 * the presenter and requests tab 1 and the team summary; the presenter answers through
 * vipCenterListSuccess and myTeamSuccess. inviteType is the shared state: tab selection, refresh
 * and load-more send it with each request, and the list callback reads it to choose labels and the
 * empty-state image.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.VipCenterBottomAdapter
import com.tallafen.banji.adapter.VipCenterHeadAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.InviteesUserBean
import com.tallafen.banji.bean.MyTeamBean
import com.tallafen.banji.contract.VipCenterContract
import com.tallafen.banji.presenter.VipCenterPresenter
import com.tallafen.banji.widget.MyTeamDialog
import com.tallafen.banji.widget.scroll.OnScrollListener
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.app_activity_vip_center.*

/**
 * 会员中心页面
 */
class VipCenterActivity : BaseActivity<VipCenterContract.VipCenterPresenter>(), VipCenterContract.VipCenterView<VipCenterContract.VipCenterPresenter>, SpringView.OnFreshListener {

    companion object {

        /**
         * Starts this screen with the wallet list and wallet id under the same extra keys that
         * initData and walletId read back; if a key differs, the header stays empty and walletId
         * becomes an empty string.
         */
        fun intentActivity(mContext: Context, walletInfoList: ArrayList<String>, walletId: String) {
            val intent = Intent(mContext, VipCenterActivity::class.java)
            intent.putStringArrayListExtra("VIP_CENTER_WALLET_LIST", walletInfoList)
            intent.putExtra("WALLET_ID", walletId)
            mContext.startActivity(intent)
        }
    }


    // Stays null until myTeamSuccess builds it, so the safe call in the team background click does
    // nothing on taps before that reply.
    private var myTeamDialog: MyTeamDialog? = null

    // Created lazily on first use in initView; the header grid shows walletInfoList.
    private val vipCenterHeadAdapter: VipCenterHeadAdapter by lazy { VipCenterHeadAdapter(this) }

    private val vipCenterBottomAdapter: VipCenterBottomAdapter by lazy { VipCenterBottomAdapter(this) }

    //当前标签：1 粉丝，2 会员，3 我的团队
    private var inviteType = 1

    // Replaced in initData with the intent list, or with an empty list if the extra is missing.
    private var walletInfoList = ArrayList<String>()

    // Read lazily from the launch intent; a missing extra yields an empty string, which is passed
    // as is to BillListActivity.
    private val walletId: String by lazy {
        intent.getStringExtra("WALLET_ID") ?: ""
    }

    override fun initView() {
        setTypeFace(tv_vip_center_fans_num)
        setTypeFace(tv_vip_center_vip_num)
        rv_vip_center.layoutManager = GridLayoutManager(mContext, 3)
        rv_vip_center.adapter = vipCenterHeadAdapter

        rv_vip_center_detail.layoutManager = LinearLayoutManager(mContext)
        rv_vip_center_detail.adapter = vipCenterBottomAdapter

        // Only a footer is set here; pull-up events reach onLoadmore through the listener set
        // below.
        sp_vip_center_detail.setFooter(DefaultFooter(mContext))
        sp_vip_center_detail.type = SpringView.Type.FOLLOW
        sp_vip_center_detail.setListener(this)
        view_vip_center_team_bg.setOnClickListener {
            myTeamDialog?.show()
        }
        iv_vip_center_title_left.setOnClickListener { onBackPressed() }
        // Fades the title background with scrolling: full opacity once the scroll view reports its
        // maximum, otherwise the alpha it passes in; 65 is the height value handed to the scroll
        // widget.
        sv_vip_center.setOnScrollListener(object : OnScrollListener {
            override fun scrollMaxHeight() {
                view_vip_center_bg.alpha = 1f
            }

            override fun scrollMinHeight(alpha: Float) {
                view_vip_center_bg.alpha = alpha
            }

            override fun getViewHeight(): Int {
                return 65
            }
        })

        // Any header item opens the bill list for this wallet with type 4; the tapped item is not
        // used.
        vipCenterHeadAdapter.itemCallBack {
            BillListActivity.intentActivity(mContext, walletId, 4)
        }
    }

    override fun initData() {
        walletInfoList = intent.getStringArrayListExtra("VIP_CENTER_WALLET_LIST") ?: ArrayList()
        vipCenterHeadAdapter.update(walletInfoList)
        tab_vip_center.addTab(tab_vip_center.newTab().setText("粉丝"))
        tab_vip_center.addTab(tab_vip_center.newTab().setText("会员"))
        tab_vip_center.addTab(tab_vip_center.newTab().setText("我的团队"))
        tab_vip_center.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab positions 0..2 map to inviteType 1..3, e.g. 我的团队 at position 2 sets 3; a
                // null tab falls back to 1.
                inviteType = (tab?.position ?: 0) + 1
                presenter.getVipCenter(false, inviteType.toString())
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        // The presenter is assigned here, and the tab 1 list and the team summary are requested
        // together.
        presenter = VipCenterPresenter(this)
        presenter.getVipCenter(false, inviteType.toString())
        presenter.getMyTeam()
    }

    // Sets the today and month counts, then replaces the list when isPage is false or extends it
    // when true; the adapter gets the current inviteType with the data.
    override fun vipCenterListSuccess(inviteesUserBean: InviteesUserBean, isPage: Boolean) {
        tv_vip_center_num_today.text ="今日新增 "+ inviteesUserBean.data.today_count
        tv_vip_center_num_month.text = "本月新增 "+inviteesUserBean.data.this_month_count
        vipCenterBottomAdapter.inviteType = inviteType
        if (!isPage) {
            vipCenterBottomAdapter.setDataList(inviteesUserBean.data.list)
        } else {
            vipCenterBottomAdapter.update(inviteesUserBean.data.list)
        }
        // Labels and the empty image follow the current tab; any value outside 1..3 leaves the
        // previous labels in place.
        when (inviteType) {
            1 -> {
                iv_center_empty.setImageResource(R.mipmap.fans_empty)
                tv_center_empty.text = "暂无粉丝"
                tv_vip_center_num_fan.text = "累计粉丝 " + inviteesUserBean.data.total_count
                tv_vip_center_people_name.text = "粉丝昵称"
                tv_vip_center_invite_name.text = "邀请方式"
            }
            2 -> {
                iv_center_empty.setImageResource(R.mipmap.vip_center_empty)
                tv_center_empty.text = "暂无会员"
                tv_vip_center_num_fan.text = "累计会员 " + inviteesUserBean.data.total_count
                tv_vip_center_people_name.text = "会员昵称"
                tv_vip_center_invite_name.text = "邀请方式"
            }
            3 -> {
                iv_center_empty.setImageResource(R.mipmap.team_empty)
                tv_center_empty.text = "暂无数据"
                tv_vip_center_num_fan.text = "累计成员 " + inviteesUserBean.data.total_count
                tv_vip_center_people_name.text = "成员昵称"
                tv_vip_center_invite_name.text = "邀请人昵称"
            }
        }
        // Uses the adapter's total count after the update, so an empty load-more page keeps the
        // earlier rows, while an empty first page shows the empty state and hides the column
        // titles.
        if (vipCenterBottomAdapter.itemCount > 0) {
            rv_vip_center_detail.visibility = View.VISIBLE
            group_center_empty.visibility = View.GONE
            group_vip_title.visibility = View.VISIBLE
        } else {
            rv_vip_center_detail.visibility = View.GONE
            group_center_empty.visibility = View.VISIBLE
            group_vip_title.visibility = View.GONE
        }

    }

    // addPageStr runs before the isPage true request; the spring view is told to finish right
    // after the request is sent, without waiting for the reply.
    override fun onLoadmore() {
        presenter.addPageStr()
        presenter.getVipCenter(true, inviteType.toString())
        sp_vip_center_detail.onFinishFreshAndLoad()
    }

    // Re-requests the current tab with isPage false, so the reply replaces the list.
    override fun onRefresh() {
        presenter.getVipCenter(false, inviteType.toString())
        sp_vip_center_detail.onFinishFreshAndLoad()
    }

    // Each reply sets the team, fan and member totals and builds a new dialog from the direct and
    // indirect invite data, replacing any earlier dialog.
    override fun myTeamSuccess(myTeamBean: MyTeamBean) {
        myTeamBean.data.apply {
            tv_vip_center_team_num.text = total_num
            //我的团队
            myTeamDialog = MyTeamDialog(this@VipCenterActivity)
            myTeamDialog?.initMyTeam(direct_invitate, indirect_invitate)
            tv_vip_center_fans_num.text = fans_num
            tv_vip_center_vip_num.text = vip_num
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.app_activity_vip_center
    }


}
