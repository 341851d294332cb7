/*
 * Shows the case list given in the constructor inside a ViewPager page, with a "look more" label
 * that opens the full case list. Both that label and tapping a case read storeId from the host
 * context, which must be a DecorateShopDetailsActivity or the cast throws. initView connects the
 * RecyclerView and click handlers, and initData then fills the adapter and the count label.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.CaseDetailsActivity
import com.tallafen.banji.activity.DecorateCaseActivity
import com.tallafen.banji.activity.DecorateShopDetailsActivity
import com.tallafen.banji.adapter.CaseAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.Case
import com.tallafen.banji.bean.CaseListBean
import com.tallafen.banji.contract.CaseContract
import com.tallafen.banji.widget.CustomViewPager

/**
 * The default Case has no details and a total of 0, so the page shows an empty list and a zero
 * count.
 */
class CaseFragment(val mViewPage: CustomViewPager? = null,val case:Case = Case(mutableListOf(), "", 0)):BaseFragment<CaseContract.CasePresenter>(),CaseContract.CaseView<CaseContract.CasePresenter> {
    /**
     * Created on first use in initView, once mContext is set.
     */
    private val mAdapter by lazy {  CaseAdapter(mContext) }

    private lateinit var tvLookMore:TextView


    override fun getLayoutId(): Int = R.layout.fragment_case

    override fun initView(view: View) {
        // initData writes to this lateinit field, so reaching it before this assignment throws
        // UninitializedPropertyAccessException.
        tvLookMore=this.view!!.findViewById(R.id.tv_look_more)
        this.view!!.findViewById<RecyclerView>(R.id.rv_list).apply {
            adapter=mAdapter
            layoutManager= LinearLayoutManager(mContext)
        }
        tvLookMore.setOnClickListener {
            DecorateCaseActivity.intentActivity(
                mContext,
                (mContext as DecorateShopDetailsActivity).storeId
            )
        }
        mAdapter.itemCallBack { detail ->
            CaseDetailsActivity.intentActivity(
                mContext,
                detail?.case_id,
                (mContext as DecorateShopDetailsActivity).storeId
            )
        }
    }

    override fun initData() {
        val position = arguments?.getInt("position") ?: 0
        // The page index defaults to 0 when no arguments or "position" key exist.
        mViewPage?.setObjectForPosition(rootView, position)
        mAdapter.setDataList(case.details)
        // A total_num of 12 gives the label "全部12个案例".
        tvLookMore.text="全部"+case.total_num+"个案例"
        tvLookMore.visibility= View.VISIBLE
    }

    override fun successCaseList(caseListBean: CaseListBean?) {
        caseListBean?.data
    }

}
