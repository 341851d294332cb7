/*
 * Lists construction-site cases on one pager page. initData fills the list from the Case passed to
 * the constructor and shows a link with the total count. successWokPlace can later replace the
 * list with presenter results. A tapped item opens the site's details, and the link opens the full
 * site list of the hosting store.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.DecorateShopDetailsActivity
import com.tallafen.banji.activity.WorkPlaceActivity
import com.tallafen.banji.activity.WorkPlaceDetailsActivity
import com.tallafen.banji.adapter.WorkPlaceAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.Case
import com.tallafen.banji.bean.WorkPlaceBean
import com.tallafen.banji.contract.WorkPlaceContract
import com.tallafen.banji.widget.CustomViewPager

class WorkPlaceFragment(val mViewPage:CustomViewPager? = null,val case:Case = Case(mutableListOf(), "", 0)) : BaseFragment<WorkPlaceContract.WorkPlacePresenter>(), WorkPlaceContract.WorkPlaceView<WorkPlaceContract.WorkPlacePresenter> {

    /**
     * Assigned in initView, so initData and successWokPlace must not run before it.
     */
    private lateinit var tvLookMore:TextView

    private val mAdapter by lazy { WorkPlaceAdapter(mContext) }

    override fun getLayoutId(): Int = R.layout.fragment_work_place


    override fun initView(view: View) {

        tvLookMore = requireView().findViewById(R.id.tv_look_more)
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.rv_list)

        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.setHasFixedSize(true)

        mAdapter.itemCallBack { bean ->
            WorkPlaceDetailsActivity.intentActivity(mContext,bean?.site_id)
        }

        tvLookMore.setOnClickListener {
            // The host is cast to DecorateShopDetailsActivity, so under any other host a tap
            // throws ClassCastException.
            WorkPlaceActivity.intentActivity(mContext,(mContext as DecorateShopDetailsActivity).storeId)
        }
    }

    override fun initData() {
        val mPositon = arguments?.getInt("position") ?: 0
        // Registers this page's root view with the pager at the position given in the arguments,
        // or 0 if there is none.
        mViewPage?.setObjectForPosition(rootView,mPositon)

        mAdapter.setDataList(case.details)
        // The link is shown here whatever total_num is, while successWokPlace only updates it when
        // there is more than one site. With a total of 1, the text set here stays.
        tvLookMore.text = "查看${case.total_num}个工地"
        tvLookMore.visibility = View.VISIBLE

    }

    override fun successWokPlace(bean: WorkPlaceBean?) {
        bean?.data?.let {
            val datas = it.scheme_list
            mAdapter.setDataList(datas)
            if(it.total_num > 1){
                tvLookMore.text = "查看${it.total_num}个工地"
                tvLookMore.visibility = View.VISIBLE
            }
        }
    }
}
