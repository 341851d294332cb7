/*
 * Shows a list of team members from the Case passed to the constructor, with a label built from
 * its total_num. initView wires the RecyclerView and the two taps. Tapping the label opens
 * FamousTeamActivity for the host's storeId. Tapping an item opens CraftsmanHomeActivity for that
 * item's position_id. initData fills the adapter and label. successTeamData can later overwrite
 * the label from a FamousTeamBean.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.CraftsmanHomeActivity
import com.tallafen.banji.activity.DecorateShopDetailsActivity
import com.tallafen.banji.activity.FamousTeamActivity
import com.tallafen.banji.adapter.FamousTeamAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.Case
import com.tallafen.banji.bean.FamousTeamBean
import com.tallafen.banji.contract.FamousTeamContract
import com.tallafen.banji.widget.CustomViewPager

/**
 * Both constructor arguments have defaults: with a null mViewPage, pager registration in initData
 * is skipped, and the default Case has no details and a total of 0.
 */
class FamousTeamFragment(val mViewPage: CustomViewPager? = null, val case: Case = Case(mutableListOf(), "", 0)) :
    BaseFragment<FamousTeamContract.FamousTeamPresenter>(),
    FamousTeamContract.FamousTeamView<FamousTeamContract.FamousTeamPresenter> {
    private val mAdapter:FamousTeamAdapter by lazy { FamousTeamAdapter(mContext) }
    private lateinit var tvLookMore:TextView

    override fun getLayoutId(): Int = R.layout.fragment_famous_team
    override fun initView(view: View) {
        // tvLookMore is lateinit, so initData and successTeamData need this assignment to have run
        // first; reading it earlier throws UninitializedPropertyAccessException.
        tvLookMore=requireView().findViewById(R.id.tv_look_more)
        val rvList=requireView().findViewById<RecyclerView>(R.id.rv_list)
        rvList.run {
            adapter=mAdapter
            layoutManager=LinearLayoutManager(this@FamousTeamFragment.mContext)
            isNestedScrollingEnabled=false
            setHasFixedSize(true)
        }
        tvLookMore.setOnClickListener{
            // The cast means the fragment must be hosted by DecorateShopDetailsActivity; any other
            // host throws ClassCastException on tap.
            FamousTeamActivity.intentActivity(mContext,(mContext as DecorateShopDetailsActivity).storeId)
        }
        mAdapter.isNeedSubcribe = false
        mAdapter.itemCallBack{_,item->
            CraftsmanHomeActivity.intentActivity(mContext,item?.position_id)
        }
    }

    override fun initData() {
        // Registers the root view with the pager under the "position" argument, falling back to 0
        // when arguments or that key are absent.
        mViewPage?.setObjectForPosition(rootView, arguments?.getInt("position") ?: 0)
        mAdapter.setDataList(case.details)
        tvLookMore.text="全部${case.total_num}个工人"
        tvLookMore.visibility = View.VISIBLE
    }

    override fun successTeamData(famousTeamBean: FamousTeamBean?) {
        famousTeamBean?.data?.let {
            // The label is only rewritten for totals above 1, so a reported total of 0 or 1 leaves
            // the text set in initData.
            if (it.total_num > 1) {
                tvLookMore.text="全部${it.total_num}个工人"
            }
        }
    }

}
