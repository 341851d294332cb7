/*
 * Shows a free-quotation summary dialog and collects a contact name and phone number for it.
 * Chained setters store the quotation id and fill the summary text views, looking each view up
 * with findViewById, so the dialog layout must already be in place when they run. The confirm
 * button checks both inputs and hands the id, name and phone to the callback registered through
 * freeQuotationCallBack. The dialog does not dismiss itself after a successful submit, so closing
 * it is left to the callback's owner.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.utils.DisplayUtils
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils

class FreeQuotationDialog(context: Context) : BaseCustomDialog(context) {

    /**
     * Stays 0 unless setQuotationId is called, and it is passed to the callback unchanged.
     */
    private var mQuotationId: Long = 0

    fun setQuotationId(quotationId: Long): FreeQuotationDialog {
        mQuotationId = quotationId
        return this
    }

    fun setQuotationMaterial(material: String): FreeQuotationDialog {
        findViewById<TextView>(R.id.tv_dialog_free_quotation_material).text = material
        return this
    }

    fun setQuotationPrice(price: String): FreeQuotationDialog {
        findViewById<TextView>(R.id.tv_dialog_free_quotation_price).text = price
        return this
    }

    fun setQuotationPeople(people: String): FreeQuotationDialog {
        findViewById<TextView>(R.id.tv_dialog_free_quotation_people).text = people
        return this
    }

    fun setQuotationDesign(design: String): FreeQuotationDialog {
        findViewById<TextView>(R.id.tv_dialog_free_quotation_design).text = design
        return this
    }

    fun setQuotationInspection(inspection: String): FreeQuotationDialog {
        findViewById<TextView>(R.id.tv_dialog_free_quotation_inspection).text = inspection
        return this
    }

    override fun isCustomWidth(): Boolean? {
        return true
    }

    /**
     * The window width is fixed at 351dp, converted to pixels for the current screen density; it
     * is used because isCustomWidth returns true.
     */
    override fun setWindowWidth(): Int {
        return DisplayUtils.dp2px(mContext, 351f)
    }

    override fun getDialogLayout(): Int {
        return R.layout.app_dialog_free_quotation_layout
    }

    override fun initView() {


        // Name is checked before phone, and only the first blank field shows its toast before the
        // handler returns. Both values are trimmed both when they are checked and when they are
        // sent.
        findViewById<TextView>(R.id.tv_free_quotation_btn).setOnClickListener {
            if (StringUtil.isBlank(
                    findViewById<EditText>(R.id.et_dialog_free_quotation_people_name).text.toString()
                        .trim()
                )
            ) {
                ToastUtils.showCenter(mContext, "请输入姓名")
                return@setOnClickListener
            }

            if (StringUtil.isBlank(
                    findViewById<EditText>(R.id.et_dialog_free_quotation_people_phone).text.toString()
                        .trim()
                )
            ) {
                ToastUtils.showCenter(mContext, "请输入手机号码")
                return@setOnClickListener
            }

            // With no callback registered, a valid submit does nothing, and the dialog stays open
            // in either case.
            freeQuotationClick?.invoke(
                mQuotationId,
                findViewById<EditText>(R.id.et_dialog_free_quotation_people_name).text.toString()
                    .trim(),
                findViewById<EditText>(R.id.et_dialog_free_quotation_people_phone).text.toString()
                    .trim()
            )
        }

        // The price view alone gets the quotation_text font resource.
        val typeface = ResourcesCompat.getFont(mContext, R.font.quotation_text)
        findViewById<TextView>(R.id.tv_dialog_free_quotation_price).typeface = typeface
    }

    private var freeQuotationClick: ((
        id: Long,
        name: String,
        phone: String
    ) -> Unit)? = null

    /**
     * Calling with no argument, or with null, clears any previously registered callback.
     */
    fun freeQuotationCallBack(freeQuotationClick: (
        (
        id: Long,
        name: String,
        phone: String
    ) -> Unit
    )? = null) {
        this.freeQuotationClick = freeQuotationClick
    }
}
