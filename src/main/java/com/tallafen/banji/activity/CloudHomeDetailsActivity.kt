/*
 * Shows the details page for one cloud-home room, identified by the room id passed in the
 * launching intent. initView builds the three tabs and the lists, and initData starts the
 * presenter's requests for room details, comments and a footprint record. The presenter answers
 * through the success callbacks, which fill the views and keep the loaded details in
 * cloudRoomDetailsData. The click handlers read that object and its collect and like flags, and
 * send favorite and like changes back through the presenter. The tabs scroll the page to offsets
 * measured after layout, and onDestroy posts a refresh event when a favorite or like change
 * succeeded.
 */
package com.tallafen.banji.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.CloudHomeDetailsChecklistAdapter
import com.tallafen.banji.adapter.CloudHomeDetailsEvaluationAdapter
import com.tallafen.banji.adapter.CloudHomeDetailsSchemeAdapter
import com.tallafen.banji.adapter.CloudHomeTagAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.CloudRoomCommentBean
import com.tallafen.banji.bean.CloudRoomDetailsBean
import com.tallafen.banji.bean.CloudRoomDetailsData
import com.tallafen.banji.bean.DetailImage
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.contract.CloudHomeDetailsContract
import com.tallafen.banji.presenter.CloudHomeDetailsPresenter
import com.tallafen.banji.utils.JumpUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.utils.checkLoginType
import com.tallafen.banji.widget.CircleImageView
import com.bumptech.glide.Glide
import com.zhy.view.flowlayout.TagFlowLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import per.wsj.library.AndRatingBar

import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager

/**
 * Acts as both the screen and the view half of the details contract, so the presenter created in
 * initData calls back into the success methods below.
 */
class CloudHomeDetailsActivity : BaseTitleActivity<CloudHomeDetailsContract.CloudHomeDetailsPresenter>(),
    CloudHomeDetailsContract.CloudHomeDetailsView<CloudHomeDetailsContract.CloudHomeDetailsPresenter> {

    /**
     * Whether the goods list currently shows every item rather than the first three; the expand
     * button flips it.
     */
    private var isOpen = false

    /**
     * Top of the goods section title, read after layout. It is reset to 0 on each details load, so
     * picking tab 1 before the measurement runs scrolls to the page top.
     */
    private var goodsDetailsY = 0

    /**
     * Top of the evaluation section title. It is measured after each details load and again after
     * each expand or collapse, because the goods list above it changes height.
     */
    private var evaluationDetailsY = 0

    /**
     * Set only in successCloudRoomDetails. A click handler that reads it before the details
     * arrive without checking isInitialized throws UninitializedPropertyAccessException.
     */
    lateinit var cloudRoomDetailsData: CloudRoomDetailsData

    /**
     * Becomes true after any successful favorite or like change; onDestroy posts the refresh event
     * only in that case.
     */
    private var isResultOk = false

    /**
     * Created on first access, which is initView wiring up the goods list; initData then gives it
     * the room id.
     */
    private val cloudHomeDetailsGoodsAdapter: CloudHomeDetailsChecklistAdapter by lazy {
        CloudHomeDetailsChecklistAdapter(this)
    }

    private val mEvaluationAdapter: CloudHomeDetailsEvaluationAdapter by lazy {
        CloudHomeDetailsEvaluationAdapter(this)
    }

    /**
     * Holds the scheme images; the gallery button casts its dataList to ArrayList and passes it
     * on.
     */
    private val cloudHomeDetailsSchemeAdapter: CloudHomeDetailsSchemeAdapter by lazy {
        CloudHomeDetailsSchemeAdapter(this)
    }

    /**
     * Copied from the main image URL when details arrive; empty until then.
     */
    private var videoImageUrl = ""

    /**
     * Copied from desc_video when details arrive; the play button is hidden when that value is
     * blank.
     */
    private var videoUrl = ""

    /**
     * Read once from the launching intent, or -1 when the extra is missing. That value is passed
     * unchanged to every presenter call and to the screens opened from here.
     */
    val roomId by lazy { intent.getIntExtra("CLOUD_HOME_ROOM_ID_KEY", -1) }

    /**
     * Index of the tab to select when the screen opens: 0 is scheme info, 1 the goods checklist, 2
     * the reviews. A value of 1 also triggers a delayed scroll once details load.
     */
    private val tabPosition by lazy { intent.getIntExtra("CLOUD_HOME_ROOM_TAB_POSITION_KEY", 0) }

    companion object {
        /**
         * Launches this screen with the two extras; the keys must match the ones the lazy roomId
         * and tabPosition properties read.
         */
        fun intentActivity(context: Context, roomId: Int, tabPosition: Int = 0) {
            val intent = Intent(context, CloudHomeDetailsActivity::class.java)
            intent.putExtra("CLOUD_HOME_ROOM_ID_KEY", roomId)
            intent.putExtra("CLOUD_HOME_ROOM_TAB_POSITION_KEY", tabPosition)
            context.startActivity(intent)
        }
    }

    /**
     * Builds the tabs, attaches each adapter to its list, and dims the tag and gallery backgrounds
     * before any data arrives.
     */
    override fun initView() {
        setHeadTitle("我的智慧之家")
        // Each tab is added with a selected flag that is true only when its index equals
        // tabPosition. For example, tabPosition 2 selects the third tab and 0 selects the first.
        for ((index, item) in arrayOf("方案信息", "方案清单", "用户评价").withIndex()) {
            findViewById<TabLayout>(R.id.tb_cloud_home_details).addTab(
                findViewById<TabLayout>(R.id.tb_cloud_home_details).newTab()
                    .setText(item), index == tabPosition
            )
        }

        // The scheme images scroll sideways; the goods and evaluation lists use the default
        // vertical layout.
        findViewById<RecyclerView>(R.id.rv_cloud_home_details_scheme_list).run {
            layoutManager = LinearLayoutManager(this@CloudHomeDetailsActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = cloudHomeDetailsSchemeAdapter
        }

        findViewById<RecyclerView>(R.id.rv_cloud_home_details_goods).run {
            layoutManager = LinearLayoutManager(this@CloudHomeDetailsActivity)
            adapter = cloudHomeDetailsGoodsAdapter
        }

        findViewById<RecyclerView>(R.id.rv_cloud_home_details_evaluation).run {
            layoutManager = LinearLayoutManager(this@CloudHomeDetailsActivity)
            adapter = mEvaluationAdapter
        }

        // Drawable alpha runs from 0 to 255, so 25 is about 10 percent opacity and 76 about 30
        // percent.
        findViewById<TextView>(R.id.tv_cloud_home_details_tag_1).background.alpha = 25
        findViewById<TextView>(R.id.tv_cloud_home_details_tag_2).background.alpha = 25
        findViewById<View>(R.id.view_cloud_home_details_look_bg).background.alpha = 76
    }

    /**
     * The room id goes to the adapters before any request starts. The three presenter calls are
     * issued back to back without waiting, and their results arrive later through the success
     * callbacks.
     */
    override fun initData() {
        cloudHomeDetailsGoodsAdapter.roomId = roomId
        cloudHomeDetailsSchemeAdapter.roomId = roomId
        presenter = CloudHomeDetailsPresenter(this)
        presenter.getCloudRoomDetails(roomId)
        // false marks the first comment load; the load-more button passes true for the same call.
        presenter.getCloudRoomComment(roomId, false)
        presenter.addFootPrint(roomId)
    }

    override fun initListener() {
        super.initListener()

        // Maps the tab index to a scroll target: 0 goes to the top and 1 and 2 go to the measured
        // section offsets. Any other index or a null tab does nothing.
        findViewById<TabLayout>(R.id.tb_cloud_home_details).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        findViewById<NestedScrollView>(R.id.ns_cloud_home_details)
                            .scrollTo(0, 0)
                    }
                    1 -> {
                        findViewById<NestedScrollView>(R.id.ns_cloud_home_details)
                            .scrollTo(0, goodsDetailsY)
                    }
                    2 -> {
                        findViewById<NestedScrollView>(R.id.ns_cloud_home_details)
                            .scrollTo(0, evaluationDetailsY)
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        // checkLoginType hands its callback a Boolean; when it is true the login screen opens,
        // otherwise the reservation screen opens for this room. The button is enabled only when
        // the details report support_offline == 1.
        findViewById<TextView>(R.id.tv_cloud_home_details_reservation_btn).setOnClickListener {
            checkLoginType(this@CloudHomeDetailsActivity) {
                if (it) {
                    startActivity(LoginActivity::class.java)
                } else {
                    CloudHomeReserveActivity.intentActivity(
                        this@CloudHomeDetailsActivity,
                        roomId
                    )
                }
            }
        }

        // Toggles the goods list between its first three items and the full list, swapping the
        // arrow icon and the label to match. The button is made visible only when there are more
        // than three goods, so subList(0, 3) stays within bounds.
        findViewById<TextView>(R.id.tv_cloud_home_details_all).setOnClickListener {
            if (isOpen) {
                findViewById<TextView>(R.id.tv_cloud_home_details_all)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(targetActivity, R.mipmap.icon_drop_down),
                        null
                    )
                findViewById<TextView>(R.id.tv_cloud_home_details_all).text = "展开更多"
                cloudHomeDetailsGoodsAdapter.update(
                    cloudRoomDetailsData.goods_list.subList(0, 3),
                    true
                )
                isOpen = false
            } else {
                findViewById<TextView>(R.id.tv_cloud_home_details_all)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(targetActivity, R.mipmap.ic_drop_up),
                        null
                    )
                findViewById<TextView>(R.id.tv_cloud_home_details_all).text = "收起"
                cloudHomeDetailsGoodsAdapter.update(cloudRoomDetailsData.goods_list, true)
                isOpen = true
            }
            // The goods list height changed, so re-measure where the evaluation section starts
            evaluationDetailsY = 0
            // post runs after the next layout pass, so top reflects the new list height. Until
            // then the offset is 0, and tab 2 scrolls to the top of the page.
            findViewById<TextView>(R.id.tv_cloud_home_details_evaluation_title).post {
                evaluationDetailsY =
                    findViewById<TextView>(R.id.tv_cloud_home_details_evaluation_title).top
            }
        }

        // Asks for the next page of comments; the result comes back through
        // successCloudRoomComment.
        findViewById<TextView>(R.id.tv_cloud_home_details_evaluation_load).setOnClickListener {
            presenter.getCloudRoomComment(roomId, true)
        }

        // Opens the designer's page, passing the numeric designer id as a string.
        findViewById<View>(R.id.view_cloud_home_details_designer_bg).setOnClickListener {
            DesignerHomeActivity.intentActivity(
                mContext,
                cloudRoomDetailsData.designer_info.designer_id.toString()
            )
        }

        // Opens the artisan's page, passing the numeric artisan id as a string.
        findViewById<View>(R.id.view_cloud_home_details_artisan_bg).setOnClickListener {
            CraftsmanHomeActivity.intentActivity(
                mContext,
                cloudRoomDetailsData.artisan_info.artisan_id.toString()
            )
        }

        // The share button first checks login, then silently does nothing until details have
        // loaded. Both the share title and the share content use the welcome slogan, or a fixed
        // sentence when the slogan is blank.
        setRightImageBtn(R.mipmap.cloud_home_sign_share) {
            checkLoginType(this@CloudHomeDetailsActivity) {
                if (it)
                    startActivity(LoginActivity::class.java)
                else {
                    if (!::cloudRoomDetailsData.isInitialized) return@checkLoginType
                    // The image URL gets resize parameters asking for a 500 by 500 filled crop.
                    // The mini-program path carries the room id as its room_id query value.
                    val mShareBean = ShareDataConfig.Builder()
                        .ShareContent(
                            if (StringUtil.isBlank(cloudRoomDetailsData.welcome_slogan)) "我发现了一个有趣的房子，一起来品品"
                            else cloudRoomDetailsData.welcome_slogan
                        )
                        .ShareTitle(
                            if (StringUtil.isBlank(cloudRoomDetailsData.welcome_slogan)) "我发现了一个有趣的房子，一起来品品"
                            else cloudRoomDetailsData.welcome_slogan
                        )
                        .mShareImageUrl("${cloudRoomDetailsData.main_image.url}?x-oss-process=image/resize,m_fill,h_500,w_500")
                        .isWeiChat(true, "WX_MINI_PROGRAM_ID")
                        .mMinPath("/packageCloudHouse/pages/myCloudHouse/index?room_id=$roomId")
                        .Url(PackagingConfiguration.getWXMin())
                        .create()
                    ShareManager(mContext, mShareBean).startShare()
                }
            }
        }

        // Sends a remove request when the room is already collected and an add request otherwise.
        // The collect flag changes only when the matching success callback runs, so the next tap
        // then sends the opposite request.
        findViewById<TextView>(R.id.tv_cloud_home_details_favorites).setOnClickListener {
            checkLoginType(this@CloudHomeDetailsActivity) {
                if (it)
                    startActivity(LoginActivity::class.java)
                else {
                    if (!::cloudRoomDetailsData.isInitialized) return@checkLoginType
                    if (cloudRoomDetailsData.collect)
                        presenter.deleteCloudHomeCollection(roomId)
                    else if (cloudRoomDetailsData.collect.not())
                        presenter.postCloudHomeCollection(roomId)
                }
            }
        }

        // Works like the favorites button, using the action strings "cancel" and "like";
        // successCloudHomeLike receives the same string back and updates the flag.
        findViewById<TextView>(R.id.tv_cloud_home_details_like).setOnClickListener {
            checkLoginType(this@CloudHomeDetailsActivity) {
                if (it)
                    startActivity(LoginActivity::class.java)
                else {
                    if (!::cloudRoomDetailsData.isInitialized) return@checkLoginType
                    if (cloudRoomDetailsData.like)
                        presenter.cloudHomeLike(roomId, "cancel")
                    else if (cloudRoomDetailsData.like.not())
                        presenter.cloudHomeLike(roomId, "like")
                }
            }
        }

        // Opens the video player with the play button as the shared view, using the URLs copied
        // when details arrived.
        findViewById<ImageView>(R.id.iv_cloud_home_video_play).setOnClickListener {
            JumpUtils.goToVideoPickPlayer(
                this,
                findViewById<ImageView>(R.id.iv_cloud_home_video_play),
                videoImageUrl,
                videoUrl,
                "云屋视频"
            )
        }

        // Opens navigation to the room's latitude, longitude and region, and does nothing before
        // details load.
        findViewById<TextView>(R.id.tv_cloud_home_details_address).setOnClickListener {
            if (!::cloudRoomDetailsData.isInitialized) return@setOnClickListener
            CloudHomeNavigationActivity.intentActivity(
                mContext,
                cloudRoomDetailsData.latitude,
                cloudRoomDetailsData.longitude,
                cloudRoomDetailsData.region
            )
        }

        // Opens the image gallery with the adapter's current list, which includes the main image
        // when the room has no detail images.
        findViewById<View>(R.id.view_cloud_home_details_look_bg).setOnClickListener {
            CloudHomeDetailsImageActivity.intentActivity(
                mContext,
                roomId,
                cloudHomeDetailsSchemeAdapter.dataList as ArrayList<DetailImage>
            )
        }

        // Tapping a scheme image opens the large viewer on detail_image_list, the same list object
        // the adapter was given.
        cloudHomeDetailsSchemeAdapter.cloudHomeClick {
            CloudHomeBigImageActivity.intentActivity(
                mContext,
                roomId,
                cloudRoomDetailsData.detail_image_list
            )
        }

        // Opens the large viewer on the main image alone, and does nothing before details load.
        findViewById<ImageView>(R.id.iv_cloud_home_image).setOnClickListener {
            if (!::cloudRoomDetailsData.isInitialized) return@setOnClickListener
            CloudHomeBigImageActivity.intentActivitySingleImage(
                mContext,
                roomId,
                cloudRoomDetailsData.main_image
            )
        }
    }

    override fun getContentView(): Int = R.layout.activity_cloud_home_details

    /**
     * Registration lets onEvent receive String events posted on the default bus.
     */
    override fun setEventBusRegister(): Boolean = true

    @SuppressLint("SetTextI18n")
    override fun successCloudRoomDetails(cloudRoomDetailsBean: CloudRoomDetailsBean) {
        // Assigned first so the handlers' isInitialized checks pass and later callbacks can update
        // collect and like on this object.
        cloudRoomDetailsData = cloudRoomDetailsBean.data
        cloudRoomDetailsData.run {
            videoImageUrl = main_image.url
            videoUrl = desc_video

            Glide.with(mContext).load(main_image.url)
                .placeholder(R.color.cl_f5f5f5)
                .into(findViewById<ImageView>(R.id.iv_cloud_home_image))

            findViewById<ImageView>(R.id.iv_cloud_home_video_play).visibility =
                if (StringUtil.isBlank(desc_video)) View.GONE else View.VISIBLE

            findViewById<TextView>(R.id.tv_cloud_home_details_name).text = room_name

            findViewById<AndRatingBar>(R.id.rb_cloud_home_details).setIsIndicator(true)
            // Set as an indicator, so the bar shows the score without taking touch input.
            findViewById<AndRatingBar>(R.id.rb_cloud_home_details).rating = score

            // Two or more requirements show the first two tags, one shows tag 1 only, and none
            // hides both. For example, three entries a, b and c show a and b.
            if (special_requirements.size >= 2) {
                findViewById<TextView>(R.id.tv_cloud_home_details_tag_1).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_cloud_home_details_tag_2).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_cloud_home_details_tag_1).text =
                    special_requirements[0]
                findViewById<TextView>(R.id.tv_cloud_home_details_tag_2).text =
                    special_requirements[1]
            } else {
                if (special_requirements.isNotEmpty()) {
                    findViewById<TextView>(R.id.tv_cloud_home_details_tag_1).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tv_cloud_home_details_tag_2).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_cloud_home_details_tag_1).text =
                        special_requirements[0]
                } else {
                    findViewById<TextView>(R.id.tv_cloud_home_details_tag_1).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_cloud_home_details_tag_2).visibility = View.GONE
                }
            }

            // Joins style, house type and area with separators and a square-metre unit, for
            // example "Modern | 3 rooms | 120㎡ ".
            findViewById<TextView>(R.id.tv_cloud_home_details_info).text =
                "$style | $house_type | ${area}㎡ "

            findViewById<TextView>(R.id.tv_cloud_home_details_address).text =
                region.toString()

            // The designer group is made visible only when the designer id is positive; otherwise
            // its visibility is left as the layout set it.
            if (designer_info.designer_id > 0) {
                findViewById<Group>(R.id.group_cloud_home_details_designer).visibility =
                    View.VISIBLE
                designer_info.run {
                    Glide.with(mContext).load(avatar)
                        .placeholder(R.color.cl_f5f5f5)
                        .into(findViewById<CircleImageView>(R.id.view_cloud_home_details_designer_avatar))
                    findViewById<TextView>(R.id.tv_cloud_home_details_designer_name).text =
                        designer_name
                    findViewById<TagFlowLayout>(R.id.tag_cloud_home_details_designer).adapter =
                        CloudHomeTagAdapter(
                            this@CloudHomeDetailsActivity,
                            tag_list,
                            R.layout.app_tag_cloud_home_people_layout
                        )
                    findViewById<TextView>(R.id.tv_cloud_home_details_designer_info).text =
                        "擅长风格：${style_list.joinToString(",")}"
                    findViewById<TextView>(R.id.tv_cloud_home_details_designer_location).text =
                        city
                    findViewById<TextView>(R.id.tv_cloud_home_details_designer_time).text =
                        "${seniority}年"

                }
            }

            // Same rule as the designer block: the artisan group is shown only when artisan_id is
            // greater than 0.
            if (artisan_info.artisan_id > 0) {
                findViewById<Group>(R.id.group_cloud_home_details_artisan).visibility = View.VISIBLE
                artisan_info.run {
                    Glide.with(mContext).load(avatar)
                        .placeholder(R.color.cl_f5f5f5)
                        .into(findViewById<CircleImageView>(R.id.cv_cloud_home_details_artisan_avatar))
                    findViewById<TextView>(R.id.tv_cloud_home_details_artisan_name).text =
                        artisan_name
                    findViewById<TagFlowLayout>(R.id.tag_cloud_home_details_artisan).adapter =
                        CloudHomeTagAdapter(
                            this@CloudHomeDetailsActivity,
                            tag_list,
                            R.layout.app_tag_cloud_home_people_layout
                        )
                    findViewById<TextView>(R.id.tv_cloud_home_details_artisan_location).text = city
                    findViewById<TextView>(R.id.tv_cloud_home_details_artisan_time).text =
                        "${seniority}年"
                    findViewById<TextView>(R.id.tv_cloud_home_details_artisan_info).text =
                        "个人介绍：$introduction"
                }
            }

            // Without detail images the main image is shown in the scheme list
            if (detail_image_list.isEmpty()) {
                // This adds to the loaded list itself, so the scheme adapter, its click handler
                // and the large viewer all see the main image as the single entry.
                detail_image_list.add(main_image)
            }
            cloudHomeDetailsSchemeAdapter.update(detail_image_list, true)
            findViewById<Group>(R.id.group_cloud_home_details_look).visibility = View.VISIBLE
            // The count comes from the adapter after the update, so a room with no detail images
            // shows a count of 1.
            findViewById<TextView>(R.id.tv_cloud_home_details_look).text =
                "共${cloudHomeDetailsSchemeAdapter.itemCount}张"

            findViewById<TextView>(R.id.tv_cloud_home_details_goods_num).text =
                "共${goods_list.size}件"
            // For example, 5 goods show "共5件", the first three items and the expand button. 2
            // goods show both items with the button hidden. 0 goods show the empty group instead
            // of the list.
            when {
                goods_list.size > 3 -> {
                    cloudHomeDetailsGoodsAdapter.update(goods_list.subList(0, 3), true)
                    findViewById<TextView>(R.id.tv_cloud_home_details_all).visibility = View.VISIBLE
                }
                goods_list.isNotEmpty() -> {
                    findViewById<Group>(R.id.group_cloud_home_details_goods_empty).visibility =
                        View.GONE
                    findViewById<Group>(R.id.group_cloud_home_details_goods).visibility =
                        View.VISIBLE
                    findViewById<TextView>(R.id.tv_cloud_home_details_all).visibility = View.GONE
                    cloudHomeDetailsGoodsAdapter.update(goods_list, true)
                }
                else -> {
                    findViewById<Group>(R.id.group_cloud_home_details_goods_empty).visibility =
                        View.VISIBLE
                    findViewById<Group>(R.id.group_cloud_home_details_goods).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_cloud_home_details_all).visibility = View.GONE
                }
            }

            // Reset so a scroll before the new measurement lands at the top rather than at an
            // outdated offset from an earlier load.
            goodsDetailsY = 0
            findViewById<TextView>(R.id.tv_cloud_home_details_goods_title).post {
                goodsDetailsY = findViewById<TextView>(R.id.tv_cloud_home_details_goods_title).top
            }
            if (tabPosition == 1) {
                // The 300 ms delay gives the posted measurement time to run first. If it has not
                // run yet, goodsDetailsY is still 0 and the page stays at the top.
                Handler().postDelayed({
                    findViewById<NestedScrollView>(R.id.ns_cloud_home_details)
                        .scrollTo(0, goodsDetailsY)
                }, 300)
            }

            evaluationDetailsY = 0
            findViewById<TextView>(R.id.tv_cloud_home_details_evaluation_title).post {
                evaluationDetailsY =
                    findViewById<TextView>(R.id.tv_cloud_home_details_evaluation_title).top
            }

            // Enabled only when support_offline equals 1; any other value disables reservation.
            findViewById<TextView>(R.id.tv_cloud_home_details_reservation_btn).isEnabled =
                support_offline == 1

            // Chooses the filled or outlined favorite icon, drawn above the label text, from the
            // loaded collect flag.
            if (collect) {
                findViewById<TextView>(R.id.tv_cloud_home_details_favorites)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(mContext, R.mipmap.cloud_home_details_favorites),
                        null,
                        null
                    )
            } else if (collect.not()) {
                findViewById<TextView>(R.id.tv_cloud_home_details_favorites)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(
                            mContext,
                            R.mipmap.cloud_home_details_not_favorites
                        ),
                        null,
                        null
                    )
            }

            // Chooses the like icon above the label from the loaded like flag, the same way the
            // favorite icon is chosen.
            if (like) {
                findViewById<TextView>(R.id.tv_cloud_home_details_like)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(mContext, R.mipmap.cloud_home_details_like),
                        null,
                        null
                    )
            } else if (like.not()) {
                findViewById<TextView>(R.id.tv_cloud_home_details_like)
                    .setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null,
                        ContextCompat.getDrawable(mContext, R.mipmap.cloud_home_details_not_like),
                        null,
                        null
                    )
            }
        }
    }

    /**
     * Passes the returned comment list to the evaluation adapter, then shows the section only if
     * the adapter holds at least one item. The load-more button is shown once there are more than
     * 10 items, and nothing here hides it again.
     */
    override fun successCloudRoomComment(
        cloudRoomCommentBean: CloudRoomCommentBean,
        isPage: Boolean
    ) {
        cloudRoomCommentBean.data.run {
            mEvaluationAdapter.update(data_list, true)
            if (mEvaluationAdapter.itemCount > 0) {
                findViewById<Group>(R.id.group_cloud_home_details_evaluation).visibility =
                    View.VISIBLE
                if (mEvaluationAdapter.itemCount > 10) {
                    findViewById<TextView>(R.id.tv_cloud_home_details_evaluation_load).visibility =
                        View.VISIBLE
                }
            } else {
                findViewById<Group>(R.id.group_cloud_home_details_evaluation).visibility = View.GONE
            }
        }
    }

    /**
     * Marks the room as collected so the next favorites tap sends a remove request, and sets
     * isResultOk so a refresh event is posted when this screen closes.
     */
    override fun successCloudHomeCollectionAdd() {
        isResultOk = true
        ToastUtils.showCenter(mContext, "收藏成功")
        cloudRoomDetailsData.collect = true
        findViewById<TextView>(R.id.tv_cloud_home_details_favorites)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(this, R.mipmap.cloud_home_details_favorites),
                null,
                null
            )
    }

    /**
     * Clears the collect flag so the next tap sends an add request, and swaps in the outlined
     * icon.
     */
    override fun successCloudHomeCollectionCancel() {
        isResultOk = true
        ToastUtils.showCenter(mContext, "取消成功")
        cloudRoomDetailsData.collect = false
        findViewById<TextView>(R.id.tv_cloud_home_details_favorites)
            .setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(this, R.mipmap.cloud_home_details_not_favorites),
                null,
                null
            )
    }

    /**
     * Only the action strings "like" and "cancel" change state and show a toast, although
     * isResultOk is set before either is checked.
     */
    override fun successCloudHomeLike(action: String) {
        isResultOk = true
        if (action == "like") {
            ToastUtils.showCenter(mContext, "点赞成功")
            cloudRoomDetailsData.like = true
            findViewById<TextView>(R.id.tv_cloud_home_details_like)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.cloud_home_details_like),
                    null,
                    null
                )
        } else if (action == "cancel") {
            ToastUtils.showCenter(mContext, "取消成功")
            cloudRoomDetailsData.like = false
            findViewById<TextView>(R.id.tv_cloud_home_details_like)
                .setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(this, R.mipmap.cloud_home_details_not_like),
                    null,
                    null
                )
        }
    }

    /**
     * Closes this screen when any subscriber-visible String event equals "IMPORT_ORDER_SUCCESS";
     * other strings are ignored.
     */
    @Subscribe
    fun onEvent(msg: String) {
        if (msg == "IMPORT_ORDER_SUCCESS") {
            this@CloudHomeDetailsActivity.finish()
        }
    }

    /**
     * The refresh event is posted before super.onDestroy, and only if a favorite or like change
     * succeeded while this screen was open.
     */
    override fun onDestroy() {
        if (isResultOk) {
            EventBus.getDefault()
                .post(EventBusModel.CloudHomeModel("CLOUD_HOME_REFRESH_KEY"))
        }
        super.onDestroy()
    }
}
