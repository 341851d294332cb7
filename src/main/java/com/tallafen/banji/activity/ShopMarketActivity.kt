/*
 * Lists marketing stores in a SpringView with pull-to-refresh and load-more, optionally filtered
 * by a keyword chosen on the search screen. Every request goes through the presenter with the
 * current activityName. An isPage flag separates a fresh load (false) from a next-page load
 * (true). Results come back in marketingStoreListSuccess, which passes the list to the adapter and
 * toggles the empty label.
 */
package com.tallafen.banji.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.ShopMarketListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.MarketingStoreListBean
import com.tallafen.banji.contract.ShopMarketContract
import com.tallafen.banji.presenter.ShopMarketPresenter
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class ShopMarketActivity : BaseTitleActivity<ShopMarketContract.ShopMarketPresenter>(), ShopMarketContract.ShopMarketView<ShopMarketContract.ShopMarketPresenter>, SpringView.OnFreshListener {
    /**
     * Lazy, so the adapter is created on first access, when initView attaches it to the
     * RecyclerView.
     */
    private val mAdapter by lazy { ShopMarketListAdapter(this) }
    override fun getContentView(): Int = R.layout.activity_shop_market

    override fun initView() {
        setHeadTitle("商家活动")
        val mSpringView = findViewById<SpringView>(R.id.sp_shop_market)
        mSpringView.setHeader(DefaultHeader(mContext))
        mSpringView.setFooter(DefaultFooter(mContext))
        mSpringView.type = SpringView.Type.FOLLOW
        mSpringView.setListener(this)

        val mList = findViewById<RecyclerView>(R.id.rv_shop_market_list)
        mList.layoutManager = LinearLayoutManager(mContext)
        mList.adapter = mAdapter
    }

    override fun initData() {
        presenter = ShopMarketPresenter(this)
        // The first load uses the initial empty keyword.
        presenter.getMarketingStoreList(activityName, false)
    }

    override fun initListener() {
        super.initListener()
        setRightImageBtn(R.mipmap.ic_search_black) {
            addDisposable(getAvoidOnResult().startForResult(SearchManagerActivity.intentResultActivity(this, 0)).filter { it.resultCode == RESULT_OK }
                    .subscribe {
                        // A missing SEARCH_KEY extra clears the keyword; the list is then reloaded
                        // with the new value.
                        activityName = it.data.getStringExtra("SEARCH_KEY") ?: ""
                        onRefresh()
                    })
        }
    }

    /**
     * Keyword sent with every list request; it is kept across refresh and load-more until a new
     * search replaces it.
     */
    private var activityName = ""
    override fun onRefresh() {
        presenter.getMarketingStoreList(activityName, false)
        // The spinner is stopped right after the request is issued, not in the success callback.
        findViewById<SpringView>(R.id.sp_shop_market).onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        // The presenter's page is advanced before the request, which is then flagged as a
        // next-page load.
        presenter.addPageStr()
        presenter.getMarketingStoreList(activityName, true)
        findViewById<SpringView>(R.id.sp_shop_market).onFinishFreshAndLoad()
    }

    override fun marketingStoreListSuccess(marketingStoreListBean: MarketingStoreListBean, isPage: Boolean) {
        val marketingBeanDetails = marketingStoreListBean.data
        // The adapter receives the inverted flag, so a refresh passes true and a load-more passes
        // false.
        mAdapter.update(marketingBeanDetails.data_list, !isPage)
        // Checked after the update, so a search with no matches shows the empty label.
        findViewById<TextView>(R.id.tv_shop_market_empty).visibility = if (mAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }
}
