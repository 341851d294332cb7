/*
 * Shows a bottom-sheet dialog for choosing one flash-sale spec and a quantity for a single goods
 * item. loadAttrData fetches the goods details through MainService, fills the header views, stores
 * the unit and package sizes, and gives sec_kill_params_list to the inner adapter; after a
 * successful fetch it also shows the dialog. Tapping a row copies that spec's limit, price, stock,
 * id and name into this dialog's fields. The plus and minus buttons and the edit dialog's
 * numCallBack all write inputNum and then call setUi, which caps and rounds the quantity and
 * redraws it. The confirm button runs postDataCheck and then hands the shown quantity and the
 * selected spec to attrSelectClick.
 */
package com.tallafen.banji.widget

import android.content.Context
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
import com.tallafen.banji.bean.GoodsDetailsBean
import com.tallafen.banji.bean.GoodsDetailsData
import com.tallafen.banji.bean.SecKillAttr
import com.tallafen.banji.bean.SecKillParams
import com.tallafen.banji.common.MainService
import com.tallafen.banji.netService.ComResultListener
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.spanMoneySize
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 秒杀商品属性弹窗 类似于多属性商品  只是多了个库存
 * parmas  库存,价格,秒杀属性id,秒杀属性名称
 */
class SpikeGoodsAttrSelectDialog(val viewable: Viewable, val isFromShopCar: Boolean = false) :
    BottomSheetDialog(viewable.targetActivity, R.style.BottomSheetDialog),
    CustomEdietDialog.CustomEditeDialogCallBack {

    //商品id和规格id
    private var goods_id: String? = null
    /**
     * Joined with goods_id into goodsOldId after each successful load.
     */
    private var goods_item_id: String = ""
    private lateinit var ivGoodsImg: ImageView
    private lateinit var tvGoodsName: TextView
    private lateinit var tvBrand: TextView
    private lateinit var tvMoney: TextView
    private lateinit var tvNumMark: TextView
    private lateinit var tvNum: TextView
    private lateinit var tvBagNum: TextView
    private lateinit var tvRoomNum: TextView
    private lateinit var ivReduce: ImageView
    private lateinit var ivAdd: ImageView
    private lateinit var tvGoodsUnitName: TextView
    private var goodsOldId: String = ""
    //编辑框的商品输入数量
    private var inputNum: String = ""
    //商品特殊属性缓存数量
    private var isCacheNum = false
    private val mAdapter: GoodsAttrSelectAdapter by lazy { GoodsAttrSelectAdapter(context) }
    /**
     * Built on the first tap of tvNum, so it keeps the isInt value of that moment and later loads
     * do not change it.
     */
    private val customEdietDialog: CustomEdietDialog by lazy {
        CustomEdietDialog(
            viewable.targetActivity,
            "修改数量",
            "确定",
            "我再想想", isInt
        )
    }

    //起订量
    private var minOrder = "1"
    //商品单位,不带包装
    private var saleUnitName: String = ""
    private var packUnitName: String = ""
    //随意填写商品多少斤或者其他单位数量
    private var inputSaleNum: Double = 0.0
    //商品保底价格
    var discountMoney: Double = 0.0
    //包装数量
    private var intBagnum: Int = 0
    //商品单位数量,有包装的时候根据这个购买
    private var unitNum: Double = 0.0
    //是否赠品
    private var isGift: Int = 0
    /**
     * remain_num of the tapped spec; setUi shows it as the stock line.
     */
    private var roomNum: String = ""
    //秒杀属性列表
    private var secAttrList: List<SecKillAttr>? = null
    //秒杀参数列表
    private var secParamsList: List<SecKillParams>? = null
    //过滤是否选择的参数
    private var filterParamList: List<SecKillParams>? = null
    private val mainService: MainService by lazy { MainService(viewable) }
    /**
     * Stays null until the first successful load. While it is null, the plus and minus buttons do
     * nothing and postDataCheck returns false.
     */
    private var goodsDetailsData: GoodsDetailsData? = null
    //0 购物车 1购买
    private var optionType: Int = 0
    /**
     * True when the goods are not sold by package; passed to the edit dialog.
     */
    private var isInt: Boolean = false
    private var gaId: String = ""
    /**
     * 弹框关闭回调
     */
    private var dismissCallback: ((String,Int?) -> Unit)? = null
    //数据变化
    private var attrSelectClick: ((goodsNum: String,spikeTotalMoney:String,storId:String,activityAttrId:String,activityAttrName:String) -> Unit)? =
        null
    /**
     * store_id from the loaded details, handed on at confirm.
     */
    private var storId: String = ""
    /**
     * limit_num of the tapped spec; setUi caps the quantity at this value.
     */
    private var spikeLimitNum: String = ""
    /**
     * Price of the tapped spec; it is shown in tvMoney and handed on at confirm.
     */
    private var spikeTotalMoney: String = ""
    //秒杀属性id
    private var activityAttrId: String = ""
    //秒杀属性名称
    private var activityAttrName: String = ""
    //true 重新加载规格   false不加载,直接显示弹框
    var isGoodsRefresh :Boolean = true

    //弹框关闭回调
    fun attrSelectDialogDismissCallback(dismissCallback:((String,Int?) ->Unit)?=null){
        // Only the close icon invokes this, with the current spec name and 0; the confirm path
        // dismisses without calling it.
        this.dismissCallback = dismissCallback
    }
    /**
     * 秒杀规格选择回调
     */
    fun spikeAttrSelectCallBack(attrSelectClick: ((goodsNum: String,spikeTotalMoney:String,storId:String,activityAttrId:String,activityAttrName:String) -> Unit)?) {
        this.attrSelectClick = attrSelectClick
    }

    init {
        val dialogView: View =
            LayoutInflater.from(context).inflate(R.layout.dialog_goods_attr_select_layout, null, false)
        // The sheet cannot be closed by touching outside it; the close icon or confirm must be
        // used.
        setCanceledOnTouchOutside(false)
        setContentView(dialogView)
        // The content view's parent is the sheet container supplied by BottomSheetDialog; if
        // setting its background throws, the default background stays.
        try {
            (dialogView.parent as ViewGroup).setBackgroundResource(R.drawable.app_bg_fff_top_radius_8)
        } catch (e: Exception) {

        }

        ivGoodsImg = dialogView.findViewById(com.bmc.banji.R.id.iv_img)
        tvGoodsName = dialogView.findViewById(com.bmc.banji.R.id.tv_name)
        tvBrand = dialogView.findViewById(R.id.tv_brand)
        tvMoney = dialogView.findViewById(com.bmc.banji.R.id.tv_money)
        tvNumMark = dialogView.findViewById(R.id.tv_pack_num_mark)
        tvNum = dialogView.findViewById(R.id.tv_num)
        // tvBagNum is found by the same id as tvNumMark, so both fields refer to one view, the
        // package line that setUi rewrites.
        tvBagNum = dialogView.findViewById(R.id.tv_pack_num_mark)
        tvRoomNum = dialogView.findViewById(R.id.tv_room_num)
        ivReduce = dialogView.findViewById(R.id.iv_reduce)
        ivAdd = dialogView.findViewById(R.id.iv_add)
        tvGoodsUnitName = dialogView.findViewById(R.id.tv_goods_unit_name)
        // Registers this dialog as the edit dialog's callback on every tap, so the entered number
        // comes back through numCallBack.
        tvNum.setOnClickListener {
            customEdietDialog.setCallBack(this)
            customEdietDialog.show()
            goodsDetailsData?.sale_by_package?.run {
                //购买单位
                if (this == 1) {
                    // In package mode the field is prefilled with the current quantity, for
                    // example "6.0"; if inputNum parses to 0.0, the field is left empty instead.
                    customEdietDialog.setEditeText(if (StringUtil.checkStringBlankDouble(inputNum) == 0.0) "" else inputNum)
                }
            }

        }
        dialogView.findViewById<ImageView>(com.bmc.banji.R.id.iv_close).setOnClickListener {
            dismissCallback?.invoke(activityAttrName,0)
            dismiss()
        }
        dialogView.findViewById<TextView>(com.bmc.banji.R.id.tv_sure).setOnClickListener {
            if(postDataCheck()){
                return@setOnClickListener
            }
            // Hands on tvNum's text rather than inputNum; when not sold by package this is
            // inputSaleNum as a Double string, such as "3.0".
            attrSelectClick?.invoke(tvNum.text.toString(),spikeTotalMoney,storId,activityAttrId,activityAttrName)
            dismiss()
        }
        //规格信息
        val recyclerView = dialogView.findViewById<RecyclerView>(com.bmc.banji.R.id.rv_list)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusableInTouchMode = false
        recyclerView.setHasFixedSize(true)
        // Every field falls back to "" when the row is null. The following setUi call caps the
        // current quantity at the new limit, so 10 becomes 5 when the tapped spec has a limit_num
        // of 5.
        mAdapter.itemCallBack {
            spikeLimitNum = it?.limit_num ?: ""
            spikeTotalMoney = it?.price ?: ""
            roomNum = it?.remain_num ?: ""
            activityAttrId = it?.activity_goods_attr_id ?: ""
            activityAttrName = it?.attr_combination_str ?: ""
            tvMoney.text = spanMoneySize(viewable.targetActivity,"¥${StringUtil.formatValue(StringUtil.checkStringBlankDouble(spikeTotalMoney))}",14)
            setUi()
        }
        // With sale_by_package 0, the quantity drops by one sale unit and stops at zero, so 0.5
        // stays 0.5. With 1, it drops by one package, so 3 packages of 2.5 becomes "5.0". Any
        // other value changes nothing before setUi.
        ivReduce.setOnClickListener {
            goodsDetailsData?.run {
                when (sale_by_package) {
                    0 -> {
                        if (inputSaleNum - 1 < 0) {
                            return@setOnClickListener
                        }
                        inputNum = (inputSaleNum - 1).toString()
                    }
                    1 -> {
                        if (intBagnum - 1 < 0) {
                            return@setOnClickListener
                        }
                        inputNum = ((intBagnum - 1) * unitNum).toString()
                    }
                }
                setUi()
            }
        }
        // No upper bound is checked here; setUi enforces the limit. For example, with limit 5 and
        // unitNum 2, two packages become "6.0", which setUi turns back into 2 packages.
        ivAdd.setOnClickListener {
            goodsDetailsData?.run {
                when (sale_by_package) {
                    0 -> {
                        inputNum = (inputSaleNum + 1).toString()
                    }
                    1 -> {
                        inputNum = ((intBagnum + 1) * unitNum).toString()
                    }
                }
                setUi()
            }
        }
    }

    /**
     * 提交前判断是否选择了秒杀属性以及输入数量,不通过时返回true
     */
    private fun postDataCheck():Boolean{
        // Returns true to stop confirm. It checks only after details have loaded: it requires a
        // tapped spec and a package count above zero.
        goodsDetailsData?.run {
            if(activityAttrId.isBlank()){
                viewable.showToast("请完善商品属性")
                return true
            }
            if(intBagnum == 0){
                viewable.showToast("起订量不能小于为0")
                return true;
            }
        }
        return false
    }

    /**
     * 数量清零
     */
    private fun cleanNum() {
        // Clears the quantity state and both views; the next setUi call redraws the package line.
        inputSaleNum = 0.0
        intBagnum = 0
        inputNum = ""
        tvNum.setText("")
        tvBagNum.setText("")
    }

    /**
     * Receives the number typed in the edit dialog; setUi then caps and rounds it like a button
     * change.
     */
    override fun numCallBack(num: String?) {
        if (num == null) {
            inputNum = ""
        } else {
            inputNum = num
        }
        setUi()
    }

    /**
     * 传入商品id,规格id
     */
    fun setGoodsId(goods_id: String, goods_item_id: String) {
        this.goods_id = goods_id
        this.goods_item_id = goods_item_id
    }
    //初始化时 直接设置输入数量
    fun setInputNum(inputNum: String?) {
        // This value survives a load only when isCacheNum is true; otherwise the load clears it
        // and sets it to "0".
        this.inputNum = inputNum.orEmpty()
    }


    /**
     * 需要使用之前缓存的商品数量,如购物车规格选择,前提是同一件商品,且规格相同 ,
     * 例如：多次点击购物车规格选择尝试修改商品价格,都会还原数量以前的数量
     */
    fun isCacheNum(cacheNum: Boolean) {
        // When false, each successful load runs cleanNum and restarts the quantity at "0".
        this.isCacheNum = cacheNum
    }
    /**
     * 商品所选规格id
     */

    fun setGaId(gaId: String) {
        this.gaId = gaId
    }
    /**
     * 0 购物车操作
     * 1 购买操作之
     */
    fun setOptionType(optionType: Int) {
        this.optionType = optionType
    }

    private fun setUi() {

        // The quantity is first capped at the selected spec's limit_num, then rounded up to whole
        // packages. For example, input 7 with unitNum 3 gives ceil(2.33) = 3 packages. When sold by
        // package and the rounded amount exceeds the limit, whole packages are rounded down instead.
        if (StringUtil.checkStringBlankDouble(inputNum) > StringUtil.checkStringBlankDouble(spikeLimitNum)) {
            inputNum = spikeLimitNum
        }
        // Holds the capped raw quantity; the plus and minus buttons and tvNum use it when not sold
        // by package.
        inputSaleNum = StringUtil.checkStringBlankDouble(inputNum)

        intBagnum = Math.ceil(StringUtil.checkStringBlankDouble(inputNum) / unitNum).toInt()
        // Example: limit 5 and unitNum 2 give ceil(2.5) = 3 packages, which is 6 and above 5, so
        // the count becomes floor(2.5) = 2.
        if (goodsDetailsData?.sale_by_package == 1 && intBagnum * unitNum > StringUtil.checkStringBlankDouble(spikeLimitNum)) {
            intBagnum = Math.floor(StringUtil.checkStringBlankDouble(spikeLimitNum) / unitNum).toInt()
        }
        // inputNum is rebuilt from the package count and unitNum through StringUtil.getMoney, so
        // in package mode it follows whole packages.
        inputNum = StringUtil.getMoney(intBagnum.toString(), unitNum.toString())
        //设置界面
        tvRoomNum.text = "库存：" + roomNum
        // For example, 2 packages of 2.5 斤 per 箱 read "包装数量：2箱[2.5斤/箱]".
        tvBagNum.text =
            "包装数量：" + intBagnum + packUnitName + "[" + unitNum + saleUnitName + "/" + packUnitName + "]"

        tvGoodsUnitName.text = saleUnitName
        // Mode 0 shows the raw quantity and mode 1 shows the package-based amount; any other value
        // leaves tvNum as it was.
        goodsDetailsData?.sale_by_package?.run {
            when (this) {
                0 -> {
                    tvNum.text = inputSaleNum.toString()
                }
                1 -> {
                    tvNum.text = inputNum
                }
            }
        }


    }

    /**
     * 获取规格数量,弹框显示时加载
     */
    fun loadAttrData() {
        // When isGoodsRefresh is false, the dialog reopens with its current state and no fetch is
        // made.
        if (isGoodsRefresh) {
            viewable.showProgress("")
            mainService.getGoodsDetails(
                goods_id,
                -1,
                gaId,
                object : ComResultListener<GoodsDetailsBean>(viewable) {
                    override fun success(result: GoodsDetailsBean?) {
                        // The dialog opens only on success; on a failed fetch it stays hidden.
                        show()
                        viewable.hideProgress()
                        goodsOldId = "${goods_id}${goods_item_id}"
                        //设置数量
                        if (!isCacheNum) {
                            cleanNum()
                        }
                        if (result != null) {
                            result.data?.run {
                                goodsDetailsData = this
                                isGift = is_gift
                                tvGoodsName.text = goods_name
                                tvBrand.text = "品牌：" + brand_name
                                if (!img_list.isNullOrEmpty()) {
                                    Glide.with(viewable.targetActivity).load(img_list!![0]).into(ivGoodsImg)
                                }
                                secParamsList = sec_kill_params_list
                                //给属性都加上可点击标记,默认都是可点击
                                secAttrList = sec_kill_attr_dict_list
                                // Every attribute in the dictionary list starts as clickable.
                                secAttrList?.run {
                                    for (i in this) {
                                        for (j in i.attr_list) {
                                            j.isClick = true
                                        }
                                    }
                                }
                                saleUnitName = sale_unit_name ?: ""
                                packUnitName = pack_unit_name ?: ""
                                minOrder = min_order ?: "1"
                                unitNum = StringUtil.checkStringBlankDouble(unit_num)
                                // Unless a cached quantity is kept, the quantity restarts at zero for the freshly loaded spec list.
                                if (!isCacheNum) {
                                    inputNum = "0"
                                }
                                // Fixes the integer-input mode from sale_by_package; the edit
                                // dialog reads it only when first built.
                                isInt = sale_by_package == 0
                                // No row has been tapped yet at this point, so spikeLimitNum still
                                // holds the previous selection's limit, or "" on the first load.
                                setUi()
                                storId = store_id ?: ""
                                //销售单价
                                var saleMoney = StringUtil.checkStringBlankDouble(sale_price)
                                //批发最低价
                                var wholeSaleMoney = StringUtil.checkStringBlankDouble(min_price)
                                // The header shows min_price until a row is tapped, which replaces
                                // it with that spec's price.
                                tvMoney.text = spanMoneySize(viewable.targetActivity,"¥${StringUtil.formatValue(wholeSaleMoney)}",14)

                                // Rows keep the isSelect flags from the response. A preselected
                                // row only loads its image into the header; its fields are not
                                // copied until it is tapped.
                                mAdapter.setDataList(sec_kill_params_list)
                            }
                        }
                    }

                    // Hides progress and sets isGoodsRefresh to true so the next loadAttrData call
                    // fetches again.
                    override fun error(code: Int, msg: String?) {
                        super.error(code, msg)
                        viewable.hideProgress()
                        isGoodsRefresh = true
                    }

                    // The same recovery as error, for thrown failures.
                    override fun errorHandle(e: Throwable?) {
                        super.errorHandle(e)
                        viewable.hideProgress()
                        isGoodsRefresh = true
                    }
                })
        } else {
            this.show()
        }
    }

    override fun show() {
        super.show()
    }


    private inner class GoodsAttrSelectAdapter(context: Context) :
        CommonAdapter<SecKillParams>(context) {
        var itemClick: ((secData: SecKillParams?) -> Unit)? = null

        fun itemCallBack(itemClick: ((secData: SecKillParams?) -> Unit)? = null) {
            this.itemClick = itemClick
        }

        override fun itemLayoutId(): Int {
            return R.layout.item_spike_goods_attr_item_list_layout
        }

        /**
         * Marks the selected row through the text's selected state and the check icon's
         * visibility.
         */
        override fun convert(holder: ViewHolder?, t: SecKillParams?, position: Int) {
            holder?.run {
                t?.run {
                    getView<TextView>(com.bmc.banji.R.id.tv_content).isSelected = t.isSelect
                    setInVisible(R.id.iv_select, t.isSelect)
                    setText(com.bmc.banji.R.id.tv_content, attr_combination_str)
                    // Binding the selected row, if it has an image, also loads that image into the
                    // header image view.
                    if(t.isSelect && !StringUtil.isBlank(img_list)){
                        Glide.with(viewable.targetActivity).load(img_list).into(ivGoodsImg)
                    }
                    holder.itemView.setOnClickListener {

                        // Clears every row before marking the tapped one, so at most one row stays
                        // selected. notifyDataSetChanged then rebinds all rows, which reloads the
                        // header image for the new selection.
                        for (i in dataList) {
                            i.isSelect = false
                        }
                        t.isSelect = true
                        notifyDataSetChanged()
                        // Runs after the list update, so the dialog copies the tapped spec's
                        // values and recalculates the quantity.
                        itemClick?.invoke(t)
                    }
                }
            }
        }
    }
}
