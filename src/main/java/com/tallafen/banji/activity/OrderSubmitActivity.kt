/*
 * Order confirmation screen that takes the cart's store groups and goods total from its intent,
 * shows install fees, member discount and the amount to pay, and submits the order. Totals are
 * worked out in initData; the presenter then loads addresses into successAddressData, and the
 * address picker can replace that choice. The submit tap sends either a spike order, which is
 * polled through successSpikeOrder and successSecOrderStatus, or a normal order built from
 * per-goods maps and a per-store coupon map. The fields fees, position and goodsList are shared
 * between the coupon dialog, setMoneyUi and submit.
 */
package com.tallafen.banji.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.util.ArrayMap
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.AddressAddBean
import com.tallafen.banji.bean.AddressListBean
import com.tallafen.banji.bean.ImportOrderBean
import com.tallafen.banji.bean.ImportOrderPostBean
import com.tallafen.banji.bean.SecOrderPostBean
import com.tallafen.banji.bean.SecOrderStatusBean
import com.tallafen.banji.bean.ShopCarTrolley
import com.tallafen.banji.contract.OrderSubmitContract
import com.tallafen.banji.presenter.OrderSubmitPresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.CouponBottomDialog
import com.tallafen.banji.widget.GoodsContentDialog
import java.io.Serializable
import java.math.BigDecimal
import java.math.RoundingMode
import org.greenrobot.eventbus.EventBus

/**下单界面*/
class OrderSubmitActivity : BaseTitleActivity<OrderSubmitContract.OrderSubmitPresenter>(),
    OrderSubmitContract.OrderSubmitView<OrderSubmitContract.OrderSubmitPresenter> {
    private val mAdapter by lazy { OrderSubmitAdapter(this) }

    /**
     * Store groups read from the intent in initData. The code after that uses !!, so it assumes
     * initData has filled this field.
     */
    private var mData: MutableList<ShopCarTrolley>? = null

    /**
     * The three customer fields are filled by successAddressData or by the address picker result.
     * Submit is refused while customerAddress is blank.
     */
    private var customerName: String = ""
    private var customerPhone: String = ""
    private var customerAddress: String = ""
    private var allPrice = ""
    /**
     * Index into mData of the group whose coupon dialog was opened last. It stays -1 until the
     * first coupon tap, and useCouponCallBack indexes mData with it.
     */
    private var position = -1
    /**
     * Key returned by the spike order request and reused for every status poll.
     */
    private var orderKey = ""

    /**
     * After initData this is the payable total before coupons. In spike mode it equals allPrice.
     * Otherwise it is install fees plus allPrice: two goods with erection 1, erection_price 10 and
     * sale_num 2 give 20, and allPrice "100" then gives 120.
     */
    private var fees = 0.0
    /**
     * Sum of discount times sale_num over all goods. It is only shown in a label and is never
     * subtracted from fees.
     */
    private var vipDiscountMoney = 0.0
    /**
     * Reused both to feed the coupon dialog and to build the submit request, so each of those
     * paths clears it first.
     */
    private var goodsList = ArrayList<ArrayMap<String, Any>>()
    private val couponDialog by lazy { CouponBottomDialog(this, true) }
    /**
     * Coupon ids keyed by store_id and sent with a normal order.
     */
    private var couponMap = ArrayMap<String, Any>()
    private val goodsRemarkDialog by lazy { GoodsContentDialog(mContext) }

    companion object {
        /**
         * The list is cast to Serializable, so the runtime list must implement it (an ArrayList
         * does) or the cast throws. roomId defaults to -1, meaning no room.
         */
        fun intentActivity(
            context: Context,
            mData: List<ShopCarTrolley>,
            allPrice: String,
            roomId: Int = -1
        ) {
            val intent = Intent(context, OrderSubmitActivity::class.java)
            intent.putExtra("DATA_LIST", mData as Serializable)
            intent.putExtra("GOODS_ALL_PRICE", allPrice)
            intent.putExtra("CLOUD_HOME_ROOM_ID_KEY", roomId)
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily at submit time. Values of 0 or less are sent as 0.
     */
    private val cloudHomeRoomId: Int by lazy { intent.getIntExtra("CLOUD_HOME_ROOM_ID_KEY", -1) }

    override fun initView() {
        setHeadTitle(getString(R.string.order_submit_str))
        // Cleared here and filled in initData once the totals are known.
        findViewById<TextView>(R.id.tv_order_submit_money).text = ""
        findViewById<RecyclerView>(R.id.rv_list).apply {
            layoutManager = LinearLayoutManager(this@OrderSubmitActivity)
            adapter = mAdapter
            isNestedScrollingEnabled = false
            //设置固定大小
            setHasFixedSize(true)
            //不获取焦点
            isFocusableInTouchMode = false
        }
        couponDialog.setTitle("店铺优惠券")
    }

    override fun initData() {
        // Unchecked cast of the intent extra. If the extra is missing, the !! on the next line
        // throws.
        mData = intent.getSerializableExtra("DATA_LIST") as MutableList<ShopCarTrolley>?
        allPrice = intent.getStringExtra("GOODS_ALL_PRICE") ?: ""
        // One spike group is enough to switch the whole screen to spike mode, which hides the fee
        // and coupon section.
        if (mData!!.any { it.store_template == "spike" }) {
            findViewById<ConstraintLayout>(R.id.cl_content).visibility = View.GONE
            val money = findViewById<TextView>(R.id.tv_order_submit_money)
            // The shown amount is allPrice cut to two decimals with FLOOR, so "12.349" displays as
            // 12.34.
            money.text = StringUtil.spanMoneyFontSize(
                mContext,
                BigDecimal.valueOf(StringUtil.checkStringBlankDouble(allPrice)).setScale(2, RoundingMode.FLOOR).toPlainString(),
                money.textSize
            )
            mAdapter.isSpike = true
            // Spike mode adds no install fees, so the payable total is the raw allPrice.
            fees = StringUtil.checkStringBlankDouble(allPrice)
        } else {
            findViewById<ConstraintLayout>(R.id.cl_content).visibility = View.VISIBLE
            mData?.let { list ->
                list.forEach {
                    // Only goods with erection 1 carry an install fee, and each one counts
                    // erection_price times sale_num.
                    fees += it.goods_list.filter { goods -> goods.erection == 1 }
                        .sumOf { p -> p.erection_price * p.sale_num } //安装费
                    vipDiscountMoney += it.goods_list.sumOf { p ->
                        StringUtil.checkStringBlankDouble(
                            p.discount
                        ) * p.sale_num
                    }
                }
            }
            // Both sums go through StringUtil.formatValue before being shown and reused.
            vipDiscountMoney = StringUtil.formatValue(vipDiscountMoney)
            fees = StringUtil.formatValue(fees)
            findViewById<TextView>(R.id.tv_install_money).text =
                StringUtil.spanMoney(getString(R.string.yuan) + fees, 10)
            // The addition goes through BigDecimal so that, for example, 0.1 plus 0.2 gives 0.3
            // rather than the double sum 0.30000000000000004.
            fees = BigDecimal.valueOf(fees).add(BigDecimal.valueOf(StringUtil.checkStringBlankDouble(allPrice))).toDouble()
            findViewById<TextView>(R.id.tv_order_all_money).text =
                StringUtil.spanMoney(getString(R.string.yuan) + fees, 10)
            // This counts store groups in mData, not single goods.
            findViewById<TextView>(R.id.tv_all_num).text = '共' + mData?.size.toString() + '件'
            setTypeFace(findViewById(R.id.tv_order_all_money))
            setTypeFace(findViewById(R.id.tv_all_coupon))
            val money = findViewById<TextView>(R.id.tv_order_submit_money)
            // The same two-decimal FLOOR formatting as spike mode, applied to fees.
            money.text = StringUtil.spanMoneyFontSize(
                mContext,
                BigDecimal.valueOf(fees).setScale(2, RoundingMode.FLOOR).toPlainString(), money.textSize
            )
        }
        // The presenter is created only after the totals are set. getAddress answers through
        // successAddressData.
        presenter = OrderSubmitPresenter(this)
        presenter.getAddress()
        mAdapter.setDataList(mData)
        val tv = findViewById<TextView>(R.id.tv_vip_discount_title)
        // In spike mode vipDiscountMoney stays 0.0, so this label is always hidden there.
        tv.visibility = if (vipDiscountMoney != 0.0) View.VISIBLE else View.GONE
        tv.text = "(*会员已优惠${
            StringUtil.spanMoney(
                getString(R.string.yuan) + vipDiscountMoney,
                10
            )
        })"
    }

    override fun initListener() {
        super.initListener()
        /**导入订单*/
        findViewById<TextView>(R.id.tv_import_order).setOnClickListener {
            // An address must be chosen first, because every order request carries
            // customerAddress.
            if (customerAddress.isBlank()) {
                showToast(getString(R.string.plz_select_receive_address_info))
                return@setOnClickListener
            }
            // Both collections are cleared so that earlier taps or the coupon dialog do not leave
            // stale or duplicate entries.
            goodsList.clear()
            couponMap.clear()
            mData?.takeIf { it.isNotEmpty() }?.let { list ->
                if (list.any { it.store_template == "spike" }) {
                    // A spike order takes coupon, store and remark from the first group only, and
                    // sends allPrice as the amount.
                    presenter.postSpikeOrder(
                        SecOrderPostBean(
                            customerAddress,
                            customerPhone,
                            customerName,
                            list[0].couponMoney ?: "",
                            list[0].couponId,
                            list[0].exist_coupon,
                            list[0].store_id,
                            allPrice,
                            list[0].orderRemark,
                        )
                    )
                } else {
                    // Each goods item becomes one map. remarks is taken from its group's
                    // orderRemark, so every item in a group shares that text.
                    list.forEach { bean ->
                        bean.goods_list.forEach {
                            val map = ArrayMap<String, Any>()
                            map["goods_id"] = it.goods_id
                            map["num"] = it.num
                            map["type"] = "single"
                            map["is_gift"] = it.is_gift.toString()
                            map["store_id"] = it.store_id
                            map["sale_num"] = it.sale_num.toString()
                            map["attr_list"] = it.attr_list
                            map["item_id"] = it.item_id
                            map["remarks"] = bean.orderRemark
                            goodsList.add(map)
                        }
                        // Only groups with a chosen coupon are sent. Two groups with the same
                        // store_id keep the later coupon.
                        if (!bean.couponId.isNullOrBlank()) {
                            couponMap[bean.store_id] = bean.couponId
                        }
                    }
                    presenter.postOrder(
                        ImportOrderPostBean(
                            if (cloudHomeRoomId > 0) cloudHomeRoomId else 0,
                            customerName,
                            customerPhone,
                            customerAddress,
                            goodsList,
                            couponMap
                        )
                    )
                }
            }
        }
        mAdapter.run {
            // Stores the tapped group's index for useCouponCallBack, then fills goodsList with
            // that group's goods (without remarks) so the dialog can load coupons that fit them.
            couponCallBack { pos, data ->
                position = pos
                goodsList.clear()
                data.goods_list.forEach {
                    val map = ArrayMap<String, Any>()
                    map["goods_id"] = it.goods_id
                    map["num"] = it.num
                    map["type"] = "single"
                    map["is_gift"] = it.is_gift.toString()
                    map["store_id"] = it.store_id
                    map["sale_num"] = it.sale_num.toString()
                    map["attr_list"] = it.attr_list
                    map["item_id"] = it.item_id
                    goodsList.add(map)
                }
                couponDialog.apply {
                    setGoodslist(goodsList)
                    setStoreId(data.store_id)
                    loadMyCoupon()
                    show()
                }
            }
            // Each time the remark dialog opens, a fresh callback is set that writes the text into
            // the tapped group and redraws only that row.
            remarkCallBack { pos, data ->
                goodsRemarkDialog.run {
                    show()
                    goodsContentCallBack {
                        data.orderRemark = it
                        mAdapter.notifyItemChanged(pos)
                    }
                }
            }
        }
        // Only the first coupon in the list is applied, to the group at position. An empty
        // selection leaves everything unchanged.
        couponDialog.useCouponCallBack {
            if (it.isNotEmpty()) {
                mData!![position].apply {
                    couponId = it[0].unique_id
                    couponMoney = it[0].discount_limit
                }
                mAdapter.notifyDataSetChanged()
                // The payable amount is worked out again from fees and the coupons of all groups.
                setMoneyUi()
            }
        }
        findViewById<ConstraintLayout>(R.id.cl_address_bg).setOnClickListener {
            // Opens the address list in pick mode. Only RESULT_OK results get through the filter,
            // and the chosen address comes back under ADDRESS_EDIT_DATA.
            getAvoidOnResult().startForResult(ShippingAddressActivity.intentActivity(mContext, true)).filter { it.resultCode == Activity.RESULT_OK }
                .subscribe { result ->
                    val addressBean: AddressAddBean? =
                        result.data.getParcelableExtra("ADDRESS_EDIT_DATA")
                    // The address block is shown even when the extra is null. In that case the
                    // customer fields keep their earlier values.
                    findViewById<Group>(R.id.group_address).visibility = View.VISIBLE
                    findViewById<Group>(R.id.group_address).requestLayout()
                    findViewById<TextView>(R.id.tv_add_receive_address).visibility = View.GONE
                    addressBean?.run {
                        // The full address is province, city, region and detail joined without
                        // separators. A null name or phone becomes an empty string.
                        customerAddress = province + city + region + address
                        customerName = receive_name ?: ""
                        customerPhone = phone ?: ""
                        findViewById<TextView>(R.id.tv_province_city_district).text =
                            province + city + region
                        findViewById<TextView>(R.id.tv_address_details).text = address
                        findViewById<TextView>(R.id.tv_person_name).text = receive_name
                        findViewById<TextView>(R.id.tv_phone).text = phone
                        findViewById<TextView>(R.id.tv_address_default).visibility =
                            if (is_default == "1") View.VISIBLE else View.GONE

                    }
                }

        }
        findViewById<TextView>(R.id.tv_add_receive_address).setOnClickListener {
            // Same pick flow as the address card above, started from the add-address prompt.
            getAvoidOnResult().startForResult(ShippingAddressActivity.intentActivity(mContext, true)).filter { it.resultCode == Activity.RESULT_OK }
                .subscribe { result ->
                    val addressBean: AddressAddBean? =
                        result.data.getParcelableExtra("ADDRESS_EDIT_DATA")
                    findViewById<Group>(R.id.group_address).visibility = View.VISIBLE
                    findViewById<Group>(R.id.group_address).requestLayout()
                    findViewById<TextView>(R.id.tv_add_receive_address).visibility = View.GONE
                    addressBean?.run {
                        customerAddress = province + city + region + address
                        customerName = receive_name ?: ""
                        customerPhone = phone ?: ""
                        findViewById<TextView>(R.id.tv_province_city_district).text =
                            province + city + region
                        findViewById<TextView>(R.id.tv_address_details).text = address
                        findViewById<TextView>(R.id.tv_person_name).text = receive_name
                        findViewById<TextView>(R.id.tv_phone).text = phone
                        findViewById<TextView>(R.id.tv_address_default).visibility =
                            if (is_default == "1") View.VISIBLE else View.GONE

                    }
                }
        }
    }

    /**
     * Sums couponMoney over all groups, treating blank as zero, and subtracts it from fees. For
     * example, fees 120 with coupons "10" and "5" gives 15.0, and StringUtil.getSubtractMoney is
     * given "120.0" and "15.0".
     */
    private fun setMoneyUi() {
        val needPayFees = fees
        val couponMoney = mData!!.sumOf { StringUtil.checkStringBlankDouble(it.couponMoney) }
        findViewById<TextView>(R.id.tv_all_coupon).text = StringUtil.spanMoney("¥$couponMoney", 10)
        findViewById<TextView>(R.id.tv_order_submit_money).apply {
            text = StringUtil.spanMoneyFontSize(
                mContext,
                StringUtil.getSubtractMoney(
                    needPayFees.toString(),
                    couponMoney.toString()
                ), textSize
            )
        }
    }

    override fun getContentView(): Int {
        return R.layout.app_activity_order_submit_layout
    }

    /**
     * Broadcasts IMPORT_ORDER_SUCCESS on EventBus, opens the pay screen with the returned amount
     * and order ids when data is present, and closes this screen in every case.
     */
    override fun successImport(importOrderBean: ImportOrderBean?) {
        showToast(getString(R.string.import_order_success))
        EventBus.getDefault().post("IMPORT_ORDER_SUCCESS")
        importOrderBean?.run {
            data?.run {
                PayOrderActivity.intentActivity(
                    this@OrderSubmitActivity,
                    mData,
                    all_amount,
                    ret_order_id_list,
                    ""
                )
            }

        }

        finish()
    }

    override fun successAddressData(addressListBean: AddressListBean?) {
        // Only addresses marked as default are used. If none is found, the add-address prompt is
        // shown instead.
        val data = addressListBean?.data?.filter { it.is_default == "1" }
        if (data.isNullOrEmpty()) {
            findViewById<Group>(R.id.group_address).visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_receive_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_address_default).visibility = View.GONE
        } else {
            findViewById<Group>(R.id.group_address).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_address_default).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_receive_address).visibility = View.GONE
            // If more than one default comes back, each one overwrites the last, so the final one
            // wins.
            data.forEach {
                customerAddress = it.province + it.city + it.region + it.address
                customerName = it.receive_name
                customerPhone = it.receive_phone
                findViewById<TextView>(R.id.tv_province_city_district).text =
                    it.province + it.city + it.region
                findViewById<TextView>(R.id.tv_address_details).text = it.address
                findViewById<TextView>(R.id.tv_person_name).text = it.receive_name
                findViewById<TextView>(R.id.tv_phone).text = it.receive_phone
                findViewById<TextView>(R.id.tv_address_default).visibility =
                    if (it.is_default == "1") View.VISIBLE else View.GONE

            }
        }
    }

    /**
     * The one-shot timer that starts spike status polling. It is cancelled in onDestroy.
     */
    private var timer: CountDownTimer? = null
    /**
     * Counts status polls for the current spike order.
     */
    private var askStatusTimes = 0

    /**
     * The countdown lasts 200 ms, shorter than its 1000 ms interval, so it acts as a short delay
     * before the first status poll. The counter is reset to 1 at that point.
     */
    override fun successSpikeOrder(orderKey: String) {
        this.orderKey = orderKey
        timer = object : CountDownTimer(200, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                //轮询次数
                askStatusTimes = 1
                presenter.getSecOrderStatus(orderKey)
            }
        }.start()
    }

    /**
     * Handles one poll result. "ing" polls again right away, "done" opens payment, and "error"
     * opens the failure result. Any other status, or a null body, stops polling with no screen
     * change.
     */
    override fun successSecOrderStatus(secOrderStatusBean: SecOrderStatusBean?) {
        secOrderStatusBean?.let { bean ->
            bean.data?.let { statusBean ->
                when (statusBean.status) {
                    "ing" -> {
                        // The count starts at 1 and the 14th "ing" reply pushes it to 15, so at
                        // most 14 status requests are sent before giving up.
                        askStatusTimes += 1
                        if (askStatusTimes < 15) {
                            presenter.getSecOrderStatus(orderKey)
                        } else {
                            // Gives up by showing the result screen with type 2 and closing this
                            // one, the same as for "error".
                            PayResultActivity.intentActivity(this, "", 2)
                            finish()
                        }
                    }
                    "done" -> {
                        // The order amount and ids come from the status result, not from the first
                        // spike response.
                        PayOrderActivity.intentActivity(
                            this,
                            mData,
                            statusBean.result.all_amount,
                            statusBean.result.ret_order_id_list,
                            ""
                        )
                        finish()
                    }
                    "error" -> {
                        PayResultActivity.intentActivity(this, "", 2)
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling the timer keeps a pending onFinish from calling the presenter after this
        // screen is destroyed.
        timer?.cancel()
        super.onDestroy()
    }
}
