/*
 * Shows a centered price-editing dialog with a two-choice toggle for joining distribution, and
 * returns the checked price through a callback. The caller fills in cost price, price rate,
 * current sale price and join state through the setters. Those setters look up views, so they only
 * work once onCreate has set the layout, that is, after the dialog is shown. Confirm checks the
 * typed price against the cost price and the rate, then invokes the callback and dismisses the
 * dialog.
 */
package com.tallafen.banji.widget

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.utils.MoneyValueFilter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils

class ChangePriceDialog(context: Context) : Dialog(context, R.style.TranslucentDialog) {

    /**
     * Set through changePriceCallBack; if it stays null, a valid confirm only dismisses the
     * dialog.
     */
    private var changePriceClick: ((isJoin: Boolean, salePrice: String) -> Unit)? = null

    private var isJoin: Boolean = false
    private var salePriceRate: String = ""
    private var cotPrice: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_dialog_goods_change_price_layout)

        // Makes the window 80% of the display width, so a 1080-pixel-wide screen gives 864 pixels,
        // centered on screen.
        window!!.run {
            val params = attributes
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            params.width = (dm.widthPixels * 0.8).toInt()
            params.gravity = Gravity.CENTER
            attributes = params
        }

        // Limits what can be typed into the price field.
        findViewById<EditText>(R.id.et_money).filters = arrayOf(moneyFilter)

        findViewById<ImageView>(R.id.iv_is).setOnClickListener {
            isJoin = true
            setImageSelct()
        }

        findViewById<TextView>(R.id.tv_is).setOnClickListener {
            isJoin = true
            setImageSelct()
        }

        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }

        findViewById<ImageView>(R.id.iv_no).setOnClickListener {
            isJoin = false
            setImageSelct()
        }

        findViewById<TextView>(R.id.tv_no).setOnClickListener {
            isJoin = false
            setImageSelct()
        }

        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            if (findViewById<EditText>(R.id.et_money).text.isNullOrBlank()) {
                ToastUtils.showCenter(context, "请输入销售价")
                return@setOnClickListener
            }

            val money =
                StringUtil.checkStringBlankDouble(findViewById<EditText>(R.id.et_money).text.trim().toString())
            val costingPrice = StringUtil.checkStringBlankDouble(cotPrice)
            val salePriceRate = StringUtil.checkStringBlankDouble(salePriceRate)

            // A parsed value of exactly zero is rejected before the cost checks run.
            if (money == 0.0) {
                ToastUtils.showCenter(context, "销售价需大于0")
                return@setOnClickListener
            }

            // The check uses strict less-than, so a price equal to the threshold passes. For
            // example, with cost 10 and rate 1.5, joining needs at least 15, so 14.9 is rejected;
            // without joining, anything from 10 up passes.
            if (isJoin) {
                if (money < (costingPrice * salePriceRate)) {
                    ToastUtils.showCenter(context, "参与分销时，对c销售价需大于成本价的${salePriceRate} 倍")
                    return@setOnClickListener
                }
            } else {
                if (money < costingPrice) {
                    ToastUtils.showCenter(context, "销售价需大于成本价")
                    return@setOnClickListener
                }
            }

            // The price is passed on as the Double's text, so an input of 15 is delivered as
            // "15.0".
            changePriceClick?.invoke(isJoin, money.toString())
            dismiss()
        }

    }


    private val moneyFilter: MoneyValueFilter by lazy {
        MoneyValueFilter()
    }

    fun changePriceCallBack(sureClick: ((isJoin: Boolean, salePrice: String) -> Unit)? = null) {
        this.changePriceClick = sureClick
    }


    /**
     * Keeps the raw string for the confirm check and shows it with a currency prefix.
     */
    fun setCostingPrice(price: String) {
        cotPrice = price
        findViewById<TextView>(R.id.tv_costing_price).text = context.getString(R.string.yuan) + price
    }


    fun setSalePrice(salePrice: String) {
        findViewById<EditText>(R.id.et_money).setText(salePrice)
    }

    /**
     * Stores the rate used in the joining check and shows the same rule text that confirm toasts
     * on failure.
     */
    fun setSalePriceRate(salePriceRate: String) {
        this.salePriceRate = salePriceRate
        findViewById<TextView>(R.id.tv_sale_price_mark).text =
            "参与分销时，对c销售价需大于成本价的${salePriceRate} 倍"
    }

    fun setIsJoin(isJoin: Boolean) {
        this.isJoin = isJoin
        setImageSelct()
    }

    /**
     * Exactly one of the two marks shows as selected: iv_is when isJoin is true, iv_no otherwise.
     */
    private fun setImageSelct() {
        findViewById<ImageView>(R.id.iv_no).setImageResource(
            if (isJoin) R.mipmap.icon_oval_yellow_unselect else R.mipmap.icon_oval_yellow_select
        )
        findViewById<ImageView>(R.id.iv_is).setImageResource(
            if (isJoin) R.mipmap.icon_oval_yellow_select else R.mipmap.icon_oval_yellow_unselect
        )
    }

}
