/*
 * Shows the goods list for the member level stored under POSITION_TYPE in shared preferences, with
 * pull-to-refresh, pull-up loading and a title bar that fades as the page scrolls. initData
 * creates the presenter and requests the first page. Refresh requests again with isPage false, and
 * load-more calls addPageStr and then requests with isPage true. Replies arrive in
 * vipPossessGoodsSuccess, which fills the adapter.
 */
package com.tallafen.banji.activity

import android.graphics.Color

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.VipPossessAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.VipPossessBean
import com.tallafen.banji.contract.VipPossessContract
import com.tallafen.banji.help.APPSettingsHelper
import com.tallafen.banji.presenter.VipPossessPresenter
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.widget.DefaultDividerItem
import com.tallafen.banji.widget.scroll.OnScrollListener
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.app_activity_vip_possess.*

/**
 * 会员拥有商品
 */
class VipPossessActivity : BaseActivity<VipPossessContract.VipPossessPresenter>(), VipPossessContract.VipPossessView<VipPossessContract.VipPossessPresenter>, SpringView.OnFreshListener {

    private val vipPossessAdapter: VipPossessAdapter by lazy { VipPossessAdapter(mContext) }

    // Read once on first use, so later requests on this screen keep the value from that moment
    // even if the preference changes.
    private val positionType: String by lazy { SharePreferencesUtil.getString(this, "POSITION_TYPE") }

    override fun initView() {
        //下拉刷新
        vip_possess_refresh.setHeader(DefaultHeader(mContext))
        vip_possess_refresh.setFooter(DefaultFooter(mContext))
        vip_possess_refresh.type = SpringView.Type.FOLLOW
        // The header and footer are both set, so this list takes part in both refresh and
        // load-more through the listener below.
        vip_possess_refresh.setGive(SpringView.Give.TOP)
        vip_possess_refresh.setListener(this)

        rv_vip_process.layoutManager = LinearLayoutManager(mContext)
        // A white divider whose size is 14dp converted to pixels.
        rv_vip_process.addItemDecoration(DefaultDividerItem(this, 0, DisplayUtils.dp2px(this, 14f), Color.parseColor("#ffffff"), true))
        rv_vip_process.adapter = vipPossessAdapter
        // Nested scrolling is turned off, so scrolling is left to the outer sv_vip_possess view
        // that drives the fade.
        rv_vip_process.isNestedScrollingEnabled = false
        rv_vip_process.setHasFixedSize(true)
        rv_vip_process.isFocusableInTouchMode = false

        // Works the same way as the member center fade, but the title image fades along with the
        // background.
        sv_vip_possess.setOnScrollListener(object : OnScrollListener {
            override fun scrollMaxHeight() {
                view_vip_possess_bg.alpha = 1f
                iv_vip_possess_title.alpha = 1f
            }

            override fun scrollMinHeight(alpha: Float) {
                view_vip_possess_bg.alpha = alpha
                iv_vip_possess_title.alpha = alpha
            }

            override fun getViewHeight(): Int {
                return 65
            }
        })
        iv_vip_possess_title_left.setOnClickListener {
            onBackPressed()
        }
        //背景
        iv_vip_process_bg.setImageResource(APPSettingsHelper.vipPossessBg)
    }

    override fun initData() {
        presenter = VipPossessPresenter(this)
        presenter.getVipPossessGoods(false, positionType)
    }

    // addPageStr runs before the isPage true request, and the spring view is released at once
    // without waiting for the reply.
    override fun onLoadmore() {
        presenter.addPageStr()
        presenter.getVipPossessGoods(true, positionType)
        vip_possess_refresh.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getVipPossessGoods(false, positionType)
        vip_possess_refresh.onFinishFreshAndLoad()
    }

    override fun vipPossessGoodsSuccess(isPage: Boolean, vipPossessBean: VipPossessBean) {
        vipPossessAdapter.update(vipPossessBean.data.goods_list)
        // isPage false replaces the adapter's list with this page; true adds the page to it.
        if (!isPage) {
            vipPossessAdapter.setDataList(vipPossessBean.data.goods_list)
        } else {
            vipPossessAdapter.update(vipPossessBean.data.goods_list)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.app_activity_vip_possess
    }

}
