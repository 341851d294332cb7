/*
 * Lists the designers of the user's store in a pull-to-refresh list and switches to an empty-state
 * text when none remain. The SpringView is wired to this fragment's refresh and load-more
 * handlers, and the RecyclerView gets a lazily built adapter. initData creates the presenter and
 * fetches the first page with the store id from shared preferences. Each response arrives in
 * designerListSuccess, which hands the isPage flag to the adapter and then sets visibility from
 * the adapter's item count.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.MyTeamDesignerAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.DesignerListBean
import com.tallafen.banji.contract.MyTeamDesignerContract
import com.tallafen.banji.presenter.MyTeamDesignerPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

class MyTeamDesignerFragment : BaseFragment<MyTeamDesignerContract.MyTeamDesignerPresenter>(), MyTeamDesignerContract.MyTeamDesignerView<MyTeamDesignerContract.MyTeamDesignerPresenter>, SpringView.OnFreshListener {

    private val myTeamDesignerAdapter: MyTeamDesignerAdapter by lazy {
        MyTeamDesignerAdapter(mContext)
    }
    /**
     * Read from "USER_STORE_ID" in shared preferences on its first access and cached for later
     * requests.
     */
    private val storeId: String by lazy {
        SharePreferencesUtil.getString(mContext,"USER_STORE_ID")
    }
    override fun initView(view: View) {
        requireView().findViewById<SpringView>(R.id.sp_my_team_designer).apply {
            setHeader(DefaultHeader(mContext))
            setFooter(DefaultFooter(mContext))
            type = SpringView.Type.FOLLOW
            setListener(this@MyTeamDesignerFragment)
        }
        requireView().findViewById<RecyclerView>(R.id.rv_my_team_designer).apply {
            adapter = myTeamDesignerAdapter
            layoutManager = LinearLayoutManager(mContext)
        }
    }

    override fun getLayoutId()=R.layout.fragment_my_team_designer

    override fun initData() {
        // The presenter is created before the first fetch, and every later refresh or load-more
        // goes through it.
        prsenter = MyTeamDesignerPresenter(this)
        prsenter.getDesignerList(storeId, false)
    }

    /**
     * The page is moved on before the request is made with isPage true; the loading indicator is
     * closed without waiting for the reply.
     */
    override fun onLoadmore() {
        prsenter.addPageStr()
        prsenter.getDesignerList(storeId, true)
        requireView().findViewById<SpringView>(R.id.sp_my_team_designer).onFinishFreshAndLoad()
    }

    /**
     * A refresh sends isPage false, so the adapter replaces its rows.
     */
    override fun onRefresh() {
        prsenter.getDesignerList(storeId, false)
        requireView().findViewById<SpringView>(R.id.sp_my_team_designer).onFinishFreshAndLoad()
    }

    override fun designerListSuccess(designerListBean: DesignerListBean, isPage: Boolean) {
        val data = designerListBean.data
        // The adapter receives !isPage, so a first load or refresh replaces the rows and a later
        // page is appended to them.
        myTeamDesignerAdapter.update(data.designer_data_list, !isPage)
        // Visibility follows the adapter's total count after the update, so an empty extra page
        // still leaves earlier rows shown.
        if (myTeamDesignerAdapter.itemCount>0) {
            requireView().findViewById<TextView>(R.id.tv_design_empty).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rv_my_team_designer).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tv_design_empty).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rv_my_team_designer).visibility = View.GONE
        }
    }

}
