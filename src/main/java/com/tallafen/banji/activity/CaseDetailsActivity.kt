/*
 * Shows one design case. initData reads a scheme id and a store id from the launching intent and
 * asks CaseDetailsPresenter for the case. successCaseDetails then fills the header, a three-column
 * tag grid and an image list. The name, image, id, designer and VR-link fields start empty and are
 * set only by that callback, so the reserve, share and VR actions use empty values if tapped
 * before data arrives. Reserving and sharing pass through checkLoginType first and open
 * LoginActivity when it reports true. The companion's intentActivity writes the three extras that
 * this screen reads back.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.CaseDetailsAdapter
import com.tallafen.banji.adapter.CaseTabAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CaseDetailsBean
import com.tallafen.banji.bean.CaseDetailsData
import com.tallafen.banji.bean.ReserveDataConfig
import com.tallafen.banji.bean.TitleValueBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.CaseDetailsContract
import com.tallafen.banji.presenter.CaseDetailsPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.checkLoginType
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.banji.widget.ReserveManagerDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.bumptech.glide.Glide

import com.tencent.imsdk.base.ThreadUtils
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_case_details.*

import org.greenrobot.eventbus.EventBus

class CaseDetailsActivity :BaseTitleActivity<CaseDetailsContract.CaseDetailsPresenter>()
    , CaseDetailsContract.CaseDetailsView<CaseDetailsContract.CaseDetailsPresenter>{
    private val caseTabAdapter: CaseTabAdapter by lazy { CaseTabAdapter(this) }
    private val mAdapter: CaseDetailsAdapter by lazy { CaseDetailsAdapter(this) }
    /**
     * Rows for the tag grid. Each successCaseDetails call appends to this list, and this class
     * never clears it.
     */
    private val caseTabData : ArrayList<TitleValueBean> = ArrayList()
    private var caseData: CaseDetailsData? = null
    var caseName = ""
    private var caseImg = ""
    var designName :String = ""
    var storeId :String = ""
    private var vrLink :String = ""
    private var caseId = ""
    var designerId = ""

    /**
     * Created on first tap of the reserve button, with the activity passed as its Viewable.
     */
    val reserveManagerDialog: ReserveManagerDialog by lazy {
        ReserveManagerDialog((this as Viewable))
    }
    val inviteFriendBottomSheet: InviteFriendBottomSheetDialog by lazy {
        InviteFriendBottomSheetDialog(mContext)
    }

    /**
     * Sets up the tag list as a three-column grid and the case images as a vertical list. Both
     * have nested scrolling turned off. It also wires the share sheet's two actions and hides the
     * bottom bar when asked.
     */
    override fun initView() {
        setHeadTitle("案例详情")
        rv_list.adapter = caseTabAdapter
        rv_list.layoutManager = GridLayoutManager(this, 3)
        rv_list.isNestedScrollingEnabled = false
        rv_list.setHasFixedSize(true)

        rv_img_list.adapter = mAdapter
        rv_img_list.layoutManager = LinearLayoutManager(this)
        rv_img_list.isNestedScrollingEnabled = false
        rv_img_list.setHasFixedSize(true)
        inviteFriendBottomSheet.setInviteFriendListener(object : InviteFriendBottomSheetDialog.OnInviteFriendListener{
            override fun onFriendLink() {
                // If the stored invitation code is blank, the mini-program path falls back to
                // "fans".
                val bean = SharePreferencesUtil.getString(mContext, "USER_INVITATION_CODE")

                ShareManager(
                    mContext,
                    ShareDataConfig.Builder().ShareContent(caseName)
                        .ShareTitle("我是" + getString(R.string.app_name) + "【$caseId】，万千优质商品任你挑选，快快和我联系吧！")
                        .mShareImageUrl("$caseImg?x-oss-process=image/resize,m_fill,h_500,w_500")
                        .isWeiChat(
                            true,
                            "YOUR_WX_ORIGINAL_ID"
                        )
                        .mMinPath(
                            "packageDecoration/pages/caseDetail/index?case_id=$caseId&invitation_code=${if(StringUtil.isBlank(bean)){"fans"}else{bean}}"
                        ).Url(
                            PackagingConfiguration.getWXMin()
                        ).create()
                ).startShare()
            }

            override fun onFriendSave() {
                // Passes caseData, which is still null if the details have not loaded yet.
                ShopSharePosterActivity.intentActivity(this@CaseDetailsActivity,caseData, 5)
            }
        })
        // The extra defaults to 1, so only an explicit 0 hides the bottom action bar. The lazy
        // value is first read here.
        if (reserveBtnShow == 0 ){
            cl_bottom.visibility = View.GONE
        }

    }

    override fun initData() {
        // A missing extra becomes an empty string, and that empty id is still sent to the
        // presenter.
        val schemeId =intent.getStringExtra("SCHEME_ID")?:""
        storeId =intent.getStringExtra("STORE_ID")?:""
        // The presenter is created here, so it exists only once initData has run. The listeners
        // rely on it being set.
        presenter = CaseDetailsPresenter(this)
        presenter.getCaseDetails(schemeId)
    }

    /**
     * Read from preferences on first use; null becomes an empty string.
     */
    val imUserSig: String by lazy {
        SharePreferencesUtil.getString(this.targetActivity, "IM_USER_SIG_KEY")?:""

    }
    /**
     * Same lazy read as the signature, using the key exactly as written.
     */
    val imUserId: String by lazy {
        SharePreferencesUtil.getString(this.targetActivity, "IM_USER_ID_KEY =")?:""
    }
    private val reserveBtnShow: Int by lazy {
        intent.getIntExtra("RESERVE_BTN_SHOW_KEY", 1)
    }
    override fun initListener() {
        super.initListener()
        // The reservation config is rebuilt on every tap, so it picks up the values most recently
        // set by successCaseDetails.
        tv_subscribe.setOnClickListener {
            checkLoginType {
                if (it) {
                    startActivity(LoginActivity::class.java)
                } else {
                    reserveManagerDialog.setReserveDataConfig(
                        ReserveDataConfig.Builder().ServiceType(1).Person(designName)
                            .ServiceName(caseName)
                            .DesignerId(designerId).StoreId(storeId)
                            .create()
                    )
                    reserveManagerDialog.show()
                }
            }
        }
        tv_share.setOnClickListener {
            checkLoginType {
                if (it) {
                    startActivity(LoginActivity::class.java)
                } else {
                    inviteFriendBottomSheet.setShareTitle("案例分享")
                    inviteFriendBottomSheet.show()
                }
            }
        }
        tv_home_page.setOnClickListener {
            // Broadcasts a plain string event before closing, so any subscriber can react to the
            // return to the home page.
            EventBus.getDefault().post("ORDER_BACK_HOME_PAGE")
            finish()
        }
        tv_store.setOnClickListener {
            DecorateShopDetailsActivity.intentActivity(this,storeId)
        }

        iv_vr.setOnClickListener {
            ComWebActivity.intentActivity(this as Viewable,vrLink)
        }

        // Hidden here, although the listener below is still attached in case the view is shown
        // later.
        tv_im_btn.visibility = View.GONE
        tv_im_btn.setOnClickListener {
            checkLoginType {
                if (it) {
                    startActivity(LoginActivity::class.java)
                } else {
                    // Logs into the IM SDK with the lazily read id and signature. On success it
                    // opens the chat screen with a ChatInfo of type 1.
                    TUIKit.login(imUserId, imUserSig, object : IUIKitCallBack {
                        override fun onSuccess(data: Any?) {
                            val info = ChatInfo()
                            info.type = 1
                            info.groupType = ""
                            ChatMessageActivity.intentActivity(this@CaseDetailsActivity,info)
                        }

                        override fun onError(module: String, code: Int, desc: String) {
                            // The toast is posted to the UI thread because the error callback may
                            // not arrive on it.
                            ThreadUtils.runOnUiThread {
                                ToastUtil.toastLongMessage(
                                    "登录失败, errCode = " + code + ", errInfo = " + desc)
                            }
                        }
                    })
                }
            }
        }
    }

    override fun getContentView() = R.layout.activity_case_details


    /**
     * If either the bean or its data is null, nothing on screen changes.
     */
    override fun successCaseDetails(caseDetailsBean: CaseDetailsBean?) {
        caseDetailsBean?.let {
            it.data?.let {
                caseData = it
                Glide.with(this).load(it.case_img).into(
                    iv_img
                )
                tv_name.text = it.case_name
                caseName = it.case_name
                designName = it.position_name
                caseImg = it.case_img
                caseId = it.case_id
                designerId = it.position_id
                vrLink = it.vr_url
                // The VR group is shown only for a non-blank URL, yet the URL is loaded into iv_vr
                // in either case.
                group_vr.visibility = if(it.vr_url.isNullOrBlank()){View.GONE}else{View.VISIBLE}
                it.vr_url.let { l ->
                    Glide.with(mContext).load(l).into(iv_vr)
                }
                Glide.with(this).load(it.avatar).into(
                    iv_person_img
                )

                tv_person_name.text = it.position_name
                tv_address.text = it.region_name
                caseTabData.add(TitleValueBean("面积",it.house_area +"m²"))
                caseTabData.add(TitleValueBean("风格",it.case_style_name))
                it.template_name.apply {
                    // Takes one character before "室" plus "室" itself. For example, "3室2厅" gives
                    // indexOf = 1 and substring(0, 2) = "3室". If "室" is at index 0, maxOf clamps
                    // the start to 0 and the result is just "室".
                    if (!isNullOrBlank() && contains("室")){
                        caseTabData.add(TitleValueBean("户型",substring(maxOf(indexOf("室") - 1,0),indexOf("室")+1)))
                    }
                }
                caseTabData.add(TitleValueBean("色系",it.case_color_name))
                // The budget string is shown as-is with "w" appended, for example "15" becomes
                // "15w".
                caseTabData.add(TitleValueBean("报价",it.decoration_budget+"w"))
                caseTabData.add(TitleValueBean("地址",it.city_name.toString()))
                caseTabAdapter.setDataList(caseTabData)
                mAdapter.setDataList(it.case_img_list)

            }
        }
    }

    companion object {

        /**
         * reserveBtnShow defaults to 1, which keeps the bottom bar. Null ids are stored as null
         * extras, which initData turns into empty strings.
         */
        fun intentActivity(context: Context, schemeId: String?, storeId: String?, reserveBtnShow: Int = 1) {
            val intent = Intent(context, CaseDetailsActivity::class.java)
            intent.putExtra("SCHEME_ID", schemeId)
            intent.putExtra("STORE_ID",storeId)
            intent.putExtra("RESERVE_BTN_SHOW_KEY",reserveBtnShow)
            context.startActivity(intent)
        }
    }
}
