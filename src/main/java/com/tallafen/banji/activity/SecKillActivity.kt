/*
 * Shows a sale activity screen with a horizontal row of time stages, a horizontal row of category
 * filters mirrored in a popup, and a vertical goods list. initData requests the stage list.
 * successTimeList picks the selected stage, then requests categories and goods. successCateList
 * fills both category views from the shared popdata list. The shared fields stageId, stagetatus
 * and cateId feed every goods request through getGoodsList. Successful remind or cancel calls
 * refresh the goods list, and an EventBus string closes the screen.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.SecKillAdapter
import com.tallafen.banji.adapter.SecKillBrandAdapter
import com.tallafen.banji.adapter.SecKillTimeAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.PopSortBean
import com.tallafen.banji.bean.SecCateBean
import com.tallafen.banji.bean.SecGoodsBean
import com.tallafen.banji.bean.SecKillTimeBean
import com.tallafen.banji.bean.StageTime
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.SecKillContract
import com.tallafen.banji.help.APPSettingsHelper
import com.tallafen.banji.presenter.SecKillPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.KindSortPop
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_sec_kill.*
import org.greenrobot.eventbus.Subscribe

class SecKillActivity : BaseActivity<SecKillContract.SecKillPresenter>(),
    SecKillContract.SecKillView<SecKillContract.SecKillPresenter> {


    /**
     * Holds the most recent stage list from successTimeList, which reads it again to find the
     * first stage with status 1.
     */
    private var timeList: List<StageTime>? = null

    override fun initView() {
        // A stored role is overridden to "LOGIN_NOT" when no user id is stored, so a role left
        // without an id still counts as logged out.
        loginType = SharePreferencesUtil.getString(this, "USER_ROLE") ?: "LOGIN_NOT"
        if (StringUtil.isBlank(SharePreferencesUtil.getString(targetActivity, "USER_USER_ID"))) {
            loginType = "LOGIN_NOT"
        }
        // Both the time and brand rows scroll horizontally, and the goods list uses the default
        // vertical orientation.
        rv_time_list.adapter = timeAdapter
        rv_time_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_brand_list.adapter = brandAdapter
        rv_brand_list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        rv_list.adapter = mAdapter
        rv_list.layoutManager = LinearLayoutManager(this)
        val spike = APPSettingsHelper.spikeLogo
        iv_img.setImageResource(spike)
    }

    override fun initData() {
        // A missing extra becomes an empty string, which is sent as activity_id.
        activityId = intent.getStringExtra("ACTIVITY_ID") ?: ""
        // The presenter is assigned here, and every request below goes through it.
        presenter = SecKillPresenter(this)
        presenter.getSecKilTimeList(
            mapOf(
                "activity_id" to activityId,
                "area_code" to adCode,
                "position_type" to positionType,
                "action" to "kill"
            )
        )
    }

    override fun initListener() {
        super.initListener()
        iv_pop.setOnClickListener {
            pop.showPop(rv_time_list)
        }
        iv_back.setOnClickListener { finish() }
        iv_remind.setOnClickListener {
            startActivity(MySpikeActivity::class.java)
        }

        // Picking a stage resets cateId to -1, so the goods filter returns to all categories.
        timeAdapter.timeChangeCallBack {
            stageId = it.stage_id
            cateId = -1
            stagetatus = it.stage_status
            // The current time divided by 1000 is compared with the stage's residue_time. Once it
            // is greater, the stage list is reloaded and successTimeList re-marks the stage
            // matching the new stageId. Otherwise categories and goods for that stage are fetched
            // directly.
            if (TimeUtils.getCurTimeMills()/1000 > it.residue_time) {
                presenter.getSecKilTimeList(
                    mapOf(
                        "activity_id" to activityId,
                        "area_code" to adCode,
                        "position_type" to positionType,
                        "action" to "kill"
                    )
                )
            } else {
                presenter.getSecCateList(
                    mapOf(
                        "activity_id" to activityId,
                        "area_code" to adCode,
                        "stage_id" to stageId,
                        "position_type" to positionType,
                        "action" to "kill"
                    )
                )
                getGoodsList()
            }
        }
        pop.locaSortCallBack {
            // A null value maps to -1 (all categories). A non-numeric value makes parseInt throw
            // NumberFormatException.
            cateId = Integer.parseInt(it.value ?: "-1")
            getGoodsList()
            // The brand row is redrawn after a popup choice because both views show the same
            // popdata list.
            brandAdapter.notifyDataSetChanged()
        }

        brandAdapter.brandCallBack {
            cateId = Integer.parseInt(it?.value ?: "-1")
            getGoodsList()
            // A choice in the brand row re-sends popdata to the popup to keep the two filters in
            // step.
            pop.setData(popdata)
        }

        // typ 0 opens goods details, 1 sets a reminder and 2 cancels one. bean!! throws if the
        // adapter passes null.
        mAdapter.itemCallBack { typ, bean ->
            when (typ) {
                0 ->
                    GoodsDetailsActivity.inetentActivity(mContext, bean!!.goods_id, bean.ga_id)
                1 -> {
                    // Remind and cancel both need a login, so logged-out users are sent to
                    // LoginActivity instead.
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@itemCallBack
                    }
                    presenter.postRemind(
                        mapOf(
                            "ga_id" to bean!!.ga_id
                        )
                    )
                }
                2 -> {
                    if ("LOGIN_NOT" == loginType) {
                        startActivity(LoginActivity::class.java)
                        return@itemCallBack
                    }
                    presenter.putCancelRemind(
                        mapOf(
                            "ga_id" to bean!!.ga_id
                        )
                    )
                }
            }
        }

        // Sharing also needs a login. The image falls back to the spike logo when no activity
        // image was received, and the invitation code falls back to "fans" when none is stored.
        iv_share.setOnClickListener {
            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            val invitationCode = SharePreferencesUtil.getString(mContext, "USER_INVITATION_CODE")
            ShareManager(
                mContext, ShareDataConfig.Builder().ShareTitle(activityName)
                    .mShareImageUrl(
                        if (activityImg.isBlank()) APPSettingsHelper.spikeLogo else activityImg
                    )
                    .isWeiChat(true, "gh_000000000000")
                    .mMinPath("packageDecoration/pages/seckill/index?activity_id=$activityId&invitation_code=${if (StringUtil.isBlank(invitationCode)) "fans" else invitationCode}")
                    .Url(PackagingConfiguration.getWXMin())
                    .create()
            ).startShare()
        }
    }

    /**
     * Stage selection on the first load, when stageId is blank: for statuses [0, 1, 1] the first
     * stage with status 1 is selected, and for [0, 2] the first stage is selected. On later loads,
     * the stage whose id equals the current stageId is marked.
     */
    override fun successTimeList(secKillTimeBean: SecKillTimeBean?) {
        secKillTimeBean?.data?.let {
            timeList = it.stage_time_list
            if (!it.stage_time_list.isNullOrEmpty()) {
                if (stageId.isBlank()) {
                    if (it.stage_time_list.any { stage -> stage.stage_status == 1 }) {
                        timeList?.filter { it.stage_status == 1 }?.get(0)?.let {
                            stageId = it.stage_id
                            stagetatus = it.stage_status
                            it.isSelect = true
                        }
                    } else {
                        stageId = it.stage_time_list[0].stage_id
                        stagetatus = it.stage_time_list[0].stage_status
                        it.stage_time_list[0].isSelect = true
                    }
                } else {
                    // map is used only for its side effect of setting isSelect, and its result is
                    // discarded.
                    it.stage_time_list.map { bean ->
                        if (bean.stage_id == stageId) {
                            bean.isSelect = true
                        }
                    }
                }
                // Categories and goods are requested only when at least one stage exists.
                timeAdapter.setDataList(it.stage_time_list)
                presenter.getSecCateList(
                    mapOf(
                        "activity_id" to activityId,
                        "area_code" to adCode,
                        "stage_id" to stageId,
                        "position_type" to positionType,
                        "action" to "kill"
                    )
                )
                getGoodsList()
            }

            // The name and first image are kept for the share dialog. An empty image list leaves
            // the earlier values in place.
            activityName = it.activity_name
            it.activity_img?.let { listImg ->
                if (listImg.isNotEmpty()) {
                    activityImg = listImg[0]
                    Glide.with(this)
                        .load(listImg[0])
                        .into(iv_img)
                }
            }
        }
    }

    /**
     * Every goods request sends page and pagesize as -1, together with the current stage, status
     * and category filter.
     */
    private fun getGoodsList() {
        presenter.getSecGoodsList(
            mapOf(
                "activity_id" to activityId,
                "stage_id" to stageId,
                "area_code" to adCode,
                "stage_status" to stagetatus,
                "position_type" to positionType,
                "action" to "kill",
                "cate_id" to cateId,
                "page" to -1,
                "pagesize" to -1
            )
        )
    }

    override fun successGoodsList(secGoodsBean: SecGoodsBean?) {
        secGoodsBean?.data?.let {
            // has_next is stored, but the whole data_list replaces the adapter contents on every
            // call.
            hasNext = it.has_next
            mAdapter.setDataList(it.data_list)
        }
    }

    override fun successCateList(secCateBean: SecCateBean?) {
        // The list is rebuilt from scratch, with a leading entry of value "-1" that matches
        // cateId's "all" default.
        popdata.clear()
        popdata.add(PopSortBean("全部", "-1"))
        // If the bean is null, popdata keeps only the leading entry and neither view is updated.
        secCateBean?.let {
            it.data?.map { bean ->
                popdata.add(PopSortBean(bean.cate_name, bean.cate_id))
            }
            pop.setData(popdata)
            brandAdapter.setDataList(popdata)
        }
    }

    /**
     * After a reminder is set, the goods list is reloaded so items show their new remind state.
     */
    override fun successRemind() {
        ToastUtils.showImgCenter(this, "已为您设置提醒", R.mipmap.ic_remind_success)
        getGoodsList()
    }

    override fun successCancel() {
        showToast("已为您取消提醒")
        getGoodsList()
    }

    /**
     * Any posted String reaches this handler, but only "ORDER_BACK_HOME_PAGE" closes the screen.
     */
    @Subscribe
    fun onEvent(msg: String) {
        if (msg == "ORDER_BACK_HOME_PAGE") {
            finish()
        }
    }

    /**
     * Returning true registers this activity with EventBus so onEvent receives events.
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }

    private var hasNext = false
    /**
     * The adapters and popup are created lazily on first use, which happens in initView and
     * initListener.
     */
    private val timeAdapter: SecKillTimeAdapter by lazy { SecKillTimeAdapter(this) }
    private val brandAdapter: SecKillBrandAdapter by lazy { SecKillBrandAdapter(this) }
    private val mAdapter: SecKillAdapter by lazy { SecKillAdapter(this) }
    private val pop: KindSortPop by lazy { KindSortPop(this) }
    private var activityId: String = ""//活动id
    private var activityName: String = "" // 名称
    private var activityImg: String = "" // 图片
    private var stageId: String = ""
    /**
     * Stays -1 until a stage is chosen in successTimeList or the time callback.
     */
    private var stagetatus = -1
    private var page = 1
    /**
     * -1 means all categories, the same value as the leading popdata entry.
     */
    private var cateId = -1
    private val popdata: ArrayList<PopSortBean> = ArrayList()
    /**
     * adCode and positionType are read from preferences on first access and then kept for the
     * activity's lifetime.
     */
    private val adCode: String by lazy {
        SharePreferencesUtil.getString(mContext, "AD_CITY_CODE")
    }
    private val positionType: String by lazy {
        SharePreferencesUtil.getString(mContext, "POSITION_TYPE")
    }
    /**
     * Set in initView. "LOGIN_NOT" gates remind, cancel and share.
     */
    var loginType = "LOGIN_NOT"

    companion object {
        /**
         * A null activityId is stored as a null extra, which initData turns into an empty string.
         */
        fun intentActivity(context: Context, activityId: String?) {
            val intent = Intent(context, SecKillActivity::class.java)
            intent.putExtra("ACTIVITY_ID", activityId)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sec_kill
    }

}
