/*
 * Shows the shopping cart as a paged list of store groups, each holding goods, and lets the user
 * select goods, see the total of the selection, and send that selection to checkout, to favorites,
 * or to deletion. onRefresh and onLoadmore ask the presenter for a page, and successShopCarData
 * stores the reply in mData and passes it to ShopCarAdapter. Adapter callbacks update the
 * store-level flags, then setUi and sumGoodsPrice redraw the select-all icon and the price. Edit,
 * collect and delete replies reload from page 1, so mData, page and isAllSelect are state shared
 * by every handler.
 */
package com.tallafen.banji.activity

import android.util.ArrayMap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tallafen.banji.R
import com.tallafen.banji.adapter.ShopCarAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.ShopCarBean
import com.tallafen.banji.bean.ShopCarCollectPostBean
import com.tallafen.banji.bean.ShopCarOptionPostBean
import com.tallafen.banji.bean.ShopCarTrolley
import com.tallafen.banji.contract.ShopCarContract
import com.tallafen.banji.presenter.ShopCarPresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.widget.CouponBottomDialog
import com.tallafen.banji.widget.GoodsAttrSelectDialog
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import kotlinx.android.synthetic.main.app_activity_shop_car.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Description:购物车总控
 */
class ShopCarActivity : BaseTitleActivity<ShopCarContract.ShopCarPresenter>(), ShopCarContract.ShopCarView<ShopCarContract.ShopCarPresenter>, SpringView.OnFreshListener {

    /**
     * Created on first use; all three selection callbacks are set on this one adapter in
     * initListener.
     */
    private val mAdapter: ShopCarAdapter by lazy { ShopCarAdapter(this as Viewable) }

    /**
     * One dialog serves every row, so which item it edits is tracked by goodsId, itemId and isGift
     * below.
     */
    private val attrDialog: GoodsAttrSelectDialog by lazy { GoodsAttrSelectDialog(this as Viewable, true) }

    //总钱数
    private var allPrice = 0.0
    //是否全选
    private var isAllSelect = false
    //是否管理模式
    private var isManager = false
    //显示第几页
    private var page = 1
    //是否有下一页
    private var hasNext = false
    //购物车数据
    private var mData: MutableList<ShopCarTrolley>? = null
    //提交到结算页面的数据
    private var selectData = ArrayList<ShopCarTrolley>()

    /**
     * Set by attrCallBack when a row opens the attribute dialog and read when the dialog reports a
     * choice, so they always describe the last row opened.
     */
    private var goodsId = ""
    private var itemId = ""
    private var isGift = 0

    //移入收藏
    private var collectList = ArrayList<Any>()
    //删除
    private var deleteMap = ArrayMap<String, List<Any>>()
    /**
     * Reused for every delete and cleared first; deleteMap keeps a reference to this same list
     * under "item_id_list".
     */
    private var itemIdList = ArrayList<Any>()

    private val couponDialog: CouponBottomDialog by lazy { CouponBottomDialog(this as Viewable) }

    override fun initView() {
        setTypeFace(tv_shop_car_money)
        setHeadTitle(getString(R.string.shop_car_str))
        setRightTitleText(getString(R.string.manager_str),R.color.a85_D9000000)
        group_money.visibility = View.VISIBLE
        tv_shop_car_money.text = ""

        sv.setHeader(DefaultHeader(this))
        sv.setFooter(DefaultFooter(this))
        sv.type = SpringView.Type.FOLLOW
        sv.setListener(this)

        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = mAdapter
        rv_list.isNestedScrollingEnabled = false
        rv_list.setHasFixedSize(true)
        rv_list.isFocusableInTouchMode = false
        //取消掉Rv的动画
        (rv_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    }

    /**
     * The presenter must exist before onRefresh, which calls it straight away.
     */
    override fun initData() {
        presenter = ShopCarPresenter(this)
        onRefresh()
    }

    override fun initListener() {
        super.initListener()

        // Builds one entry per store that has at least one selected good, keeping only the
        // selected goods, and passes them with the current total to checkout. With an empty or
        // null mData nothing happens; with no store selected only a toast is shown.
        tv_account.setOnClickListener {
            selectData.clear()
            mData?.takeIf { it.isNotEmpty() }?.apply {
                if (any { it.isChildren }) {
                    filter { it.isChildren }.onEach {
                        val info = ShopCarTrolley(it.goods_list.filter { it.isSelect }.toMutableList(), it.store_name, it.store_id, "", "", "", "", true, true)
                        selectData.add(info)
                    }
                    OrderSubmitActivity.intentActivity(this@ShopCarActivity, selectData, allPrice.toString())
                } else {
                    showToast(getString(R.string.plz_select_one))
                }
            }
        }

        //选择管理和右上角的完成
        setRightTitleText {
            // These lines read isManager before it flips, so entering manager mode (false) shows
            // group_collect and hides the price group, and leaving it reverses both.
            group_collect.visibility = if (isManager) View.GONE else View.VISIBLE
            group_money.visibility = if (isManager) View.VISIBLE else View.INVISIBLE
            setRightTitleText(if (isManager) getString(R.string.manager_str) else getString(R.string.complete_str))
            isManager = !isManager
        }
        //全选(字)
        tv_select_all.setOnClickListener {
            // setUi(0) pushes the new flag into every store and good before the price is summed
            // from those flags.
            isAllSelect = !isAllSelect
            setUi(0)
            sumGoodsPrice()
        }
        //全选(图)
        iv_select_all.setOnClickListener {
            isAllSelect = !isAllSelect
            setUi(0)
            sumGoodsPrice()
        }

        //移入收藏
        tv_remove_to_collect.setOnClickListener {
            // Collects the item_id of every selected good across all stores into one request.
            collectList.clear()
            mData?.takeIf { it.isNotEmpty() }?.apply {
                if (any { it.isChildren }) {
                    filter { it.isChildren }.onEach {
                        it.goods_list.filter { it.isSelect }.onEach {
                            collectList.add(it.item_id)
                        }
                    }
                    presenter.postShopCarCollect(ShopCarCollectPostBean(collectList))
                } else {
                    showToast(getString(R.string.plz_select_one))
                }
            }
        }

        //删除
        tv_delete.setOnClickListener {
            // Same selection walk as collect, but the ids are sent as a map keyed "item_id_list".
            deleteMap.clear()
            itemIdList.clear()
            mData?.takeIf { it.isNotEmpty() }?.apply {
                if (any { it.isChildren }) {
                    filter { it.isChildren }.onEach {
                        it.goods_list.filter { it.isSelect }.onEach {
                            itemIdList.add(it.item_id)
                        }
                    }
                    deleteMap["item_id_list"] = itemIdList
                    presenter.deleteShopCar(deleteMap)
                } else {
                    showToast(getString(R.string.plz_select_one))
                }
            }
        }

        //选择好每个商品之后（子类影响父类，所有的子类选了的话把父类选上）
        mAdapter.selectCallBack {
            // it is the store's position. A store with 3 goods and 2 selected ends with isSelect
            // false and isChildren true, so select-all turns off and only that row is redrawn.
            mData!![it].isSelect = mData!![it].goods_list.all { it.isSelect }
            mData!![it].isChildren = mData!![it].goods_list.any { it.isSelect }
            mAdapter.notifyItemChanged(it)
            isAllSelect = mData!!.all { it.isSelect }
            setUi(1)
            sumGoodsPrice()
        }

        //属性的弹出
        mAdapter.attrCallBack {
            // Remembers the row's ids and gift flag, then fills the dialog with the row's chosen
            // attributes and quantity; the dialog's callback later sends these saved ids with the
            // new attribute choice to putEditShopCar.
            goodsId = it.goods_id
            itemId = it.item_id
            isGift = it.is_gift
            attrDialog.setGoodsId(it.goods_id, it.item_id)
            attrDialog.setHadSelectAttr(it.attr_list)
            attrDialog.loadAttrData()
            attrDialog.setInputNum(it.sale_num.toString())
            attrDialog.isCacheNum(true)
            attrDialog.isMinOrder(false)
        }

        //编辑属性
        attrDialog.attrSelectCallBack { goodsPicture, itemIdInfo, inputNum, freight, goodsAttrValueName, goodsAttrName, storeId ->
            presenter.putEditShopCar(ShopCarOptionPostBean(goodsAttrValueName, goodsId, itemIdInfo, freight.toString(), null, null, itemId, isGift))
        }

        //优惠券弹框
        mAdapter.couponCallBack {
            // Each store's coupon button opens the shared dialog loaded for that store's id.
            couponDialog.setStoreId(it.store_id)
            couponDialog.setTitle("店铺优惠")
            couponDialog.loadData()
            couponDialog.show()
        }

    }

    //计算选中商品的钱
    private fun sumGoodsPrice() {
        // Starts from zero on every call and adds total_price of the selected goods in every
        // store. For example, selected goods of 12.5 and 7.5 in two stores give 20.0, which is
        // formatted and shown after the currency sign.
        allPrice = 0.0
        mData!!.onEach { bean ->
            allPrice += bean.goods_list.filter { it.isSelect }.sumOf {
                it.total_price
            }
        }
        allPrice = StringUtil.formatValue(allPrice)
        tv_shop_car_money.text = StringUtil.spanMoneyFontSize(this@ShopCarActivity, "${getString(R.string.yuan)}$allPrice", tv_shop_car_money.textSize)
    }

    //全选按钮--点击、刷新时判断(0为点击,1为刷新)
    private fun setUi(clickType: Int) {
        // Type 0 copies isAllSelect into every store and good and redraws the whole list; type 1
        // only updates the icon, because selectCallBack has already set the flags.
        if (clickType == 0) {
            mData?.apply {
                if (isNotEmpty()) {
                    onEach { bean ->
                        bean.isSelect = isAllSelect
                        bean.isChildren = isAllSelect
                        bean.goods_list.onEach {
                            it.isSelect = isAllSelect
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        iv_select_all.setImageResource(if (isAllSelect) R.mipmap.ic_shop_car_select else R.mipmap.icon_oval_gray_unselect)
    }

    override fun onRefresh() {
        // Goes back to page 1 and clears the select-all state and price text, and the spinner
        // stops as soon as the request is sent.
        page = 1
        presenter.getShopCarList(page)
        isAllSelect = false
        iv_select_all.setImageResource(R.mipmap.icon_oval_gray_unselect)
        tv_shop_car_money.text = "0.0"
        sv.onFinishFreshAndLoad()
    }

    /**
     * hasNext comes from the last reply, so paging stops when the server reports no next page.
     */
    override fun onLoadmore() {
        if (hasNext) {
            page++
            presenter.getShopCarList(page)
        } else {
            showToast(getString(R.string.no_more_data))
        }
        sv.onFinishFreshAndLoad()
    }

    override fun successShopCarData(shopCarBean: ShopCarBean?) {
        shopCarBean?.data?.apply {
            hasNext = has_next
            // mData keeps the lists of all loaded pages, while the adapter is told whether this
            // is the first page.
            mData = if (page == 1) trolley_list else ((mData ?: mutableListOf()) + (trolley_list ?: mutableListOf())).toMutableList()
            // Uses trolley_list from this reply only; the adapter replaces its rows when the page
            // is 1 and adds them otherwise. For example, 5 stored stores plus a page of 3 give
            // mData 8.
            mAdapter.update(trolley_list, page == 1)
        }
        // Checked even when the reply or its data is null; an empty adapter shows the empty text,
        // a white background and no bottom bar.
        tv_empty.visibility = if (mAdapter.itemCount == 0) View.VISIBLE else View.INVISIBLE
        cl.setBackgroundColor(if (mAdapter.itemCount == 0) ContextCompat.getColor(this, R.color.cl_FFFFFF) else ContextCompat.getColor(this, R.color.cl_f4f4f4))
        cl_bottom.visibility = if (mAdapter.itemCount == 0) View.GONE else View.VISIBLE
    }

    override fun successEdit() {
        onRefresh()
        showToast(getString(R.string.edit_success))
    }

    /**
     * onRefresh has just set isAllSelect to false, so setUi(0) clears every flag in the mData held
     * now and the price becomes zero; the posted string tells other screens the cart count
     * changed.
     */
    override fun successCollect() {
        onRefresh()
        showToast(getString(R.string.remove_to_collect_success))
        setUi(0)
        sumGoodsPrice()
        EventBus.getDefault().post("SHOP_CAR_NUM_CHANGE")
    }

    /**
     * Same reset-and-notify steps as after a collect.
     */
    override fun successDelete() {
        onRefresh()
        showToast(getString(R.string.delete_success_str))
        setUi(0)
        sumGoodsPrice()
        EventBus.getDefault().post("SHOP_CAR_NUM_CHANGE")
    }

    @Subscribe
    fun onEvent(msg: String) {
        when (msg) {
            "IMPORT_ORDER_SUCCESS" -> finish()
        }
    }

    override fun getContentView() = R.layout.app_activity_shop_car

    /**
     * Returning true asks the base activity to register this screen, so that onEvent receives
     * posted strings.
     */
    override fun setEventBusRegister(): Boolean {
        return true
    }

}
