/*
 * Shows one designer's decoration schemes in a refreshable, pageable list and handles liking,
 * sharing and opening each scheme. The designer id from the launching intent drives every list
 * request; the presenter calls back into decorateSchemeListSuccess and decorateSupportedSuccess.
 * Tapping like or share stores the tapped item in a lateinit field, which the later callback or
 * share action reads. Returning from the details screen with RESULT_OK reloads the list from the
 * first page.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tallafen.banji.R
import com.tallafen.banji.adapter.DesignerSchemeListAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.DecorateSchemeDetailsData
import com.tallafen.banji.bean.DecorateSchemeListBean
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.contract.DesignerSchemeListContract
import com.tallafen.banji.presenter.DesignerSchemeListPresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.InviteFriendBottomSheetDialog
import com.tallafen.share.ShareDataConfig
import com.tallafen.share.ShareManager
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.activity_designer_scheme_list.*

class DesignerSchemeListActivity : BaseTitleActivity<DesignerSchemeListContract.DesignerSchemeListPresenter>(), DesignerSchemeListContract.DesignerSchemeListView<DesignerSchemeListContract.DesignerSchemeListPresenter>, SpringView.OnFreshListener {

    // Set to the tapped row's position whenever a like request is sent.
    private var clickPosition:Int = 0

    override fun getContentView(): Int {
        return R.layout.activity_designer_scheme_list
    }

    //方案列表适配器
    private val designerSchemeListAdapter: DesignerSchemeListAdapter by lazy {
        DesignerSchemeListAdapter(this)
    }

    private val designerId: String by lazy {
        // Falls back to an empty string when the extra is absent, and that value is still sent to
        // the presenter.
        intent.getStringExtra("DESIGNER_ID")?:""
    }

    companion object {
        /**
         * The extra key must match the one read by designerId.
         */
        fun intentActivity(context: Context,designerId:String) {
            val intent = Intent(context, DesignerSchemeListActivity::class.java)
            intent.putExtra("DESIGNER_ID",designerId)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        setHeadTitle("方案")
        sp_designer_scheme.setHeader(DefaultHeader(this))
        sp_designer_scheme.setFooter(DefaultFooter(this))
        sp_designer_scheme.setType(SpringView.Type.FOLLOW)
        sp_designer_scheme.setListener(this)
        rv_designer_scheme.layoutManager = LinearLayoutManager(this)
        rv_designer_scheme.adapter = designerSchemeListAdapter
    }

    override fun initData() {
        // The presenter must exist before any fetch; isPage false loads the first page.
        presenter = DesignerSchemeListPresenter(this)
        presenter.getDecorateSchemeList(designerId,false)
    }

    override fun initListener() {
        designerSchemeListAdapter.itemCallBack { position, itemData ->
            presenter.putDecorateSupported(itemData.scheme_id,if (itemData.is_like == 0) 1 else 0)
            likedScheme=itemData
            clickPosition=position
        }
        inviteFriendBottomSheet.setShareTitle("方案分享")
        designerSchemeListAdapter.shareItemClick { position, itemData ->
            decorateSchemeList=itemData
            inviteFriendBottomSheet.show()
        }
        inviteFriendBottomSheet.setInviteFriendListener(object : InviteFriendBottomSheetDialog.OnInviteFriendListener{
            override fun onFriendLink() {
                // In this class the sheet is only shown from shareItemClick, which sets
                // decorateSchemeList first. A blank invitation code is replaced by "fans" in the
                // shared path.
                val invitationCode = SharePreferencesUtil.getString(mContext,"USER_INVITATION_CODE")
                val shareDataConfig = ShareDataConfig.Builder()
                        .ShareContent(decorateSchemeList.scheme_name)
                        .ShareTitle(decorateSchemeList.scheme_name)
                        .mShareImageUrl(decorateSchemeList.desc_img+ "?x-oss-process=image/resize,m_fill,h_500,w_500")
                        .isWeiChat(true, "YOUR_WECHAT_MINI_PROGRAM_ID")
                        .mMinPath("packageDecoration/pages/planDetails/index?invitation_code="+ (if (StringUtil.isBlank(invitationCode)) "fans" else invitationCode)+"&scheme_id=" + decorateSchemeList.scheme_id)
                        .Url(PackagingConfiguration.getWXMin())
                        .create()
                val shareManager = ShareManager(mContext, shareDataConfig)
                shareManager.startShare()
            }

            override fun onFriendSave() {
                // Guards the lateinit field, since saving a poster reads the current shared
                // scheme.
                if (this@DesignerSchemeListActivity::decorateSchemeList.isInitialized){
                    ShopSharePosterActivity.intentActivity(this@DesignerSchemeListActivity,decorateSchemeList,2)
                }
            }
        })
        designerSchemeListAdapter.itemDetailsClick {

            // addDisposable ties the result subscription to this screen, and only RESULT_OK
            // triggers a fresh first-page reload.
            addDisposable(avoidOnResult
                    .startForResult(DesignerSchemeDetailsActivity.intentActivityResult(this, it))
                    .filter {
                        it.resultCode == Activity.RESULT_OK
                    }
                    .subscribe {
                        presenter.getDecorateSchemeList(designerId,false)
                    })
        }
    }

    override fun onLoadmore() {
        // The page is advanced before the request, and isPage true makes the result append. The
        // spinner is closed immediately rather than when data arrives.
        presenter.addPageStr()
        presenter.getDecorateSchemeList(designerId,true)
        sp_designer_scheme.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getDecorateSchemeList(designerId,false)
        sp_designer_scheme.onFinishFreshAndLoad()
    }

    override fun decorateSchemeListSuccess(decorateSchemeListBean: DecorateSchemeListBean, isPage: Boolean) {
        decorateSchemeListBean.data.apply {
            // The second argument is true for a first-page load and false when paging.
            designerSchemeListAdapter.update(this.scheme_list,!isPage)
        }
        // Empty state depends on the adapter's total count after the update, so an empty later
        // page keeps the list visible.
        if (designerSchemeListAdapter.itemCount>0){
            tv_scheme_empty.visibility=View.GONE
            rv_designer_scheme.visibility=View.VISIBLE
        }else{
            tv_scheme_empty.visibility=View.VISIBLE
            rv_designer_scheme.visibility=View.GONE
        }
    }

    //当前分享的方案
    private lateinit var decorateSchemeList:DecorateSchemeDetailsData

    //当前点赞的方案
    private lateinit var likedScheme:DecorateSchemeDetailsData

    override fun decorateSupportedSuccess() {
        // Flips the stored item locally instead of refetching. For example, is_like 0 with
        // like_num 5 becomes 1 with 6. Any other is_like value changes nothing, but the list is
        // still redrawn.
        when(likedScheme.is_like){
            0->{
                likedScheme.is_like=1
                likedScheme.like_num= likedScheme.like_num + 1
            }
            1->{
                likedScheme.is_like=0
                likedScheme.like_num= likedScheme.like_num - 1
            }
        }
        designerSchemeListAdapter.notifyDataSetChanged()
    }

    //分享弹窗
    private val inviteFriendBottomSheet: InviteFriendBottomSheetDialog by lazy {
        // Created on first access, which happens in initListener.
        InviteFriendBottomSheetDialog(mContext)
    }

}
