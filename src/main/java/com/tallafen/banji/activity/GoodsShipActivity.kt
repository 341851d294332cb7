/*
 * Lets a merchant ship an order's goods. The goods are loaded by order id, and each row's method,
 * carrier and tracking number are edited in dialogs that write straight into that row's
 * OrderShipGoods object; submitting posts the whole list. intentActivity returns the Intent
 * instead of starting it, so the caller picks how to launch the screen, and a successful post sets
 * RESULT_OK and finishes. The submit button stays disabled while a post is pending, and only
 * shipGoodsError enables it again.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.GoodsShipAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.OrderShipBean
import com.tallafen.banji.bean.OrderShipGoods
import com.tallafen.banji.bean.PostShipGoodsBean
import com.tallafen.banji.contract.GoodsShipContract
import com.tallafen.banji.presenter.GoodsShipPresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.ToastUtils
import com.tallafen.banji.widget.SelectTransCompanyBottomDialog
import kotlinx.android.synthetic.main.activity_goods_ship.*

/**
 * 商家发货：每件商品选择物流方式；快递发货还要填物流公司和单号。发货成功后返回 RESULT_OK。
 */
class GoodsShipActivity : BaseTitleActivity<GoodsShipContract.GoodsShipPresenter>(),
    GoodsShipContract.GoodsShipView<GoodsShipContract.GoodsShipPresenter> {

    companion object {
        fun intentActivity(mContext: Context, orderId: String): Intent {
            val intent = Intent(mContext, GoodsShipActivity::class.java)
            intent.putExtra("SHIP_ORDER_ID", orderId)
            return intent
        }
    }

    /**
     * The index is the goods' methodType: only 0 needs a company and a tracking number.
     */
    private val methodNames = arrayOf("快递发货", "商家配送", "无需物流")

    private val orderId by lazy { intent.getStringExtra("SHIP_ORDER_ID") ?: "" }
    private val goodsShipAdapter by lazy { GoodsShipAdapter(this) }
    private val transCompanyDialog by lazy { SelectTransCompanyBottomDialog(this) }
    // The carrier dialog's callback gets no row, so the row that opened the dialog is stored here
    // before show and read back in the callback.
    private var companyPosition = 0

    override fun getContentView(): Int = R.layout.activity_goods_ship

    override fun initView() {
        setHeadTitle("发货")
        rv_goods_ship.layoutManager = LinearLayoutManager(this)
        rv_goods_ship.adapter = goodsShipAdapter
        // field 0 picks the method, 1 opens the carrier dialog and 2 edits the tracking number.
        goodsShipAdapter.itemCallBack { position, field ->
            val goods = goodsShipAdapter.dataList[position]
            when (field) {
                0 -> chooseMethod(goods, position)
                1 -> {
                    companyPosition = position
                    transCompanyDialog.show()
                }
                2 -> inputTrackingNum(goods, position)
            }
        }
        transCompanyDialog.transCompanyCallBack { companyName, code ->
            val goods = goodsShipAdapter.dataList[companyPosition]
            goods.codeName = companyName
            // A null code is stored as empty, so the submit check still finds it blank.
            goods.code = code ?: ""
            goodsShipAdapter.notifyItemChanged(companyPosition)
        }
        tv_goods_ship_submit.setOnClickListener { shipGoods() }
    }

    override fun initData() {
        presenter = GoodsShipPresenter(this)
        presenter.getShipGoodsDetails(orderId)
    }

    private fun chooseMethod(goods: OrderShipGoods, position: Int) {
        AlertDialog.Builder(this)
            .setTitle("物流方式")
            .setItems(methodNames) { _, which ->
                goods.methodType = which
                goods.methodPosition = which
                goods.methodName = methodNames[which]
                goodsShipAdapter.notifyItemChanged(position)
            }
            .show()
    }

    private fun inputTrackingNum(goods: OrderShipGoods, position: Int) {
        val editText = EditText(this)
        editText.setText(goods.tracking_num)
        AlertDialog.Builder(this)
            .setTitle("物流单号")
            .setView(editText)
            .setNegativeButton("取消", null)
            .setPositiveButton("确定") { _, _ ->
                goods.tracking_num = editText.text.toString().trim()
                goodsShipAdapter.notifyItemChanged(position)
            }
            .show()
    }

    private fun shipGoods() {
        val goodsList = goodsShipAdapter.dataList
        // Rows are checked in list order and the first problem stops the submit; methodPosition -1
        // is the case where no method has been picked.
        goodsList.forEach {
            if (it.methodPosition == -1) {
                ToastUtils.showCenter(mContext, "请选择${it.goods_name}的物流方式")
                return
            }
            // Only express delivery (0) needs both a carrier code and a tracking number; other
            // methods pass with them blank.
            if (it.methodType == 0 && (StringUtil.isBlank(it.code) || StringUtil.isBlank(it.tracking_num))) {
                ToastUtils.showCenter(mContext, "请填写${it.goods_name}的物流公司和物流单号")
                return
            }
        }
        // Disabling the button blocks a second post until shipGoodsSuccess finishes the screen or
        // shipGoodsError enables it again.
        tv_goods_ship_submit.isEnabled = false
        presenter.postShipGoods(PostShipGoodsBean(orderId, goodsList))
    }

    override fun shipGoodsDetailsSuccess(orderShipBean: OrderShipBean) {
        goodsShipAdapter.update(orderShipBean.data.goods_details, true)
    }

    override fun shipGoodsSuccess() {
        ToastUtils.showCenter(mContext, "发货成功")
        setResult(RESULT_OK)
        finish()
    }

    override fun shipGoodsError() {
        tv_goods_ship_submit.isEnabled = true
    }
}
