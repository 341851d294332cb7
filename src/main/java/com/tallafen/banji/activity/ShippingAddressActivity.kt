/*
 * Shows the user's shipping addresses in a list and lets them add, edit or delete an address, or,
 * in choose mode, pick one and hand it back to the caller. initData creates the presenter and asks
 * for the list, and the presenter answers through addressListDataSuccess and deleteAddressSuccess.
 * Both callbacks update the adapter and then switch between the list and the empty view. Adding or
 * editing opens ShippingAddressEditActivity for a result and reloads the whole list only on
 * RESULT_OK. A delete removes just the row whose position was stored before the request was sent.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.ShippingAddressAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.AddressAddBean
import com.tallafen.banji.bean.AddressListBean
import com.tallafen.banji.bean.AddressListData
import com.tallafen.banji.contract.ShippingAddressContract
import com.tallafen.banji.presenter.ShippingAddressPresenter
import com.tallafen.banji.utils.DialogUtils
import kotlinx.android.synthetic.main.app_activity_shipping_address.*

/**
 * @Title: 收货地址
 */
class ShippingAddressActivity :
    BaseTitleActivity<ShippingAddressContract.ShippingAddressPresenter>(),
    ShippingAddressContract.ShippingAddressView<ShippingAddressContract.ShippingAddressPresenter> {

    companion object {
        /**
         * @param isAddressChoose true 选择收货地址
         */
        fun intentActivity(mContext: Context, isAddressChoose: Boolean? = false): Intent {
            val intent = Intent(mContext, ShippingAddressActivity::class.java)
            // The key must match the one initView reads; if isAddressChoose is passed as null,
            // getBooleanExtra falls back to false there.
            intent.putExtra("ADDRESS_IS_CHOOSE", isAddressChoose)
            return intent
        }
    }

    private var isAddressChoose: Boolean = false

    private val shippingAddressAdapter: ShippingAddressAdapter by lazy {
        ShippingAddressAdapter(this)
    }

    // Holds the row index of the pending delete. It is set when the user confirms the dialog and
    // read by deleteAddressSuccess; each new confirmation overwrites it.
    private var itemPosition = 0

    override fun getContentView(): Int =
        R.layout.app_activity_shipping_address

    override fun initView() {
        setHeadTitle("\u6536\u8d27\u5730\u5740")
        isAddressChoose = intent.getBooleanExtra("ADDRESS_IS_CHOOSE", false)

        rv_shipping_address.layoutManager = LinearLayoutManager(this)
        rv_shipping_address.adapter = shippingAddressAdapter
        // The second lambda argument picks the action in the when below, not a row index: 0 opens
        // the editor, 1 is a plain tap.
        shippingAddressAdapter.itemCallBack { addressData: AddressListData, position: Int ->

            val bean = AddressAddBean().apply {
                this.address_id = addressData.address_id
                this.receive_name = addressData.receive_name
                this.phone = addressData.receive_phone
                this.province = addressData.province
                this.city = addressData.city
                this.region = addressData.region
                this.address = addressData.address
                this.is_default = addressData.is_default
            }
            when (position) {
                0 -> { // 编辑
                    // Passing the bean with true opens the editor on an existing address; the list
                    // is refetched only when the editor reports RESULT_OK.
                    addDisposable(
                        this.avoidOnResult
                            .startForResult(
                                ShippingAddressEditActivity.intentActivity(
                                    this,
                                    bean,
                                    true
                                )
                            )
                            .filter { it.resultCode == Activity.RESULT_OK }
                            .subscribe { presenter.getAddressListData() }
                    )
                }
                1 -> { // 点击条目
                    // Outside choose mode a tap does nothing.
                    if (isAddressChoose) {
                        val intent = Intent()
                        // The caller reads the chosen address under this key from the result
                        // intent.
                        intent.putExtra("ADDRESS_EDIT_DATA", bean)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
        shippingAddressAdapter.itemLongCallBack { id: String, position: Int ->
            DialogUtils.showDeleteDialog(
                this,
                "\u662f\u5426\u5220\u9664\u8be5\u6761\u5730\u5740"
            ) {
                // The position is saved before the request so the success callback knows which row
                // to drop.
                this.itemPosition = position
                this.presenter.deleteAddress(id)
            }
        }

        tv_shipping_address_add_btn.setOnClickListener {
            // Passing null with false opens the editor with no existing address; the list reloads
            // on RESULT_OK, as for edits.
            addDisposable(
                this.avoidOnResult
                    .startForResult(ShippingAddressEditActivity.intentActivity(this, null, false))
                    .filter { it.resultCode == Activity.RESULT_OK }
                    .subscribe { presenter.getAddressListData() }
            )
        }
    }

    override fun initData() {
        this.presenter = ShippingAddressPresenter(this)
        this.presenter.getAddressListData()
    }

    override fun addressListDataSuccess(addressListBean: AddressListBean) {
        // Replaces the adapter's whole list with the server response.
        shippingAddressAdapter.dataList = addressListBean.data
        showEmpty()
    }

    override fun deleteAddressSuccess() {
        shippingAddressAdapter.dataList.removeAt(itemPosition)
        shippingAddressAdapter.notifyItemRemoved(itemPosition)
        // Rows after the removed one shift up, so they are rebound. For example, deleting index 1
        // from 5 rows leaves 4, and the range (1, 3) covers indices 1 to 3.
        shippingAddressAdapter.notifyItemRangeChanged(
            itemPosition,
            shippingAddressAdapter.dataList.size - itemPosition
        )
        showEmpty()
    }

    /**
     * 是否显示缺省页
     */
    private fun showEmpty() {
        // The empty view replaces the list whenever the adapter reports no items, after both a
        // load and a delete.
        if (shippingAddressAdapter.itemCount > 0) {
            tv_shipping_address_empty.visibility = View.GONE
            rv_shipping_address.visibility = View.VISIBLE
        } else {
            tv_shipping_address_empty.visibility = View.VISIBLE
            rv_shipping_address.visibility = View.GONE
        }
    }
}
