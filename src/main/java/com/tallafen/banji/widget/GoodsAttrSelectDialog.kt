/*
 * Bottom sheet for choosing a product's attribute options and order quantity, then reporting the
 * choice to the caller. The caller sets the goods id, optional preselected attribute ids, a cached
 * quantity and the option type, then calls loadAttrData. Its success handler fills the header,
 * feeds attr_dict to the inner adapter and seeds the quantity. Selections land in the adapter's
 * attrMap, which drives the shown price, setMoney's discount and, on confirm, attrList and
 * attrNameList. Quantity lives in inputNum, inputSaleNum and intBagnum; the plus, minus and
 * edit-dialog paths all write inputNum and then call setUi to re-derive the rest.
 */
package com.tallafen.banji.widget

import android.content.Context
import android.util.ArrayMap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.GoodsDetailsAttr
import com.tallafen.banji.bean.GoodsDetailsAttrDict
import com.tallafen.banji.bean.GoodsDetailsBean
import com.tallafen.banji.bean.GoodsDetailsData
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.BigDecimalUtils
import com.tallafen.banji.utils.SharePreferencesUtil
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.spanMoneySize
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import kotlin.math.ceil

/**
 * isFromShopCar changes who writes the price label: when true, setMoney writes the discounted
 * price into tvMoney; otherwise the item callback writes the undiscounted price with attribute
 * extras.
 */
class GoodsAttrSelectDialog(val viewable: Viewable, val isFromShopCar: Boolean = false) :
    BottomSheetDialog(viewable.targetActivity, R.style.BottomSheetDialog),
    CustomEdietDialog.CustomEditeDialogCallBack {

    /**
     * Both public values are rewritten by every setMoney call. countSinglePrice is countPrice
     * minus discountMoney, and getMoney also subtracts discountMoney for members.
     */
    var countSinglePrice = 0.0
    var discountMoney: Double = 0.0
    /**
     * Called with 0 when the close icon is tapped, and with 1 when confirm is tapped while
     * optionType is 2. In both cases attrNameList is passed as it stands.
     */
    private var dismissCallback: ((attrNameList: List<String>, optionType: Int) -> Unit)? = null
    /**
     * Receives optionType, the pack count, inputNum, the number parsed from tvNum, the selected
     * attribute ids and names, and the store id. It is invoked on confirm for any optionType other
     * than 2.
     */
    private var attrSelectClick: ((type: Int, bagNum: Int, num: String, money: Double, attrList: List<Int>, attrNameList: List<String>, store_id: String) -> Unit)? = null

    private var goodsDetailsData: GoodsDetailsData? = null
    private val mAdapter by lazy {
        GoodsAttrSelectAdapter(context)
    }
    private val customEdietDialog by lazy {
        CustomEdietDialog(
            viewable.targetActivity,
            "修改数量",
            "确定",
            "我再想想",
            false
        )
    }
    private val mainService by lazy {
        MainService(viewable)
    }
    /**
     * A value of -1 takes the non-member branches in getMoney, setMoney and the loaded price
     * label; any other value enables discount handling.
     */
    private var memberLevel = 0
    private var ivGoodsImg:ImageView
    private var tvGoodsName:TextView
    private var tvBrand:TextView
    private var tvMoney:TextView
    private var tvNum:TextView
    private var tvBagNum:TextView
    private var ivReduce:ImageView
    private var ivAdd:ImageView
    private var tvGoodsUnitName:TextView

    init {

        memberLevel = SharePreferencesUtil.getInt(viewable.targetActivity, "USER_VIP_MEMBER_LEVEL")
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_goods_attr_select_layout, null, false)
        //防止dialog消失
        setCanceledOnTouchOutside(false)
        setContentView(view)
        // The parent lookup or cast can fail depending on how the sheet hosts the view, so the
        // rounded background is applied only when it succeeds.
        try {
            ((view.parent) as ViewGroup).setBackgroundResource(R.drawable.app_bg_fff_top_radius_8)
        } catch (e: Exception) {
        }
        ivGoodsImg = view.findViewById(com.bmc.banji.R.id.iv_img)
        tvGoodsName = view.findViewById(com.bmc.banji.R.id.tv_name)
        tvBrand = view.findViewById(R.id.tv_brand)
        tvMoney = view.findViewById(com.bmc.banji.R.id.tv_money)
        tvNum = view.findViewById(R.id.tv_num)
        tvBagNum = view.findViewById(R.id.tv_pack_num_mark)
        ivReduce = view.findViewById(R.id.iv_reduce)
        ivAdd = view.findViewById(R.id.iv_add)
        tvGoodsUnitName = view.findViewById(R.id.tv_goods_unit_name)

        customEdietDialog.setCallBack(this)
        // The edit dialog is shown before its text is set. In unit mode (sale_by_package 0) it is
        // prefilled with inputSaleNum; in package mode it gets inputNum, or an empty field when
        // that parses to zero. The entered value comes back through numCallBack.
        tvNum.setOnClickListener {
            customEdietDialog.show()
            if(goodsDetailsData?.sale_by_package == 0){
                customEdietDialog.setEditeText(inputSaleNum.toString())
            }else if(goodsDetailsData?.sale_by_package == 1){
                customEdietDialog.setEditeText(if(StringUtil.checkStringBlankDouble(inputNum) == 0.0) "" else inputNum)
            }
        }
        val ivClose = view.findViewById<ImageView>(com.bmc.banji.R.id.iv_close)
        ivClose.setOnClickListener {
            dismissCallback?.invoke(attrNameList,0)
            dismiss()
        }
        val tvSure = view.findViewById<TextView>(com.bmc.banji.R.id.tv_sure)
        // postDataCheck returns true after showing a toast, which aborts confirmation and keeps
        // the sheet open. When it passes, it has also rebuilt attrList and attrNameList, which
        // both callbacks below read.
        tvSure.setOnClickListener {
            if(postDataCheck()) return@setOnClickListener
            if(optionType == 2){
                dismissCallback?.invoke(attrNameList,1)
            }else{
                val money = tvNum.text.toString().toDouble()

                attrSelectClick?.invoke(optionType, intBagnum, inputNum,money, attrList, attrNameList,storId)
            }
            dismiss()
        }
        val rvList = view.findViewById<RecyclerView>(com.bmc.banji.R.id.rv_list)
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.adapter = mAdapter
        rvList.isNestedScrollingEnabled = false//取消滚动
        rvList.isFocusableInTouchMode = false//取消焦点
        rvList.setHasFixedSize(true)//保持原生小
        // Runs after every tag selection change. It sums add_price over the selected options whose
        // is_price is 1 and adds sale_price. It shows that total when not from the cart and passes
        // it to setMoney, so the discount and countSinglePrice follow the new selection.
        mAdapter.itemCallBack {

            var attrPrice = 0.0
            mAdapter.attrMap.forEach { (integer, attr) ->
                if(attr.is_price == 1){
                    attrPrice = BigDecimalUtils.getAddMoneyToBD(attrPrice,attr.add_price).toDouble()
                }
            }
            val money = BigDecimalUtils.getAddMoneyToBD(attrPrice,goodsDetailsData?.sale_price).toDouble()
            if(!isFromShopCar)tvMoney.text = spanMoneySize(viewable.targetActivity,"¥${StringUtil.formatValue(money)}",14)
            //设置返回给调用者的价格
            setMoney(money,attrPrice)
        }
        // Minus steps by one sale unit in mode 0 and by one whole pack in mode 1, refusing to go
        // below zero. Example in mode 1: intBagnum 3 and unitNum 2.5 give inputNum "5.0", and
        // setUi then recomputes intBagnum as ceil(5.0 / 2.5) = 2.
        ivReduce.setOnClickListener {
            if(goodsDetailsData == null)return@setOnClickListener
            when(goodsDetailsData!!.sale_by_package){
                0->{
                    if(inputSaleNum - 1 < 0)return@setOnClickListener
                    inputNum = (inputSaleNum - 1).toString()
                }
                1->{
                    if(intBagnum - 1 < 0)return@setOnClickListener
                    inputNum = ((intBagnum - 1) * unitNum).toString()
                }
            }
            setUi()
        }
        // Plus has no upper bound. In mode 1 it writes (intBagnum + 1) * unitNum, so 2 packs of
        // 2.5 become "7.5".
        ivAdd.setOnClickListener {
            if(goodsDetailsData == null)return@setOnClickListener
            when(goodsDetailsData!!.sale_by_package){
                0->{
                    inputNum = (inputSaleNum + 1).toString()
                }
                1->{
                    inputNum = ((intBagnum + 1) * unitNum).toString()
                }
            }
            setUi()

        }
    }
    /**
     * Returns the line total for the current selection and quantity. Without loaded data it
     * formats sale price plus attribute extras alone. With data, it picks a unit price by whether
     * the goods have attribute groups and whether memberLevel is -1. It then combines that price
     * with the quantity through getDoubleMoney, using inputSaleNum in mode 0 and inputNum
     * otherwise.
     */
    fun getMoney(): String{
        var attrPrice = 0.0
        mAdapter.attrMap.forEach { (integer, attr) ->
            if(attr.is_price == 1){
                attrPrice = BigDecimalUtils.getAddMoneyToBD(attrPrice,attr.add_price).toDouble()
            }
        }
        var money = BigDecimalUtils.getAddMoneyToBD(attrPrice,goodsDetailsData?.sale_price).toDouble()
        if(goodsDetailsData != null){
            // Member prices subtract discountMoney, from min_price when there are no attribute
            // groups and from the computed money when there are. Non-members get the raw
            // sale_price or money. Example: no groups, a member, min_price "12" and discountMoney
            // 1.5 give 12 - 1.5 = 10.5 before formatValue.
            val priceType = when{
                goodsDetailsData!!.attr_dict.isNullOrEmpty() && memberLevel != -1 -> StringUtil.formatValue(StringUtil.checkStringBlankDouble(goodsDetailsData!!.min_price) - discountMoney).toString()
                goodsDetailsData!!.attr_dict.isNullOrEmpty() && memberLevel == -1 -> goodsDetailsData!!.sale_price
                !goodsDetailsData!!.attr_dict.isNullOrEmpty() && memberLevel != -1 -> StringUtil.formatValue(money - discountMoney).toString()
                !goodsDetailsData!!.attr_dict.isNullOrEmpty() && memberLevel == -1 -> StringUtil.formatValue(money).toString()
                else -> "0.0"
            }
            money = StringUtil.getDoubleMoney(priceType,if(goodsDetailsData!!.sale_by_package == 0) inputSaleNum.toString() else inputNum)
        }
        return StringUtil.formatValue(money).toString()
    }
    /**
     * Resets the quantity state and its two labels. loadAttrData calls it unless isCacheNum was
     * set, so a new load starts from zero before min-order seeding.
     */
    private fun cleanNum(){
        inputSaleNum = 0.0
        intBagnum = 0
        inputNum = ""
        tvNum.text = ""
        tvBagNum.text = ""
    }
    private var inputSaleNum = 0.0
    private var unitNum = 0.0
    private var intBagnum = 0

    /**
     * Treats inputNum as the source of truth. It derives inputSaleNum from it and rounds up to
     * whole packs in intBagnum. It then rewrites inputNum from the pack count and unitNum through
     * getMoney and refreshes the pack label. Finally it shows inputSaleNum in mode 0 or inputNum
     * in mode 1.
     */
    private fun setUi(){
        inputSaleNum = StringUtil.checkStringBlankDouble(inputNum)
        // Example: inputNum "7" and unitNum 3.0 give ceil(2.33) = 3 packs.
        intBagnum = ceil(StringUtil.checkStringBlankDouble(inputNum) / unitNum).toInt()
        inputNum = StringUtil.getMoney(intBagnum.toString(),unitNum.toString())
        tvBagNum.text = "包装数量：${intBagnum}${packUnitName}[${unitNum}${saleUnitName}/${packUnitName}]"
        tvGoodsUnitName.text = saleUnitName
        when(goodsDetailsData?.sale_by_package){
            0->{
                tvNum.text = inputSaleNum.toString()
            }
            1->{
                tvNum.text = inputNum
            }
        }
    }

    /**
     * Returns true to block confirmation. The checks run in order: every attribute group has a
     * selection, the pack count is not zero, and the quantity meets min_order. In mode 0 min_order
     * is measured in sale units (minOrder combined with unit_num via getDoubleMoney); in mode 1 it
     * is measured in packs.
     */
    private fun postDataCheck(): Boolean {

        if(goodsDetailsData != null){

            // attrMap is keyed by group position with at most one entry per group, so equal sizes
            // mean every group has a chosen option.
            if(!goodsDetailsData!!.attr_dict.isNullOrEmpty() && goodsDetailsData!!.attr_dict.size != mAdapter.attrMap.size){
                viewable.showToast("请完善商品属性")
                return true
            }
            if(intBagnum == 0){
                viewable.showToast("起订量不能小于为0")
                return true
            }
            if(goodsDetailsData?.sale_by_package == 0){
                if (inputSaleNum < StringUtil.getDoubleMoney(minOrder,goodsDetailsData!!.unit_num)){
                    viewable.showToast("起订量不能小于 ${StringUtil.getMoney(minOrder,goodsDetailsData!!.unit_num)}${saleUnitName}")
                    return true
                }
            }else{
                // In package mode minOrder counts packs, so min_order "2" rejects intBagnum 1.
                if (intBagnum < minOrder.toDouble()){
                    viewable.showToast("起订量不能小于 ${StringUtil.getMoney(minOrder,goodsDetailsData!!.unit_num)}${saleUnitName}")
                    return true
                }
            }
            // The lists are rebuilt only after every check passes, in attrMap iteration order, so
            // the confirm callbacks receive lists built from the current selection.
            attrList.clear()
            attrNameList.clear()
            if (mAdapter.attrMap.size>0){
                mAdapter.attrMap.forEach { (key,attr)->
                    attrList.add(attr.goods_attr_id)
                    attrNameList.add(attr.unit_name)
                }
            }
        }
        return false
    }

    /**
     * Computes the per-unit discount for countPrice and stores it rounded in discountMoney, with
     * the net price in countSinglePrice. In cart mode it also shows the net price. It returns the
     * discount, which the callers here ignore. Without loaded data, discountMoney is only reset to
     * 0.
     */
    private fun setMoney(countPrice: Double,allAttrPrice:Double): Double {
        discountMoney = 0.0
        if(goodsDetailsData != null){
            if(memberLevel != -1){
                val salePrice = StringUtil.checkStringBlankDouble(goodsDetailsData!!.sale_price)
                val purchasePrice = StringUtil.checkStringBlankDouble(goodsDetailsData!!.purchase_price)
                val rate = StringUtil.checkStringBlankDouble(goodsDetailsData!!.rate)
                // The first matching rule wins. A non-blank gift_rule.discount_amount is a fixed
                // amount. Otherwise discount_rule applies discount_rate as a percentage, either of
                // countPrice ("goods_amount") or of the profit ("profit"). Any other condition
                // gives 0.
                discountMoney = when {
                    goodsDetailsData!!.gift_rule?.discount_amount != null && goodsDetailsData!!.gift_rule.discount_amount.isNotBlank() -> StringUtil.checkStringBlankDouble(goodsDetailsData!!.gift_rule.discount_amount)
                    // Example: discount_rate "10" and countPrice 50.0 give 10 * 50 / 100 = 5.0.
                    goodsDetailsData!!.discount_rule != null && goodsDetailsData!!.discount_rule.discount_condition == "goods_amount" -> StringUtil.checkStringBlankDouble(goodsDetailsData!!.discount_rule.discount_rate) * countPrice / 100
                    // Profit is sale price minus purchase price, plus the attribute extra less
                    // that extra divided by rate. Example: sale 20, purchase 15, no attribute
                    // extra and discount_rate "10" give 5 * 10 / 100 = 0.5.
                    goodsDetailsData!!.discount_rule != null && goodsDetailsData!!.discount_rule.discount_condition == "profit" -> (salePrice - purchasePrice + (allAttrPrice - allAttrPrice / rate)) *  StringUtil.checkStringBlankDouble(goodsDetailsData!!.discount_rule.discount_rate) / 100

                    else -> 0.0
                }
            }
            discountMoney = StringUtil.formatValue(discountMoney)
            if(isFromShopCar)tvMoney.text = spanMoneySize(viewable.targetActivity,"¥${StringUtil.formatValue(countPrice - discountMoney)}",14)
            countSinglePrice = StringUtil.formatValue(countPrice - discountMoney)
        }
        return discountMoney
    }

    fun attrSelectDialogDismissCallback(dismissCallback: ((attrNameList: List<String>, optionType: Int) -> Unit)? = null){
        this.dismissCallback = dismissCallback
    }
    fun attrSelectCallBack(attrSelectClick: ((type: Int, bagNum: Int, num: String, money: Double, attrList: List<Int>, attrNameList: List<String>, store_id: String) -> Unit)?) {
        this.attrSelectClick = attrSelectClick
    }

    private inner class GoodsAttrSelectAdapter(context: Context?) :
        CommonAdapter<GoodsDetailsAttrDict>(context) {

        var salePrice = 0.0
        private var itemClick:((pos: Int)->Unit)? = null
        fun itemCallBack(itemClick: ((pos: Int)->Unit)?){
            this.itemClick = itemClick
        }
        /**
         * The key is the group's adapter position, so each group holds at most one chosen option.
         * loadAttrData clears this map before new data is bound.
         */
        var attrMap = ArrayMap<Int, GoodsDetailsAttr>()//属性集合 <属性组位置,选中的属性>
        override fun itemLayoutId(): Int = R.layout.item_goods_attr_list_layout

        override fun convert(holder: ViewHolder?, t: GoodsDetailsAttrDict?, position: Int) {
            if (null == holder) return
            if (null == t) return
            if (!t.attr_list.isNullOrEmpty()) {
                val myTagAdapter = MyTagAdapter(mContext, t.attr_list.toMutableList())
                val tagFlowLayout = holder.getView<TagFlowLayout>(R.id.tag_list)
                tagFlowLayout.adapter = myTagAdapter
                // The listener gets the set of selected tag indexes. An empty set drops the group;
                // otherwise the entry is overwritten for each index, leaving the last one
                // iterated. If the chosen option has a non-blank img_list, it replaces the header
                // image.
                tagFlowLayout.setOnSelectListener {

                    if (it.isEmpty()) attrMap.remove(position)
                    for (attrPos in it) {
                        attrMap[position] = t.attr_list[attrPos]
                    }
                    if(!StringUtil.isBlank(attrMap[position]?.img_list)){
                        Glide.with(viewable.targetActivity).load(attrMap[position]?.img_list).into(ivGoodsImg)
                    }
                    itemClick?.invoke(position)
                }
                // Preselection from hadSelectAttrList happens while binding, so attrMap entries
                // for preset ids appear only once their group has been bound.
                if(!hadSelectAttrList.isNullOrEmpty()){
                    t.attr_list.forEachIndexed { index, attr ->
                        hadSelectAttrList!!.forEach { attrId->
                            if(attrId == attr.goods_attr_id){
                                attrMap[position] = attr
                                myTagAdapter.setSelectedList(index)
                            }
                        }
                    }
                }
            }
            holder.setText(com.bmc.banji.R.id.tv_title, t.attr_name)
        }

        private inner class MyTagAdapter(val context: Context, datas: List<GoodsDetailsAttr>?) :
            TagAdapter<GoodsDetailsAttr>(datas) {

            override fun getView(parent: FlowLayout?, position: Int, t: GoodsDetailsAttr?): View {
                val inflate = LayoutInflater.from(context)
                    .inflate(R.layout.item_goods_attr_item_list_layout, null)
                val tvTitle = inflate.findViewById<TextView>(com.bmc.banji.R.id.tv_content)
                tvTitle.text = t?.unit_name
                return inflate
            }

            /**
             * Only the check icon's visibility changes; INVISIBLE keeps the tag's layout size
             * unchanged when deselected.
             */
            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                view?.findViewById<ImageView>(R.id.iv_select)?.visibility = View.VISIBLE
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                view?.findViewById<ImageView>(R.id.iv_select)?.visibility = View.INVISIBLE
            }

        }
    }
    private var goods_id: String? = null
    private var goods_item_id: String? = ""
    private var goodsOldId: String = ""
    /**
     * Quantity as text. Every quantity path writes here first, and setUi derives the other
     * counters from it.
     */
    private var inputNum: String = ""
    /**
     * Defaults to "1". In loadAttrData, "0" means start at one unit or one pack.
     */
    private var minOrder: String = "1"
    private var saleUnitName: String = ""
    private var packUnitName: String = ""
    private var attrList = ArrayList<Int>()
    private var attrNameList = ArrayList<String>()
    private var storId: String = ""
    /**
     * Attribute ids to preselect. They are read when binding groups and, in cart mode, to sum
     * their add_price into the initial price.
     */
    private var hadSelectAttrList: List<Int>? = null
    /**
     * When true, loadAttrData skips cleanNum, so a quantity given through setInputNum survives
     * unless isMinOrder then replaces it.
     */
    private var isCacheNum = false
    /**
     * Public flag. When false, loadAttrData only shows the sheet with its previous content; each
     * failed request sets it back to true.
     */
    var isGoodsRefresh = true
    /**
     * When true, a successful load overwrites inputNum with the minimum order.
     */
    private var isMinOrder = true
    /**
     * The value 2 makes confirm report through dismissCallback instead of attrSelectClick.
     */
    private var optionType = 0
    private var isGift = 0
    /**
     * Receives the edit dialog's text. Null becomes an empty string before setUi re-derives the
     * counts.
     */
    override fun numCallBack(num: String?) {
        inputNum = num ?: ""
        setUi()
    }
    fun setGoodsId(
        goods_id: String?,
        goods_item_id: String?
    ) {
        this.goods_id = goods_id
        this.goods_item_id = goods_item_id
    }
    fun setInputNum(inputNum: String?) {
        this.inputNum = inputNum ?: ""
    }

    fun setHadSelectAttr(attrList: List<Int>?) {
        hadSelectAttrList = attrList
    }
    fun isCacheNum(cacheNum: Boolean) {
        isCacheNum = cacheNum
    }
    fun isMinOrder(isMinOrder: Boolean) {
        this.isMinOrder = isMinOrder
    }
    fun setOptionType(optionType: Int) {
        this.optionType = optionType
    }
    /**
     * The sheet is shown on success rather than before the request, so a failed load leaves it
     * hidden and only hides the progress indicator.
     */
    fun loadAttrData() {
        if (isGoodsRefresh) {
            viewable.showProgress("精美商品马上呈现...")
            mainService.getGoodsDetails(
                goods_id,
                -1,
                "",
                object :
                    ComResultListener<GoodsDetailsBean>(viewable) {
                    override fun success(result: GoodsDetailsBean?) {
                        viewable.hideProgress()
                        show()
                        mAdapter.attrMap.clear()
                        goodsOldId = goods_id + goods_item_id
                        if (!isCacheNum) cleanNum()
                        result?.data?.let { data ->
                            goodsDetailsData = data
                            isGift = data.is_gift
                            tvGoodsName.text = data.goods_name
                            tvBrand.text = "品牌：${data.brand_name}"
                            if(!data.img_list.isNullOrEmpty()){
                                Glide.with(viewable.targetActivity).load(data.img_list[0]).into(ivGoodsImg)//默认展示第一张图
                            }
                            saleUnitName = data.sale_unit_name ?: ""
                            packUnitName = data.pack_unit_name ?: ""
                            minOrder = data.min_order ?: "1"
                            unitNum = StringUtil.checkStringBlankDouble(data.unit_num)
                            // Sets the initial label: members see min_price, others sale_price.
                            // The branches below may replace it.
                            if (memberLevel != -1) {
                                tvMoney.text = spanMoneySize(viewable.targetActivity,"¥${data.min_price}",14)
                            } else {//没有会员信息显示公价
                                tvMoney.text = spanMoneySize(viewable.targetActivity,"¥${data.sale_price}",14)
                            }
                            storId = data.store_id
                            val salePrice = StringUtil.checkStringBlankDouble(data.sale_price)
                            mAdapter.salePrice = salePrice
                            val minPrice = StringUtil.checkStringBlankDouble(data.min_price)
                            val maxPrice = StringUtil.checkStringBlankDouble(data.max_price)
                            var attrPrice = 0.0
                            // In cart mode the label is left to setMoney, which writes the
                            // discounted price. attrPrice sums add_price over every preselected
                            // option with is_price 1. Example: two matching options adding "3" and
                            // "2" give attrPrice 5.0, so setMoney receives sale_price + 5.0.
                            if (isFromShopCar) {
                                if (!hadSelectAttrList.isNullOrEmpty()) {
                                    data.attr_dict.forEach { attrDict ->
                                        attrDict.attr_list.forEach { attr ->
                                            hadSelectAttrList!!.forEach { attrId ->
                                                if (attrId == attr.goods_attr_id) {
                                                    if (attr.is_price == 1) {
                                                        attrPrice += StringUtil.checkStringBlankDouble(attr.add_price)
                                                    }
                                                }
                                            }

                                        }
                                    }
                                }
                            } else {
                                // Outside cart mode a price range is shown when min and max
                                // differ. Otherwise min_price is shown when non-zero, and
                                // sale_price when it is zero.
                                if (minPrice != maxPrice) {
                                    tvMoney.text = spanMoneySize(viewable.targetActivity,"¥${data.min_price}",14).toString() + "-" + spanMoneySize(viewable.targetActivity,"¥${maxPrice}",14)
                                } else if (minPrice != 0.0) {
                                    tvMoney.text = spanMoneySize(viewable.targetActivity,"¥${data.min_price}",14)
                                } else {
                                    tvMoney.text = spanMoneySize(viewable.targetActivity,"¥${data.sale_price}",14)
                                }
                            }

                            // Seeds discountMoney and countSinglePrice before any tag is tapped;
                            // options chosen later recompute them through the item callback.
                            setMoney(salePrice + attrPrice,attrPrice)

                            mAdapter.setDataList(data.attr_dict)

                            // Example in mode 1 with min_order "0" and unit_num "6": inputNum
                            // becomes "6.0", which setUi turns into one pack.
                            if (isMinOrder) {
                                if (minOrder == "0") {
                                    when(data.sale_by_package){
                                        0->{inputNum = "1"}
                                        1->{inputNum = unitNum.toString()}
                                    }

                                } else {
                                    inputNum = minOrder
                                }
                            }
                            // setUi must run after unitNum and the unit names are set, since it
                            // divides by unitNum and writes both names into the labels.
                            setUi()
                        }
                    }

                    // Both failure paths hide the progress indicator and set isGoodsRefresh back
                    // to true, so the next loadAttrData retries the request.
                    override fun error(code: Int, msg: String?) {
                        super.error(code, msg)
                        viewable.hideProgress()
                        isGoodsRefresh = true
                    }

                    override fun errorHandle(e: Throwable) {
                        super.errorHandle(e)
                        viewable.hideProgress()
                        isGoodsRefresh = true
                    }
                }
            )
        }else{
            show()
        }
    }
}
