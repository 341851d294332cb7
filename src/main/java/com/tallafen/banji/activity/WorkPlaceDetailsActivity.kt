/*
 * Shows the details and progress of one site, fed by a presenter and rendered through a header, a
 * five-stage progress bar and a list. initData reads the site id from the launching intent and
 * asks the presenter for the details and a footprint. successDetailsData copies the store, site
 * and designer fields into activity state and fills the views. The click handlers set up in
 * initListener then read those fields to book, share, call the store or open the shop, so until
 * the details arrive they see empty strings. A scroll listener fades the title bar between a
 * translucent and an opaque white style.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.WorkPlaceDetailsAdapter
import com.tallafen.banji.base.BaseActivity
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.bean.WorkPlaceDetailsBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.WorkPlaceDetailsContract
import com.tallafen.banji.presenter.WorkPlaceDetailsPresenter
import com.tallafen.banji.utils.PermissionUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.callPhone
import com.tallafen.banji.utils.checkLoginType
import com.tallafen.banji.widget.ReserveManagerDialog
import com.tallafen.banji.widget.scroll.OnScrollListener
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.tbruyelle.rxpermissions2.RxPermissions

import kotlinx.android.synthetic.main.activity_work_place_details.*

class WorkPlaceDetailsActivity : BaseActivity<WorkPlaceDetailsContract.WorkPlaceDetailsPresenter>(),
        WorkPlaceDetailsContract.WorkPlaceDetailsView<WorkPlaceDetailsContract.WorkPlaceDetailsPresenter> {
    // Created on first access; initView attaches it to the list, and successDetailsData later
    // replaces its data.
    private val mAdapter: WorkPlaceDetailsAdapter by lazy { WorkPlaceDetailsAdapter(this) }
    // Built once and reused, so each booking tap reconfigures the same dialog before showing it.
    private val reserveManagerDialog: ReserveManagerDialog by lazy { ReserveManagerDialog(this) }
    // These fields start empty and are only filled by successDetailsData; the click handlers read
    // whatever they hold at the time of the tap.
    private var siteName = ""
    private var designName = ""
    private var storeName = ""
    private var storeId = ""
    private var siteId = ""
    private var designerId = ""
    private var storePhone = ""
    // Used only to request the call permission when it is not already granted.
    private val rxPermission: RxPermissions by lazy {
        RxPermissions(this)
    }
    // Read once from the launching intent; a missing extra counts as 1, which keeps the booking
    // bar visible.
    private val reserveBtnShow: Int by lazy {
        intent.getIntExtra(
                "RESERVE_BTN_SHOW_KEY",
                1
        )
    }

    override fun initView() {
        //标题文本颜色
        tv_title.setTextColor(ContextCompat.getColor(
                this,
                R.color.cl_FFFFFF
        ))
        // The list does not take part in nested scrolling, and setHasFixedSize tells RecyclerView
        // that adapter changes do not alter its own size.
        rv_list.apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@WorkPlaceDetailsActivity)
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
        }
        //改变滚动触发的标题透明度
        myscroll.setOnScrollListener(object : OnScrollListener {
            // Fully opaque white header, so the back arrow, share icon and title switch to their
            // dark variants to stay readable.
            override fun scrollMaxHeight() {
                cl_title
                        .setBackgroundColor(
                                Color.argb(
                                        255,
                                        255,
                                        255,
                                        255
                                )
                        )
                //黑色返回箭头
                iv_back.setImageResource(R.mipmap.ic_business_arrow_grey)
                //亮色分享按钮
                iv_share.setImageResource(R.mipmap.ic_shop_details_share)
                //标题文本颜色
                tv_title.setTextColor(ContextCompat.getColor(
                        this@WorkPlaceDetailsActivity,
                        R.color.a85_D9000000
                ))
            }

            // The header stays white and only its alpha follows the passed value, scaled to 0-255
            // and truncated by toInt. The back arrow, share icon and title switch to their light variants while the
            // header is translucent.
            override fun scrollMinHeight(alpha: Float) {
                // For example an alpha of 0.5 gives 127.5, which toInt truncates to 127.
                cl_title
                        .setBackgroundColor(
                                Color.argb(
                                        (alpha * 255).toInt(),
                                        255,
                                        255,
                                        255
                                )
                        )
                //白色返回箭头
                iv_back.setImageResource(R.drawable.picture_icon_back)
                //暗色分享按钮
                iv_share.setImageResource(R.mipmap.ic_design_share)
                //标题文本颜色
                tv_title.setTextColor(ContextCompat.getColor(
                        this@WorkPlaceDetailsActivity,
                        R.color.cl_FFFFFF
                ))
            }

            // Fixed value handed to the scroll listener each time it asks for the view height.
            override fun getViewHeight(): Int {
                return 65
            }
        })

        //根据配置是否展示预约按钮
        if (reserveBtnShow == 0) {
            // Only the exact value 0 hides the bar; any other value leaves it shown.
            cl_bottom.visibility = View.GONE
        }
    }

    override fun initListener() {
        super.initListener()
        //预约
        tv_subscribe.setOnClickListener {
            // The config is rebuilt on every tap from the current fields, so it reflects the last
            // loaded details, or empty strings before they arrive.
            reserveManagerDialog.setReserveDataConfig(
                    ReserveDataConfig.Builder()
                            .ServiceType(1)
                            .Person(designName)
                            .ServiceName(siteName)
                            .DesignerId(designerId)
                            .StoreId(storeId)
                            .create()
            )
            reserveManagerDialog.show()
        }
        //分享
        iv_share.setOnClickListener {
            // When the callback flag is true the login screen opens instead of sharing.
            this@WorkPlaceDetailsActivity.checkLoginType {
                if (it) {
                    startActivity(LoginActivity::class.java)
                } else {
                    // A blank stored code falls back to the literal "fans" in the mini program
                    // path below.
                    val invitationCode = SharePreferencesUtil.getString(mContext, "USER_INVITATION_CODE")
                    // Content, title and path come from siteName, storeName and siteId, so a share
                    // made before the details load carries empty values.
                    val shareDataConfig = ShareDataConfig.Builder()
                            .ShareContent(siteName)
                            .ShareTitle(
                                    "我是${getString(R.string.app_name)}【$storeName】，万千优质商品任你挑选，快快和我联系吧！"
                            )
                            .mShareImageUrl(R.mipmap.ic_work_share)
                            .isWeiChat(
                                    true,
                                    "YOUR_MINI_PROGRAM_ORIGINAL_ID"
                            )
                            .mMinPath(
                                    "packageDecoration/pages/buildingDetail/index?site_id=${siteId}&invitation_code=${
                                    if (StringUtil.isBlank(invitationCode)) "fans" else invitationCode}"
                            )
                            .Url(PackagingConfiguration.getWXMin())
                            .create()
                    ShareManager(
                            mContext,
                            shareDataConfig
                    ).startShare()

                }
            }

        }

        //联系门店
        tv_contract.setOnClickListener {
            this@WorkPlaceDetailsActivity.checkLoginType {
                if (it) {
                    startActivity(LoginActivity::class.java)
                } else {
                    // The call is placed at once only if all call permissions are held; otherwise
                    // a request is made and the call waits for its result.
                    if (!PermissionUtils.checkMyPermissions(
                                    targetActivity,
                                    PermissionUtils.neededCallPermissions
                            )
                    ) {
                        // The subscription is passed to addDisposable rather than kept in a local
                        // variable.
                        addDisposable(
                                rxPermission.requestEachCombined(
                                        PermissionUtils.neededCallPermissions[0]
                                )
                                        .subscribe {
                                            when {
                                                it.granted -> {
                                                    this@WorkPlaceDetailsActivity.callPhone(storePhone)
                                                }
                                                // A denial that can still show a rationale and a
                                                // permanent denial both end in the same toast, and
                                                // no call is placed.
                                                it.shouldShowRequestPermissionRationale -> {
                                                    showToast(
                                                            "获取电话权限失败"
                                                    )
                                                }
                                                else -> {
                                                    showToast("获取电话权限失败")
                                                }
                                            }
                                        }
                        )

                    } else {
                        this@WorkPlaceDetailsActivity.callPhone(storePhone)
                    }
                }
            }


        }
        //查看店铺详情
        tv_shop.setOnClickListener {
            // Passes the current storeId, which stays empty until the details have loaded.
            DecorateShopDetailsActivity.intentActivity(
                    this,
                    storeId
            )
        }
        //返回上一页
        iv_back.setOnClickListener { finish() }
    }

    override fun initData() {
        // This local shadows the siteId field, which only successDetailsData fills. A missing
        // extra becomes an empty string.
        val siteId = intent.getStringExtra("SITE_ID") ?: ""
        // The presenter is assigned before the two requests are issued, so their callbacks find it
        // in place.
        presenter = WorkPlaceDetailsPresenter(this).apply {
            //获取列表数据
            getWorkPlaceDetails(siteId)
            //添加足迹
            addFootPrint(siteId)
        }

    }

    // A null bean or null data skips the whole update, leaving fields and views as they were.
    override fun successDetailsData(workPlaceDetailsBean: WorkPlaceDetailsBean?) {
        workPlaceDetailsBean?.data?.apply {
            site_data.apply {
                storePhone = store_phone
                storeId = store_id
                siteName = site_name
                storeName = store_name
                // Qualified so the assignment clearly targets the activity field.
                this@WorkPlaceDetailsActivity.siteId = site_id
                designerId = principal
                designName = principal_name
                tv_name.text = "${site_name}直播"
                // With house_area 120 and decorate_budget 15 this reads "<house type> | 120m² |
                // ¥15w"; the values are joined with no formatting.
                tv_content.text = "$house_type_name | $house_area" + "m²" + " | ¥$decorate_budget" + "w"
                // Oval n is selected when site_status is at least n. With status 3, ovals 1 to 3
                // are selected and 4 and 5 stay default.
                iv_oval_1.setImageResource(if (site_status >= 1) R.mipmap.stage_selected else R.mipmap.stage_default)
                iv_oval_2.setImageResource(if (site_status >= 2) R.mipmap.stage_selected else R.mipmap.stage_default)
                iv_oval_3.setImageResource(if (site_status >= 3) R.mipmap.stage_selected else R.mipmap.stage_default)
                iv_oval_4.setImageResource(if (site_status >= 4) R.mipmap.stage_selected else R.mipmap.stage_default)
                iv_oval_5.setImageResource(if (site_status >= 5) R.mipmap.stage_selected else R.mipmap.stage_default)

                view_line_1.setBackgroundResource(if (site_status > 1) R.color.cl_FFFFFF else R.color.a30_4Dffffff)
                view_line_2.setBackgroundResource(if (site_status > 2) R.color.cl_FFFFFF else R.color.a30_4Dffffff)
                view_line_3.setBackgroundResource(if (site_status > 3) R.color.cl_FFFFFF else R.color.a30_4Dffffff)
                view_line_4.setBackgroundResource(if (site_status > 4) R.color.cl_FFFFFF else R.color.a30_4Dffffff)
            }
            // The empty view below appears when the list is null or has no items, and is hidden
            // otherwise.
            mAdapter.setDataList(site_live_data)
            //设置显示空视图
            ll_empty.visibility =
                    if (site_live_data.isNullOrEmpty()) View.VISIBLE else View
                            .GONE
        }

    }

    // Layout whose views are reached through the synthetic imports above.
    override fun getLayoutId(): Int {
        return R.layout.activity_work_place_details
    }

    // Entry point that packs the extras initData and reserveBtnShow read back.
    companion object {

        //工地id
        fun intentActivity(
                context: Context,
                siteId: String?,
                reserveBtnShow: Int = 1
        ) {
            // A null siteId is stored as is and comes back as null, which initData turns into an
            // empty string. Leaving out reserveBtnShow passes 1.
            context.startActivity(
                    Intent(
                            context,
                            WorkPlaceDetailsActivity::class.java
                    )
                            .putExtra(
                                    "SITE_ID",
                                    siteId
                            )
                            .putExtra(
                                    "RESERVE_BTN_SHOW_KEY",
                                    reserveBtnShow
                            )
            )
        }
    }
}
