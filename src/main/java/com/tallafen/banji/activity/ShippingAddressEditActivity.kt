/*
 * Fills a form from the AddressAddBean passed in, or starts from an empty bean, and writes the
 * edits back into that same bean. An edited address therefore keeps its address_id and any fields
 * the form does not show. The region comes from AddressDialog, whose callback stores province,
 * city and region names in the bean. saveAddress checks the fields in order and, depending on the
 * flag, sends the bean to putAddressEdit or postAddressAdd; add, edit and delete success all
 * finish with RESULT_OK.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.AddressAddBean
import com.tallafen.banji.bean.AddressCodeBean
import com.tallafen.banji.contract.ShippingAddressEditContract
import com.tallafen.banji.presenter.ShippingAddressEditPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.address.AddressDataManager
import com.tallafen.banji.widget.address.AddressDialog
import kotlinx.android.synthetic.main.activity_shipping_address_edit.*

/**
 * @Title: 收货地址 新增/编辑。Every successful save or delete ends with RESULT_OK so the list
 * reloads.
 */
class ShippingAddressEditActivity :
    BaseTitleActivity<ShippingAddressEditContract.ShippingAddressEditPresenter>(),
    ShippingAddressEditContract.ShippingAddressEditView<ShippingAddressEditContract.ShippingAddressEditPresenter>,
    AddressDialog.AdressResultCallBack {

    companion object {
        /**
         * @param flag true 编辑 bean 里的地址，false 新增地址
         */
        fun intentActivity(mContext: Context, bean: AddressAddBean?, flag: Boolean): Intent {
            val intent = Intent(mContext, ShippingAddressEditActivity::class.java)
            // bean may be null when adding.
            intent.putExtra("ADDRESS_EDIT_BEAN", bean)
            intent.putExtra("ADDRESS_EDIT_FLAG", flag)
            return intent
        }
    }

    // Without the flag the screen adds a new address.
    private val isEdit by lazy { intent.getBooleanExtra("ADDRESS_EDIT_FLAG", false) }

    // initData replaces this with the passed bean when one is present.
    private var addressAddBean = AddressAddBean()

    // Built on the first region tap; it reports the picked names back to adressClick.
    private val addressDialog by lazy {
        AddressDialog(this, AddressDataManager()).apply {
            setAdressResultCallBack(this@ShippingAddressEditActivity)
        }
    }

    override fun getContentView(): Int = R.layout.activity_shipping_address_edit

    override fun initView() {
        setHeadTitle(if (isEdit) "编辑收货地址" else "新增收货地址")
        tv_address_edit_delete.visibility = if (isEdit) View.VISIBLE else View.GONE
        tv_address_edit_region.setOnClickListener { addressDialog.show() }
        tv_address_edit_save.setOnClickListener { saveAddress() }
        tv_address_edit_delete.setOnClickListener {
            DialogUtils.showDeleteDialog(this, "是否删除该条地址") {
                presenter.deleteAddress(addressAddBean.address_id ?: "")
            }
        }
    }

    override fun initData() {
        presenter = ShippingAddressEditPresenter(this)
        // Without a bean the form stays empty and the new empty bean is kept.
        intent.getParcelableExtra<AddressAddBean>("ADDRESS_EDIT_BEAN")?.let { bean ->
            addressAddBean = bean
            et_address_edit_name.setText(bean.receive_name)
            et_address_edit_phone.setText(bean.phone)
            // Null parts are left out, so a null region shows just province and city.
            tv_address_edit_region.text = "${bean.province ?: ""}${bean.city ?: ""}${bean.region ?: ""}"
            et_address_edit_address.setText(bean.address)
            // "1" marks the default address, the same value saveAddress writes.
            cb_address_edit_default.isChecked = bean.is_default == "1"
        }
    }

    private fun saveAddress() {
        val name = et_address_edit_name.text.toString().trim()
        val phone = et_address_edit_phone.text.toString().trim()
        val address = et_address_edit_address.text.toString().trim()
        // Only the first failing check shows a toast: a blank name together with a bad phone
        // reports only the name.
        when {
            StringUtil.isBlank(name) -> ToastUtils.showCenter(mContext, "请输入收货人姓名")
            !StringUtil.checkMobilePhone(phone) -> ToastUtils.showCenter(mContext, "请输入正确的手机号")
            // The region is checked on the bean, not on the label, so it must come from the dialog
            // or from the passed bean.
            StringUtil.isBlank(addressAddBean.region) -> ToastUtils.showCenter(mContext, "请选择所在地区")
            StringUtil.isBlank(address) -> ToastUtils.showCenter(mContext, "请输入详细地址")
            else -> {
                // The user id is read from shared preferences at save time.
                addressAddBean.userId = SharePreferencesUtil.getString(mContext, "USER_USER_ID")
                addressAddBean.receive_name = name
                addressAddBean.phone = phone
                addressAddBean.address = address
                addressAddBean.is_default = if (cb_address_edit_default.isChecked) "1" else "0"
                if (isEdit) presenter.putAddressEdit(addressAddBean) else presenter.postAddressAdd(addressAddBean)
            }
        }
    }

    /**
     * The address list shows province, city and region as names, so the names are kept.
     */
    override fun adressClick(county: String, city: String, area: String) {
        // The three names map to province, city and region in that order, and the label joins them
        // without separators.
        addressAddBean.province = county
        addressAddBean.city = city
        addressAddBean.region = area
        tv_address_edit_region.text = "$county$city$area"
    }

    override fun adressCodeClick(county: String, city: String, area: String) {
    }

    override fun regionCodeSuccess(addressCodeBean: AddressCodeBean) {
    }

    override fun addressAddSuccess() {
        backToList()
    }

    override fun addressEditSuccess() {
        backToList()
    }

    override fun deleteAddressSuccess() {
        backToList()
    }

    // Shared by add, edit and delete success.
    private fun backToList() {
        setResult(RESULT_OK)
        finish()
    }
}
