/*
 * Lists the craftsmen of the user's store in a pull-to-refresh list, with an empty-state text
 * shown when there are none. initView connects the SpringView to this fragment and attaches the
 * adapter. initData creates the presenter and requests the first page for the store id held in
 * shared preferences. Refresh and load-more call the same request and differ in the isPage flag.
 * craftsmanListSuccess passes that flag on to the adapter and then picks the list or the empty
 * text.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.MyTeamCraftsmanAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.CraftsmanList
import com.tallafen.banji.bean.CraftsmanListBean
import com.tallafen.banji.contract.MyTeamCraftsmanContract
import com.tallafen.banji.presenter.MyTeamCraftsmanPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class MyTeamCraftsmanFragment : BaseFragment<MyTeamCraftsmanContract.MyTeamCraftsmanPresenter>(), MyTeamCraftsmanContract.MyTeamCraftsmanView<MyTeamCraftsmanContract.MyTeamCraftsmanPresenter>, SpringView.OnFreshListener {

    private val myTeamCraftsmanAdapter: MyTeamCraftsmanAdapter<CraftsmanList> by lazy {
        MyTeamCraftsmanAdapter<CraftsmanList>(mContext)
    }
    /**
     * The store id is read from shared preferences under "USER_STORE_ID" on first use, which is
     * the first request in initData, and is reused afterwards.
     */
    private val storeId: String by lazy {
        SharePreferencesUtil.getString(mContext, "USER_STORE_ID")
    }
    override fun initView(view: View) {
        requireView().findViewById<SpringView>(R.id.sp_my_team_craftsman).apply {
            setHeader(DefaultHeader(mContext))
            setFooter(DefaultFooter(mContext))
            type = SpringView.Type.FOLLOW
            setListener(this@MyTeamCraftsmanFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_my_team_craftsman).apply {
            adapter = myTeamCraftsmanAdapter
            layoutManager = LinearLayoutManager(mContext)
        }
    }

    override fun initData() {
        // The presenter is created before its first use; the refresh and load-more handlers also
        // depend on it.
        prsenter = MyTeamCraftsmanPresenter(this)
        prsenter.getCraftsmanList(storeId, false)
    }

    /**
     * The page is advanced and then fetched with isPage true; the spinner is closed right after
     * the request is sent.
     */
    override fun onLoadmore() {
        prsenter.addPageStr()
        prsenter.getCraftsmanList(storeId, true)
        requireView().findViewById<SpringView>(R.id.sp_my_team_craftsman).onFinishFreshAndLoad()
    }

    /**
     * isPage false, so the response replaces what is shown.
     */
    override fun onRefresh() {
        prsenter.getCraftsmanList(storeId, false)
        requireView().findViewById<SpringView>(R.id.sp_my_team_craftsman).onFinishFreshAndLoad()
    }
    /**
     * The adapter receives !isPage, which is true for a first load or refresh and false for
     * load-more, so a page of 10 added to 10 shown rows gives 20.
     */
    override fun craftsmanListSuccess(craftsmanListBean: CraftsmanListBean, isPage: Boolean) {
        val data = craftsmanListBean.data
        myTeamCraftsmanAdapter.update(data.artisan_list, !isPage)
        // The choice is made from the adapter's count after the update, not from the size of this
        // page.
        if (myTeamCraftsmanAdapter.itemCount>0) {
            requireView().findViewById<TextView>(R.id.tv_craftsman_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_my_team_craftsman).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_craftsman_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_my_team_craftsman).visibility = View.GONE
        }
    }

    override fun getLayoutId()=R.layout.fragment_my_team_craftsman
}
