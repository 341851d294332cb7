/*
 * Builds the notice text with two clickable agreement links that open LinkWebActivity on URLs from
 * PackagingConfiguration, and relabels the shared two-button layout as disagree and agree. The
 * dialog cannot be cancelled, so one of the two buttons is the only way out.
 */
package com.tallafen.banji.widget

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tallafen.banji.R
import com.tallafen.banji.activity.LinkWebActivity
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.common.PackagingConfiguration
import com.tallafen.banji.utils.SharePreferencesUtil

/**
 * First-launch privacy notice. Agreeing stores FIRST_AGREEMENT, closes the dialog and runs the sure
 * listener; disagreeing closes the host activity. The two agreements open as H5 pages.
 */
class PrivacyPolicyDialog(context: Context) : BaseCustomDialog(context) {

    private var sureListener: (() -> Unit)? = null

    fun setSureListener(sureListener: () -> Unit) {
        this.sureListener = sureListener
    }

    override fun getDialogLayout(): Int = R.layout.app_dialog_delete_layout

    override fun setDialogCancelable(): Boolean = false

    override fun initView() {
        findViewById<TextView>(R.id.tv_dialog_make_sure_message).apply {
            text = getPolicyText()
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            movementMethod = LinkMovementMethod.getInstance()
        }
        findViewById<TextView>(R.id.tv_dialog_make_sure_cancle).apply {
            text = "不同意"
            setOnClickListener {
                // Finishes the host only when the dialog was built with an Activity; otherwise
                // disagreeing just closes the dialog.
                dismiss()
                (mContext as? Activity)?.finish()
            }
        }
        findViewById<TextView>(R.id.tv_dialog_make_sure_sure).apply {
            text = "同意"
            setOnClickListener {
                // Stores "1" under FIRST_AGREEMENT before the listener runs, so the flag is in
                // place whatever the listener does next.
                SharePreferencesUtil.putString(mContext, "FIRST_AGREEMENT", "1")
                dismiss()
                sureListener?.invoke()
            }
        }
    }

    private fun getPolicyText(): SpannableStringBuilder {
        val spa = SpannableStringBuilder("欢迎使用！在使用前请仔细阅读")
        appendLink(spa, "《用户协议》") {
            LinkWebActivity.intentActivity(mContext, PackagingConfiguration.getH5UserAgreement(), "用户协议")
        }
        spa.append("和")
        appendLink(spa, "《隐私政策》") {
            LinkWebActivity.intentActivity(mContext, PackagingConfiguration.getH5UserPrivate(), "隐私政策")
        }
        spa.append("，我们会按其约定收集和使用您的信息。点击“同意”即表示您已阅读并同意上述条款。")
        return spa
    }

    private fun appendLink(spa: SpannableStringBuilder, text: String, click: () -> Unit) {
        // The start is taken before appending so the span covers just the link: the opening text
        // is 14 characters, so 《用户协议》 spans 14 to 20.
        val start = spa.length
        spa.append(text)
        // EXCLUSIVE_EXCLUSIVE keeps text appended after the link, such as 和, out of the span.
        spa.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                click()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Link colour comes from cl_ff8533, with the default underline removed.
                ds.color = ContextCompat.getColor(mContext, R.color.cl_ff8533)
                ds.isUnderlineText = false
            }
        }, start, spa.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
