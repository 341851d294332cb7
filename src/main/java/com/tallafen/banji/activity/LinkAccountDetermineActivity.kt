/*
 * Lets the user choose which of two phone numbers to keep when linking accounts: the login phone
 * stored in preferences, or the phone passed in the start intent. initData creates the presenter,
 * builds the two-entry list and gives it to the adapter. The Save button reads the choose flags
 * from that list, works out which number is kept and which is linked, and posts both through the
 * presenter. On success, a dialog shows the kept number and its callback calls singleLogin.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.LinkAccountPhoneAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.AccountPhoneBean
import com.tallafen.banji.contract.LinkAccountDetermineContract
import com.tallafen.banji.presenter.LinkAccountDeterminePresenter
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.LinkAccountSuccessDialog

/**
 * 关联账号-确定关联账号
 */
class LinkAccountDetermineActivity :
    BaseTitleActivity<LinkAccountDetermineContract.LinkAccountDeterminePresenter>(),
    LinkAccountDetermineContract.LinkAccountDetermineView<LinkAccountDetermineContract.LinkAccountDeterminePresenter> {

    /**
     * Always has exactly two entries: index 0 is the stored login phone and index 1 is the phone
     * from the intent. The Save handler indexes both directly.
     */
    private lateinit var phoneList: List<AccountPhoneBean>
    private val linkAccountPhoneAdapter by lazy { LinkAccountPhoneAdapter(this) }
    private val linkAccountSuccessDialog by lazy { LinkAccountSuccessDialog(this) }
    private val linkPhone by lazy {
        // Falls back to an empty string when the extra is missing.
        intent.getStringExtra("LINK_ACCOUNT_PHONE") ?: ""
    }
    private val accountPhone by lazy {
        SharePreferencesUtil.getString(mContext, "USER_PHONE")
    }
    /**
     * Set by the Save handler. userPhone is read again in accountLinkSuccess to show which number
     * was kept.
     */
    private var userPhone = ""
    private var relevancePhone = ""

    companion object {
        /**
         * @param mContext Context 当前页面上下文
         * @param linkPhone String 关联账号手机号
         */
        fun intentActivity(mContext: Context, linkPhone: String) {
            val intent = Intent(mContext, LinkAccountDetermineActivity::class.java)
            // Uses the same key that linkPhone reads from the intent.
            intent.putExtra("LINK_ACCOUNT_PHONE", linkPhone)
            mContext.startActivity(intent)
        }
    }

    override fun getContentView() = R.layout.activity_link_account_determine

    override fun initView() {
        val mRvAccount = findViewById<RecyclerView>(R.id.rv_link_account)
        mRvAccount.layoutManager = LinearLayoutManager(mContext)
        mRvAccount.adapter = linkAccountPhoneAdapter
        //设置标题栏
        setHeadTitle("确定账号")
        setRightTitleText("保存", R.color.cl_ff8533,
            View.OnClickListener {
                // If neither entry is selected, a toast is shown and no request is sent.
                if (!phoneList[0].phoneChoose && !phoneList[1].phoneChoose) {
                    ToastUtils.showCenter(mContext, "请选择您要保留的账号")
                    return@OnClickListener
                }
                // If the first entry is flagged, it is kept whatever the second flag is. For
                // example, flags [true, true] keep index 0 and link index 1. Otherwise index 1 is
                // kept.
                if (phoneList[0].phoneChoose) {
                    //第一个手机号选中，则第一个为当前登录的用户手机号，第二个为要关联的手机号
                    userPhone = phoneList[0].accountPhone
                    relevancePhone = phoneList[1].accountPhone
                } else if (!phoneList[0].phoneChoose) {
                    //第一个手机号未选中，则第二个为当前登录的用户手机号，第一个为要关联的手机号
                    userPhone = phoneList[1].accountPhone
                    relevancePhone = phoneList[0].accountPhone
                }
                //接口请求
                presenter.postAccountLink(userPhone, relevancePhone)
            })
        val mTvHint = findViewById<TextView>(R.id.tv_account_determine_help)
        mTvHint.text =
            "提示：一旦选择后，将不可逆转。今后可使用选择的手机号码登录${getString(R.string.app_name)}系统，另外一个手机将会删除，请选择自己常用的手机号码作为保留的账号。"
    }

    override fun initData() {
        // The presenter is assigned here, and the Save handler relies on it through
        // presenter.postAccountLink.
        presenter = LinkAccountDeterminePresenter(this)
        phoneList = arrayListOf(
            AccountPhoneBean(accountPhone, false),
            AccountPhoneBean(linkPhone, false)
        )
        // The Save handler later reads the phoneChoose flags from these same bean objects.
        linkAccountPhoneAdapter.update(phoneList)
    }

    /**
     * Runs after the link request succeeds. It shows the dialog with the kept number and, through
     * the dialog's callback, calls singleLogin.
     */
    override fun accountLinkSuccess() {
        linkAccountSuccessDialog.show()
        linkAccountSuccessDialog.setAccountPhone(userPhone)
        linkAccountSuccessDialog.linkAccountSuccessCallBack {
            singleLogin()
        }
    }

}
