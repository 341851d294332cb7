/*
 * Collects a return address for agreeing to a refund: tapping the address row opens a lazily built
 * AddressDialog, whose callback writes the chosen province, city and district into one TextView.
 * Submit checks that this text and the detail field are both non-blank, showing a centered toast
 * and stopping at the first empty one. It then hands the region text joined with the detail text
 * to the callback stored through refundDisagreeCallBack. initView must register this dialog as the
 * AddressDialog listener before a pick can fill the region text.
 */
package com.tallafen.banji.widget

import android.widget.LinearLayout
import android.widget.TextView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseCustomDialog
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.address.AddressDataManager
import com.tallafen.banji.widget.address.AddressDialog

//同意退款
class RefundAgreeDialog(viewable: Viewable) : BaseCustomDialog(viewable.targetActivity),
    AddressDialog.AdressResultCallBack {

    private var itemClick: ((/*地址*/String) -> Unit)? = null

    fun refundDisagreeCallBack(itemClick: ((String) -> Unit)? = null) {
        this.itemClick = itemClick
    }

    private val addressDialog: AddressDialog by lazy {
        AddressDialog(viewable, AddressDataManager())
    }

    override fun getDialogLayout(): Int {
        return R.layout.app_activity_refund_agree_layout
    }

    override fun initView() {
        addressDialog.setAdressResultCallBack(this)
        findViewById<LinearLayout>(R.id.ll_refund_agree_address).setOnClickListener {
            addressDialog.show()
        }
        findViewById<TextView>(R.id.tv_refund_agree_submit).setOnClickListener {
            if (StringUtil.isBlank(findViewById<TextView>(R.id.tv_refund_agree_address).text.toString())) {
                ToastUtils.showCenter(context, "请选择退货地址")
                return@setOnClickListener
            }
            if (StringUtil.isBlank(findViewById<ClearEditText>(R.id.tv_refund_agree_address_details).text.toString())) {
                ToastUtils.showCenter(context, "请输入详细地址")
                return@setOnClickListener
            }
            // The two parts are joined with no separator, so region text A plus details B gives
            // AB; nothing is sent when no callback was set.
            itemClick?.invoke(
                "${findViewById<TextView>(R.id.tv_refund_agree_address).text}${
                    findViewById<ClearEditText>(
                        R.id.tv_refund_agree_address_details
                    ).text
                }"
            )
        }
    }

    override fun adressClick(province: String?, city: String?, distruct: String?) {
        findViewById<TextView>(R.id.tv_refund_agree_address).text = "${province}${city}${distruct}"
    }

    override fun adressCodeClick(province: String?, city: String?, distruct: String?) {
    }


}
