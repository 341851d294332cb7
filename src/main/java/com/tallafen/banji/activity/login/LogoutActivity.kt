/*
 * Builds the account-cancellation screen. It reads the stored phone number, masks it, and fills a
 * four-column grid of linked apps and a list of information items. It also shows an agreement
 * sentence with a styled span. Tapping the button opens a tips dialog showing the masked number;
 * confirming it stores a per-phone flag and then calls logout(). When no phone is stored, initView
 * calls singleLogin() and returns before binding any views. The phone, both adapters and the
 * dialog are lazy, so each is created on first use and reused after that.
 */
package com.tallafen.banji.activity.login

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.common.MainService
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.dialog.KindTipsDialog

class LogoutActivity : BaseTitleActivity<Any>() {

    /**
     * 注销关联APP图标标题对象
     */
    data class LogoutAppBean(val logoutAppTitle: String, val logoutAppIcon: Int)

    /**
     * 注销关联APP列表
     */
    private val logoutAppList =
        arrayListOf<LogoutAppBean>().apply {
            add(LogoutAppBean("星河APP", R.mipmap.logout_icon))
            add(LogoutAppBean("云禾APP", R.mipmap.logout_icon))
            add(LogoutAppBean("云展厅", R.mipmap.logout_icon))
            add(LogoutAppBean("星河SCRM", R.mipmap.logout_icon))
            add(LogoutAppBean("星河SAAS管理系统", R.mipmap.logout_icon))
        }

    /**
     * 注销关联APP适配器
     */
    private val logoutAppAdapter: LogoutAppAdapter by lazy {
        LogoutAppAdapter()
    }

    /**
     * 注销关联APP适配器
     */
    inner class LogoutAppAdapter : CommonAdapter<LogoutAppBean>(this@LogoutActivity) {

        /**
         * Binding is skipped when either the holder or the item is null, so that cell's views keep
         * whatever they showed before.
         */
        override fun convert(holder: ViewHolder?, t: LogoutAppBean?, position: Int) {
            if (holder != null && t != null) {
                holder.setText(R.id.iv_item_logout_app_title, t.logoutAppTitle)
                holder.setImageResource(R.id.iv_item_logout_app_icon, t.logoutAppIcon)
            }
        }

        override fun itemLayoutId(): Int = R.layout.item_logout_app_layout
    }

    /**
     * 注销账号需提供信息
     */
    private val logoutInfoList =
        mutableListOf<String>().apply {
            add("个人资料，实名认证信息等身份信息")
            add("各产品或服务的会员及权益信息")
            add("银行卡的快捷支付(含卡通)服务")
            add("业务订单和交易信息")
            add("以及您在使用产品或服务时留存的其他信息")
        }

    /**
     * 注销账号需提供信息
     */
    private val logoutInfoAdapter: LogoutInfoAdapter by lazy {
        LogoutInfoAdapter()
    }

    /**
     * 注销账号需提供信息
     */
    inner class LogoutInfoAdapter : CommonAdapter<String>(this@LogoutActivity) {

        override fun convert(holder: ViewHolder?, t: String?, position: Int) {
            if (holder != null && t != null) {
                holder.setText(R.id.iv_item_logout_info_title, t)
            }
        }

        override fun itemLayoutId(): Int = R.layout.item_logout_info_layout
    }

    /**
     * 当前登录账号的手机号
     */
    private val logoutPhone: String by lazy {
        // Read once, on its first access in initView; later reads reuse this value even if the
        // stored preference changes.
        SharePreferencesUtil.getString(targetActivity, "USER_PHONE")
    }

    override fun initView() {
        setHeadTitle("注销账号")

        // Returning here leaves the phone label, both lists, the button and the dialog listener
        // unset.
        if (StringUtil.isBlank(logoutPhone)) {
            singleLogin()
            return
        }

        // Keeps the first three and last four digits, e.g. "13812345678" becomes "138****5678".
        // A phone shorter than 7 characters is shown as stored.
        findViewById<TextView>(R.id.tv_logout_phone).text =
            if (logoutPhone.length >= 7) logoutPhone.replaceRange(3, 7, "****") else logoutPhone
        findViewById<RecyclerView>(R.id.rv_logout_app).run {
            // With four columns, the five apps fill one full row and a second row holding a single
            // item.
            layoutManager = GridLayoutManager(mContext, 4)
            adapter = logoutAppAdapter
        }
        findViewById<RecyclerView>(R.id.rv_logout_help).run {
            layoutManager = LinearLayoutManager(mContext)
            adapter = logoutInfoAdapter
        }

        findViewById<TextView>(R.id.tv_logout_protocol).apply {
            // Without LinkMovementMethod the TextView would not pass touches on to the
            // ClickableSpan.
            movementMethod = LinkMovementMethod.getInstance()
            text = getClickablePart()
            setHintTextColor(ContextCompat.getColor(mContext, R.color.transparent)) //设置提示文字颜色
        }

        findViewById<TextView>(R.id.tv_logout_btn).setOnClickListener {
            // Uses the same masking as the phone label, so the dialog also hides the middle
            // digits, e.g. "138****5678".
            kindTipsDialog.setPhone(
                if (logoutPhone.length >= 7) logoutPhone.replaceRange(3, 7, "****") else logoutPhone
            )
            kindTipsDialog.show()
        }

        /**
         * 提示弹窗点击监听事件
         */
        kindTipsDialog.kindTipsClick {
            // The key is the phone number plus "_KEY", e.g. "13812345678_KEY", so each account
            // gets its own flag; it is written before logout() runs.
            SharePreferencesUtil.putBoolean(mContext, "${logoutPhone}_KEY", true)
            logout()
        }
    }

    override fun getContentView(): Int = R.layout.activity_logout

    override fun initData() {
        logoutAppAdapter.update(logoutAppList, true)
        logoutInfoAdapter.update(logoutInfoList, true)
    }


    /**
     * 获取可点击的部分(可点击的字体其实是不可点击的,这里只是模拟)
     */
    private fun getClickablePart(): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        val span: ClickableSpan = object : ClickableSpan() {
            // Runs whenever the span is drawn: the default link styling is applied first, then the
            // color is replaced and the underline removed.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(mContext, R.color.cl_2879ff) //设置文字颜色
                ds.isUnderlineText = false //不显示下划线
            }

            // Left empty, so tapping the styled text triggers no action.
            override fun onClick(widget: View) {
            }
        }

        builder.append("点击下一步即代表您已同意《用户注销协议》")
        // The sentence has 20 characters, and range 12 to 20 (end exclusive) covers 《用户注销协议》 with
        // both brackets, up to the end of the string.
        builder.setSpan(span, 12, 20, 0)

        return builder
    }

    /**
     * 提示弹窗
     */
    private val kindTipsDialog: KindTipsDialog by lazy {
        // Created on first access, which is the kindTipsClick registration in initView.
        KindTipsDialog(this@LogoutActivity)
    }

    private val mainService: MainService by lazy {
        MainService(this@LogoutActivity)
    }

}
