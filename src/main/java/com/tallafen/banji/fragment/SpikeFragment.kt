/*
 * Shows a store's flash-sale section: a horizontal row of sale stages above the goods of the
 * selected stage. initData takes the store and activity ids from the hosting activity, creates the
 * presenter and asks for the stage list. successTimeList picks a stage and calls getGoodsData, and
 * the goods result fills the lower list. Taps on a stage or on a remind button go back through the
 * presenter, and each remind or cancel result reloads the goods. stageId and stagetatus are shared
 * by the stage callback, the stage-list result and every goods request, so goods always follow the
 * last chosen stage.
 */
package com.tallafen.banji.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.activity.GoodsDetailsActivity
import com.tallafen.banji.activity.LoginActivity
import com.tallafen.banji.activity.NewShopDetailsActivity
import com.tallafen.banji.activity.NewShopDetailsActivity1
import com.tallafen.banji.activity.SecKillActivity
import com.tallafen.banji.adapter.SecKillAdapter
import com.tallafen.banji.adapter.SecKillTimeAdapter
import com.tallafen.banji.base.BaseFragment
import com.tallafen.banji.bean.SecGoodsBean
import com.tallafen.banji.bean.SecKillTimeBean
import com.tallafen.banji.contract.SpikeContract
import com.tallafen.banji.presenter.SpikePresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.utils.ToastUtils

class SpikeFragment : BaseFragment<SpikeContract.SpikePresenter>(), SpikeContract.SpikeView<SpikeContract.SpikePresenter> {

    private val timeAdapter by lazy { SecKillTimeAdapter(mContext) }

    private val mAdapter by lazy { SecKillAdapter(this) }

    /**
     * page is never changed in this class, so page == 1 holds for every result and each goods list
     * replaces the previous one.
     */
    private var page = 1
    private var hasNext = false

    private var storeId = ""
    private var stageId = ""
    /**
     * Stays -1 until a stage is chosen, either by a tap or by successTimeList.
     */
    private var stagetatus = -1
    private var activityId = ""
    /**
     * "LOGIN_NOT" marks a visitor, and the remind buttons then open the login screen instead of
     * calling the presenter.
     */
    private var loginType = "LOGIN_NOT"
    /**
     * Both preference values are read once, on first use, so later changes to them are not seen by
     * this fragment instance.
     */
    private val adCode by lazy {
        SharePreferencesUtil.getString(mContext, "AD_CITY_CODE")
    }
    private val positionType by lazy {
        SharePreferencesUtil.getString(mContext, "POSITION_TYPE")
    }

    companion object {
        fun newInstance(): SpikeFragment {
            return SpikeFragment()
        }
    }

    override fun initView(view: View) {
        loginType = SharePreferencesUtil.getString(mContext, "USER_ROLE")
            ?: "LOGIN_NOT"

        // A stored role alone does not count as logged in: a blank user id forces the visitor
        // state.
        if (StringUtil.isBlank(SharePreferencesUtil.getString(targetActivity, "USER_USER_ID"))) loginType = "LOGIN_NOT"

        requireView().findViewById<TextView>(R.id.tv_go_spike).setOnClickListener {
            SecKillActivity.intentActivity(mContext, activityId)
        }

        val secTimeList = requireView().findViewById<RecyclerView>(R.id.rv_time_list)
        secTimeList.adapter = timeAdapter
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        secTimeList.layoutManager = manager
        secTimeList.isNestedScrollingEnabled = false
        secTimeList.setHasFixedSize(true)

        val secList = requireView().findViewById<RecyclerView>(R.id.rv_list)
        secList.layoutManager = LinearLayoutManager(mContext)
        secList.adapter = mAdapter
        secList.isNestedScrollingEnabled = false
        secList.setHasFixedSize(true)

        // An expired stage reloads the stage list, otherwise the goods of the chosen stage are loaded
        timeAdapter.timeChangeCallBack { bean ->
            stageId = bean.stage_id
            stagetatus = bean.stage_status
            // The current time is cut to whole seconds before it is compared with residue_time,
            // and equality still counts as not expired. For example, now 1000 s with residue_time
            // 1200 loads goods, while residue_time 900 reloads the stages.
            if (TimeUtils.getCurTimeMills() / 1000 <= bean.residue_time)
                getGoodsData()
            else
                prsenter.getSecKilTimeList(
                    mapOf(
                        "activity_id" to activityId,
                        "area_code" to adCode,
                        "position_type" to positionType,
                        "store_id" to storeId,
                        "action" to "store"
                    )
                )
        }

        // 0: open goods details, 1: set a reminder, 2: cancel a reminder
        mAdapter.itemCallBack { adapter, bean ->
            when (adapter) {
                // bean is forced non-null here, so a null item from the adapter throws.
                0 -> GoodsDetailsActivity.inetentActivity(
                    mContext,
                    bean!!.goods_id,
                    bean.ga_id
                )
                1 -> {
                    // loginType is read when the tap happens, so it holds the value set in
                    // initView.
                    when (loginType) {
                        "LOGIN_NOT" -> startActivity(LoginActivity::class.java)
                        else ->
                            prsenter.postRemind(
                                mapOf(
                                    "ga_id" to bean!!.ga_id
                                )
                            )
                    }
                }
                2 -> {
                    when (loginType) {
                        "LOGIN_NOT" -> startActivity(LoginActivity::class.java)
                        else ->
                            prsenter.putCancelRemind(
                                mapOf(
                                    "ga_id" to bean!!.ga_id
                                )
                            )
                    }
                }
            }
        }

    }

    override fun initData() {
        // Any other host leaves storeId and activityId at their initial values, and those go into
        // every request.
        when (mContext) {
            is NewShopDetailsActivity -> {
                storeId = (mContext as NewShopDetailsActivity).storeId
                activityId = (mContext as NewShopDetailsActivity).activityId
            }
            is NewShopDetailsActivity1 -> {
                storeId = (mContext as NewShopDetailsActivity1).storeId
                activityId = (mContext as NewShopDetailsActivity1).activityId
            }
        }


        // prsenter only exists from this point, so the callbacks registered in initView depend on
        // this having run before a tap.
        prsenter = SpikePresenter(this)

        prsenter.getSecKilTimeList(
            mapOf(
                "activity_id" to activityId,
                "area_code" to adCode,
                "position_type" to positionType,
                "store_id" to storeId,
                "action" to "store"
            )
        )
    }

    /**
     * Sends the current stageId and stagetatus together with the same activity, area and store
     * keys as the stage request. page and pagesize are sent as -1 rather than taken from the page
     * field.
     */
    private fun getGoodsData() {
        prsenter.getSecGoodsList(
            mapOf(
                "activity_id" to activityId,
                "stage_id" to stageId,
                "stage_status" to stagetatus,
                "area_code" to adCode,
                "position_type" to positionType,
                "store_id" to storeId,
                "action" to "store",
                "page" to -1,
                "pagesize" to -1
            )
        )
    }

    override fun successTimeList(bean: SecKillTimeBean?) {
        bean?.data?.stage_time_list?.let {
            // An empty or missing stage list leaves both adapters untouched and sends no goods
            // request.
            if (!it.isNullOrEmpty()) {
                // Without a chosen stage, prefer the first running one, else the first one
                if (stageId.isBlank()) {
                    // With statuses [2, 1, 1] the second entry is chosen. With [0, 2] no stage has
                    // status 1, so the first entry is chosen.
                    if (it.any { bean ->
                            bean.stage_status == 1
                        }) {
                        val time = it.filter { bean ->
                            bean.stage_status == 1
                        }[0]
                        stageId = time.stage_id
                        stagetatus = time.stage_status
                        time.isSelect = true
                    } else {
                        val time = it[0]
                        stageId = time.stage_id
                        stagetatus = time.stage_status
                        time.isSelect = true
                    }
                } else {
                    // After a reload triggered by an expired stage, the stage that is already set
                    // is marked again. If no entry matches, nothing is selected, but goods are
                    // still requested for the old stageId.
                    it.forEach { bean ->
                        if (bean.stage_id == stageId) bean.isSelect = true
                    }
                }

                timeAdapter.setDataList(it)
                getGoodsData()
            }
        }

    }

    override fun successGoodsList(bean: SecGoodsBean?) {
        bean?.data?.let {
            hasNext = it.has_next
            val list = it.data_list
            // The second argument is always true here, because page stays 1.
            mAdapter.update(list, page == 1)
        }
    }

    override fun successRemind() {
        ToastUtils.showImgCenter(
            mContext,
            "已为您设置提醒",
            R.mipmap.ic_remind_success
        )
        // The goods are fetched again so the items can show the new reminder state.
        getGoodsData()
    }

    override fun successCancel() {
        showToast("已为您取消提醒")
        getGoodsData()
    }

    override fun getLayoutId(): Int = R.layout.fragment_spike

}
