/*
 * Shows the designer list given in the constructor inside a ViewPager page, with a "look more"
 * label that opens the full design team. The label and each designer tap read storeId or the
 * designer's position_id, and the label cast requires the host context to be a
 * DecorateShopDetailsActivity. initData fills the list from the constructor's Case, and
 * successTeamData can later replace it with data from the presenter.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.activity.DecorateShopDetailsActivity
import com.tallafen.banji.activity.DesignTeamActivity
import com.tallafen.banji.activity.DesignerHomeActivity
import com.tallafen.banji.adapter.DesignTeamAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.Case
import com.tallafen.banji.bean.DesignTeamBean
import com.tallafen.banji.contract.DesignTeamContract
import com.tallafen.banji.widget.CustomViewPager

class DesignTeamFragment(val mViewPage: CustomViewPager? = null, val case:Case = Case(mutableListOf(), "", 0)): BaseFragment<DesignTeamContract.DesignTeamPresenter>(),
    DesignTeamContract.DesignTeamView<DesignTeamContract.DesignTeamPresenter> {

    /**
     * Built lazily in initView, after mContext is available.
     */
    private val mAdapter by lazy { DesignTeamAdapter(mContext) }

    private lateinit var tvLookMore:TextView

    override fun getLayoutId(): Int = R.layout.fragment_design_team

    override fun initView(view: View) {
        tvLookMore=this.view!!.findViewById(R.id.tv_look_more)
        this.view!!.findViewById<RecyclerView>(R.id.rv_list).apply {
            adapter=mAdapter
            layoutManager=LinearLayoutManager(mContext)
            // Nested scrolling is turned off so the list moves with its scrolling parent instead
            // of scrolling by itself.
            isNestedScrollingEnabled=false
            setHasFixedSize(true)
        }
        tvLookMore.setOnClickListener {
            DesignTeamActivity.intentActivity(
                mContext,
                (mContext as DecorateShopDetailsActivity).storeId
            )
        }
        // The first callback argument is ignored; only the designer's position_id is passed on.
        mAdapter.itemCallBack { _, detail ->
            DesignerHomeActivity.intentActivity(
                mContext,
                detail?.position_id
            )
        }
    }

    override fun initData() {
        // Falls back to page 0 when no arguments or "position" key are present.
        val position = arguments?.getInt("position") ?: 0
        mViewPage?.setObjectForPosition(rootView, position)
        // The default Case has an empty detail list and a total of 0, so the label reads
        // "全部0个设计师".
        mAdapter.update(case.details)
        tvLookMore.text="全部"+case.total_num+"个设计师"
        tvLookMore.visibility=View.VISIBLE
    }

    /**
     * The list is always replaced by designer_data_list, but the label changes only when total_num
     * is above 1. For example, 5 gives "全部5个设计师", while 1 keeps the label set in initData.
     */
    override fun successTeamData(designTeamBean: DesignTeamBean?) {
        designTeamBean?.let {
            it.data?.let {
                mAdapter.update(it.designer_data_list)
                if(it.total_num>1){
                    tvLookMore.text="全部"+it.total_num+"个设计师"
                }
            }
        }
    }

}
