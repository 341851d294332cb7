/*
 * Shows one designer decoration scheme with its images, designer and shop info, comments, like
 * state, reservation, sharing and a hidden IM entry. initData creates the presenter and fires
 * three requests (details, the first comment page, a footprint), and the presenter answers through
 * the view callbacks designerSchemeDetailsSuccess, schemeCommentSuccess, decorateSupportedSuccess
 * and decorateCommentAddSuccess. decorateSchemeDetailsData is filled only when details arrive, so
 * the reserve and share handlers check it is initialized before reading it. Like and comment
 * counts are seeded from the server and then changed locally after each successful action, and a
 * like toggle sets markRefresh so leaving the screen returns RESULT_OK.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DesignSchemeDetailsCommentAdapter
import com.tallafen.banji.adapter.DesignSchemeDetailsImageAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DecorateCommentBean
import com.tallafen.banji.bean.DecorateSchemeDetailsBean
import com.tallafen.banji.bean.DecorateSchemeDetailsData
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.DesignerSchemeDetailsContract
import com.tallafen.banji.presenter.DesignerSchemeDetailsPresenter
import com.tallafen.banji.utils.checkLoginType
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.CommentContentDialog
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.banji.widget.ReserveManagerDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide
import com.tencent.imsdk.base.ThreadUtils
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil
import kotlinx.android.synthetic.main.activity_designer_scheme_details.*

class DesignerSchemeDetailsActivity : BaseTitleActivity<DesignerSchemeDetailsContract.DesignerSchemeDetailsPresenter>(),
    DesignerSchemeDetailsContract.DesignerSchemeDetailsView<DesignerSchemeDetailsContract.DesignerSchemeDetailsPresenter> {


    // Assigned only in designerSchemeDetailsSuccess; taps on reserve or share before the details
    // load return early because of the isInitialized checks.
    private lateinit var decorateSchemeDetailsData: DecorateSchemeDetailsData
    private val designSchemeDetailsImageAdapter by lazy {
        DesignSchemeDetailsImageAdapter(mContext)
    }
    // Seeded from num_remark and then incremented locally after each successful comment post, not
    // re-read from the server.
    private var commentNum = 0
    private val designSchemeDetailsCommentAdapter by lazy {
        DesignSchemeDetailsCommentAdapter(mContext)
    }

    private val inviteFriendBottomSheet by lazy {
        InviteFriendBottomSheetDialog(mContext)
    }
    private val commentContentDialog by lazy {
        CommentContentDialog(mContext)
    }
    private val reserveManagerDialog by lazy {
        ReserveManagerDialog(this)
    }

    // Scheme id from the launching intent, or "0" when the extra is absent; it is passed to every
    // presenter request on this screen.
    private val schemeId: String by lazy { intent.getStringExtra("SCHEME_ID") ?: "0" }
    private var vrLinkUrl = ""
    private var storeId = ""
    // 0 hides the reserve button and group in initView; any other value, or a missing extra as
    // with intentActivityResult, keeps them visible.
    private val reserveBtnShow: Int by lazy { intent.getIntExtra("RESERVE_BTN_SHOW_KEY", 1) }
    // Cached on first access, so a role stored later is not seen by this instance; "LOGIN_NOT"
    // when nothing is stored gates comment, like and share.
    private val loginType: String by lazy {
        SharePreferencesUtil.getString(mContext, "USER_ROLE") ?: "LOGIN_NOT"
    }

    /**存储的imUserSig*/
    private val imUserSig: String by lazy { SharePreferencesUtil.getString(getTargetActivity(), "IM_USER_SIG_KEY") ?: "" }

    /**存储的imUserId*/
    private val imUserId: String by lazy { SharePreferencesUtil.getString(getTargetActivity(), "IM_USER_ID_KEY =") ?: "" }
    override fun initView() {
        setHeadTitle("方案详情")
        rv_scheme_details_img_list.layoutManager = LinearLayoutManager(this)
        rv_scheme_details_img_list.adapter = designSchemeDetailsImageAdapter

        //方案评论
        rv_designer_scheme_comment.layoutManager = LinearLayoutManager(this)
        rv_designer_scheme_comment.adapter = designSchemeDetailsCommentAdapter

        //是否显示预约
        if (reserveBtnShow == 0) {
            tv_scheme_details_shop_reserve.visibility = View.GONE
            group_designer_scheme_btn.visibility = View.GONE
        }
    }

    // The presenter must exist before any click handler calls it; the three requests are sent
    // independently and each result comes back through its own callback.
    override fun initData() {
        presenter = DesignerSchemeDetailsPresenter(this)
        presenter.getDesignerSchemeDetails(schemeId)
        // false requests the first page, so schemeCommentSuccess passes true as the adapter's
        // second argument.
        presenter.getSchemeComment(schemeId, false)
        presenter.addFootPrint(schemeId)
    }

    // Built on the first reserve tap and reused for every later tap on this screen.
    private lateinit var reserveDataConfig: ReserveDataConfig
    override fun initListener() {
        tv_designer_scheme_comment_all.setOnClickListener {
            // addPageStr advances the presenter's page before the fetch; isPage true makes
            // schemeCommentSuccess pass false to the adapter.
            presenter.addPageStr()
            presenter.getSchemeComment(schemeId, true)
        }

        tv_scheme_details_shop_reserve.setOnClickListener {
            if (!::decorateSchemeDetailsData.isInitialized) return@setOnClickListener
            if (!::reserveDataConfig.isInitialized)
                // The position name fills both the service name and the person, and the scheme id
                // is used as the server id.
                reserveDataConfig = ReserveDataConfig.Builder()
                    .StoreId(decorateSchemeDetailsData.store_id)
                    .ServiceType(2)
                    .ServiceName(decorateSchemeDetailsData.position_name)
                    .Person(decorateSchemeDetailsData.position_name)
                    .DesignerId(decorateSchemeDetailsData.position_id)
                    .ServerId(schemeId)
                    .create()
            reserveManagerDialog.setReserveDataConfig(reserveDataConfig)
            reserveManagerDialog.show()
        }

        //点击评论
        tv_designer_scheme_comment_btn.setOnClickListener {
            // Comment, like and both share buttons send a logged-out user to LoginActivity instead
            // of acting.
            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            commentContentDialog.show()
        }

        //vr效果
        iv_vr_scheme_details.setOnClickListener {
            ComWebActivity.intentActivity(this, vrLinkUrl)
        }

        //点赞
        iv_designer_scheme_like.setOnClickListener {
            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            // Sends the requested state, 1 when currently unliked and 0 when liked; the icon and
            // count change only after decorateSupportedSuccess.
            presenter.putDecorateSupported(schemeId, if (selectType == 0) 1 else 0)
        }

        //评论回复
        commentContentDialog.commentContentCallBack {
            // Posts the text the dialog returns; success is reported in decorateCommentAddSuccess.
            presenter.postDecorateCommentAdd(schemeId, it)
        }

        //分享
        tv_scheme_details_share.setOnClickListener {
            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            inviteFriendBottomSheet.show()
        }
        // Both share buttons open the same sheet, so its title is set once here.
        inviteFriendBottomSheet.setShareTitle("方案分享")
        iv_designer_scheme_share.setOnClickListener {
            if ("LOGIN_NOT" == loginType) {
                startActivity(LoginActivity::class.java)
                return@setOnClickListener
            }
            inviteFriendBottomSheet.show()
        }

        inviteFriendBottomSheet.setInviteFriendListener(object : InviteFriendBottomSheetDialog.OnInviteFriendListener {
            override fun onFriendLink() {
                if (!this@DesignerSchemeDetailsActivity::decorateSchemeDetailsData.isInitialized) return
                val userInvitationCode =
                    SharePreferencesUtil.getString(mContext, "USER_INVITATION_CODE")
                // The image URL gets an OSS resize query for a 500 by 500 fill; a blank invitation
                // code is replaced with "fans" in the mini program path, which also carries the
                // scheme id.
                val shareDataConfig = ShareDataConfig.Builder()
                    .ShareContent(decorateSchemeDetailsData.scheme_name)
                    .ShareTitle(decorateSchemeDetailsData.scheme_name)
                    .mShareImageUrl(decorateSchemeDetailsData.desc_img + "?x-oss-process=image/resize,m_fill,h_500,w_500")
                    .isWeiChat(true, "YOUR_MINI_PROGRAM_ID")
                    .mMinPath(
                        "packageDecoration/pages/planDetails/index?invitation_code=${
                            if (StringUtil.isBlank(userInvitationCode)) "fans" else userInvitationCode
                        }&scheme_id=${schemeId}"
                    )
                    .Url(PackagingConfiguration.getWXMin())
                    .create()
                ShareManager(mContext, shareDataConfig).startShare()
            }

            override fun onFriendSave() {
                if (this@DesignerSchemeDetailsActivity::decorateSchemeDetailsData.isInitialized) {
                    // Hands the loaded details to the poster screen; nothing happens before they
                    // arrive.
                    ShopSharePosterActivity.intentActivity(this@DesignerSchemeDetailsActivity, decorateSchemeDetailsData, 2)
                }
            }
        })

        //IM 入口隐藏
        tv_im_btn.visibility = View.GONE
        // The button is hidden above, so this listener only runs if something makes it visible
        // again.
        tv_im_btn.setOnClickListener {
            this@DesignerSchemeDetailsActivity.checkLoginType {
                // A true result from checkLoginType sends the user to login; false logs into
                // TUIKit with the stored IM id and signature.
                if (it) {
                    startActivity(LoginActivity::class.java)
                } else {
                    TUIKit.login(imUserId, imUserSig, object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            ChatMessageActivity.intentActivity(this@DesignerSchemeDetailsActivity, ChatInfo().apply {
                                type = V2TIMConversation.V2TIM_C2C
                                groupType = ""
                            })
                        }

                        override fun onError(module: String, code: Int, desc: String) {
                            // The toast is posted through ThreadUtils.runOnUiThread so it is shown
                            // on the UI thread.
                            ThreadUtils.runOnUiThread { ToastUtil.toastLongMessage("登录失败, errCode = $code, errInfo = $desc") }
                        }
                    })
                }
            }
        }
    }

    //设计师方案详情
    override fun designerSchemeDetailsSuccess(decorateSchemeDetailsBean: DecorateSchemeDetailsBean) {
        // apply makes the data fields receivers, and the first step keeps the object for the
        // reserve and share handlers.
        decorateSchemeDetailsBean.data.apply {
            decorateSchemeDetailsData = this
            Glide.with(mContext).load(desc_img).into(iv_scheme_details_img)
            tv_scheme_details_name.text = scheme_name

            Glide.with(mContext).load(avatar).into(iv_scheme_details_person_img)
            tv_scheme_details_person_name.text = position_name

            // For example a scheme_area of "120" shows as "120m²".
            tv_scheme_details_area.text = scheme_area + "m²"
            tv_scheme_details_style_title.text = scheme_style + "｜" + scheme_color
            tv_scheme_details_area_family.text = template_name
            // The VR group and URL are set only when vr_link is not blank; otherwise vrLinkUrl
            // keeps its empty value.
            if (vr_link.isNotBlank()) {
                group_designer_scheme.visibility = View.VISIBLE
                Glide.with(mContext).load(desc_img).into(iv_vr_scheme_details)
                vrLinkUrl = vr_link
            }

            //户型
            designSchemeDetailsImageAdapter.update(space_img)

            //店铺
            Glide.with(mContext).load(avatar).into(cv_scheme_details_shop_avatar)
            cv_scheme_details_shop_name.text = position_name
            cv_scheme_details_shop_address.text = position_area

            //点赞评论
            likeNum = num_is_like.toInt()
            tv_designer_scheme_like.text = num_is_like
            commentNum = num_remark.toInt()
            tv_designer_scheme_comment.text = num_remark


            // Values other than 0 or 1 leave the like icon as laid out.
            selectType = is_like
            when (selectType) {
                0 -> {
                    iv_designer_scheme_like.setImageResource(R.mipmap.ic_case_like)
                }
                1 -> {
                    iv_designer_scheme_like.setImageResource(R.mipmap.ic_case_like_selected)
                }
            }
        }
    }

    //方案评论
    override fun schemeCommentSuccess(decorateCommentBean: DecorateCommentBean, isPage: Boolean) {
        // Passes true on the first-page load and false when paging, mirroring isPage.
        decorateCommentBean.data.run {
            designSchemeDetailsCommentAdapter.update(this.comment_list, !isPage)
        }
    }

    //喜欢 取消喜欢
    override fun decorateSupportedSuccess() {
        //0 未点，1、已点
        markRefresh = true
        initLikeView()
    }

    //0 未点，1、已点
    private var selectType = 0;
    private var likeNum = 0

    // Flips the local state after the server accepts the change; for example selectType 0 and
    // likeNum 5 become 1 and 6 with the selected icon, and a second toggle returns to 0 and 5.
    private fun initLikeView() {
        when (selectType) {
            0 -> {
                iv_designer_scheme_like.setImageResource(R.mipmap.ic_case_like_selected)
                selectType = 1
                likeNum++
                tv_designer_scheme_like.text = "$likeNum"
            }
            1 -> {
                iv_designer_scheme_like.setImageResource(R.mipmap.ic_case_like)
                selectType = 0
                likeNum--
                tv_designer_scheme_like.text = "$likeNum"
            }
        }
    }

    override fun decorateCommentAddSuccess() {
        ToastUtils.showCenter(this, "评论成功")
        // Reloads the first comment page, and the count rises locally, for example from 3 to 4.
        presenter.getSchemeComment(schemeId, false)

        commentNum++
        tv_designer_scheme_comment.text = "$commentNum"
    }

    companion object {
        //参数2为方案ID
        fun intentActivity(context: Context, schemeId: String, reserveBtnShow: Int = 1) {
            val intent = Intent(context, DesignerSchemeDetailsActivity::class.java)
            intent.putExtra("SCHEME_ID", schemeId)
            //RESERVE_BTN_SHOW_KEY 预约按钮显示 1/0
            intent.putExtra("RESERVE_BTN_SHOW_KEY", reserveBtnShow)
            context.startActivity(intent)
        }

        //参数2为方案ID
        fun intentActivityResult(context: Context, schemeId: String): Intent {
            val intent = Intent(context, DesignerSchemeDetailsActivity::class.java)
            intent.putExtra("SCHEME_ID", schemeId)
            return intent
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_designer_scheme_details
    }

    private var markRefresh = false
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // A back key press sets the result and finishes here instead of passing the event to
        // super.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            setResultOk()
            finish()
            return false
        }
        return super.dispatchKeyEvent(event)
    }

    private fun setResultOk() {
        // No result is set unless a like was toggled, so the caller then sees Android's default
        // RESULT_CANCELED.
        if (markRefresh) {
            setResult(Activity.RESULT_OK)
        }
    }

    // The title-bar back path applies the same result rule as the back key.
    override fun goBack() {
        setResultOk()
        super.goBack()
    }
}
