/*
 * Shows the details of a single wallet transaction. intentActivity starts the screen with a
 * transaction id, and initData passes that id to a BillDetailsPresenter. The presenter reports
 * back through successBillDetailsBean. That callback fills the header, the two-step progress
 * indicator and a list of title/value rows, choosing the content by trade_type, and then hands the
 * rows to the adapter. The callback also stores orderId and incomeType, which the adapter's click
 * callback reads later to decide whether to open an order detail screen. The adapter is attached
 * in initView before any data arrives.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.text.Html
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tallafen.banji.R
import com.tallafen.banji.adapter.BillDetailsAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.BillDetailsBean
import com.tallafen.banji.bean.TitleValueBean
import com.tallafen.banji.contract.BillDetailsContract
import com.tallafen.banji.presenter.BillDetailsPresenter
import com.tallafen.banji.utils.StringUtil
import com.tallafen.banji.utils.TimeUtils
import com.tallafen.banji.utils.spanMoneySize
import kotlinx.android.synthetic.main.app_activity_bill_details.*

/**
 * @describe 账单详情
 */
class BillDetailsActivity : BaseTitleActivity<BillDetailsContract.BillDetailsPresenter>(),
    BillDetailsContract.BillDetailsView<BillDetailsContract.BillDetailsPresenter> {

    companion object{
        /**
         * Stores the id under the "WALLET_DETAILS_ID" extra, the same key initData reads. If
         * either key changes alone, the screen loads with an empty id.
         */
        fun intentActivity(context: Context,walletDetailsId: String){
            val intent = Intent(context, BillDetailsActivity::class.java)
            intent.putExtra("WALLET_DETAILS_ID", walletDetailsId)
            context.startActivity(intent)
        }
    }

    // Empty until successBillDetailsBean runs. A click handled before then passes an empty order
    // id.
    private var orderId = ""
    // -1 is the value before loading, and it matches neither branch in initListener. Clicks do
    // nothing until a response sets this to 1 or 2.
    private var incomeType = -1
    // successBillDetailsBean appends rows here in display order, then passes the whole list to the
    // adapter.
    private val data = ArrayList<TitleValueBean>()
    // Created on first use in initView. The same instance is used by initListener and
    // successBillDetailsBean.
    private val mAdapter:BillDetailsAdapter by lazy { BillDetailsAdapter(this) }

    /**
     * 初始化View 可以findViewById
     */
    override fun initView() {
         setTitleLineInvisibile()
         setHeadTitle(getString(R.string.bill_details_str))
         // Applied to the large amount view that successBillDetailsBean later fills.
         setTypeFace(tv_money)
         rv_list.layoutManager = LinearLayoutManager(this)
         rv_list.adapter = mAdapter
         // Nested scrolling is off, so the list does not run its own nested scroll and moves with
         // the enclosing scroll container.
         rv_list.isNestedScrollingEnabled = false
         rv_list.isFocusableInTouchMode=false
         // Tells RecyclerView that changes to the adapter contents do not change the list's own
         // size.
         rv_list.setHasFixedSize(true)
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // A missing extra becomes an empty id, and the request is still sent with it.
        val walletDetailsId = intent.getStringExtra("WALLET_DETAILS_ID") ?: ""
        // The presenter must be assigned before getBillDetails is called. Its result comes back
        // through successBillDetailsBean on this view.
        presenter = BillDetailsPresenter(this)
        presenter.getBillDetails(walletDetailsId)
    }

    /**
     * 初始化监听
     */
    override fun initListener() {
        super.initListener()
        //列表点击回调
        mAdapter.billClickCallBack {
            when(incomeType){
                1 ->{
                    // OrderDetailsActivity.intentActivity returns the Intent that is started here.
                    startActivity(OrderDetailsActivity
                        .intentActivity(this, "1", orderId, false))
                }
                2 ->{
                    startActivity(OrderDetailsActivity
                        .intentActivity(this, "2", orderId, false))
                }
                else ->{

                }
            }
        }
    }

    /**
     * 得到子布局
     */
    override fun getContentView(): Int {
        return  R.layout.app_activity_bill_details
    }

    /**
     *@describe 成功回调
     */
    override fun successBillDetailsBean(billDetailsBean: BillDetailsBean?) {
        // A null bean, null data or null details changes nothing. The early return leaves the
        // whole function, so setDataList is not called either.
        billDetailsBean?.data?.let {detailsBean->
            val details = detailsBean.details ?: return
            // Saved for the click callback in initListener. They are overwritten on each
            // successful response.
            orderId = details.order_id
            incomeType = details.income_type
            // trade_type selects the layout: 1 recharge, 2 withdrawal, 3 order trade, 4 promotion
            // bonus, 5 refund (split further by trade_name) and 8 activity cash red packet. Any
            // other value leaves the views as they are, and setDataList still runs with whatever
            // rows the list holds.
            when (details.trade_type) {
                1 -> {
                    //账户充值
                    tv_title.text  = "账户充值"
                    // Channel 4 is Alipay recharge and 5 is WeChat recharge. Any other channel
                    // leaves the subtitle blank.
                    val title = when(details.trade_channel){
                        4 -> "支付宝充值"
                        5 -> "微信充值"
                        else -> ""
                    }
                    tv_content.text = title
                    // The header amount is the arrival amount with the yuan prefix. spanMoneySize
                    // is given 20 for the text size.
                    tv_money.text = spanMoneySize(getString(R.string.yuan) + details.arrival_amount, 20)
                    //进度状态
                    iv_left_img.setImageResource(R.mipmap.ic_step_one_active)
                    // Every branch uses the same rule: only status 1 shows the second step as
                    // active, appends a time to the right label, uses the orange text colour and
                    // the orange connector line. Any other status shows the label alone in the
                    // translucent grey colour.
                    iv_right_img.setImageResource(if(details.status == 1) R.mipmap.ic_step_three_active
                    else R.mipmap.ic_step_three_inactive)
                    // Times are multiplied by 1000, so the fields are in seconds and the formatter
                    // takes milliseconds. For example, a ctime of 1,000 seconds becomes 1,000,000
                    // ms.
                    tv_left_content.text = "发起充值\n" + TimeUtils.milliseconds2String(details.ctime*1000, TimeUtils.PAY_ORDER_SDF)
                    tv_right_content.text = if(details.status == 1) "充值成功\n" + TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF) else "充值成功"
                    tv_right_content.setTextColor(ContextCompat.getColor(this, if(details.status == 1) R.color.cl_fa6400 else R.color.a25_40000000))
                    view_right_line.setBackgroundResource(if(details.status == 1)  R.drawable.app_bg_fa6400_radius_1 else R.drawable.app_bg_e2e2e2_radius_1)
                    // This row uses trade_amount, while the header above uses arrival_amount, so
                    // the two can differ.
                    data.add(TitleValueBean("充值金额",getString(R.string.yuan) + details.trade_amount))
                    data.add(TitleValueBean("申请时间",TimeUtils.milliseconds2String(details.ctime*1000, TimeUtils.PAY_ORDER_SDF)))
                    // In the recharge layout the arrival time row is added whatever the status,
                    // unlike the withdrawal and refund layouts.
                    data.add(TitleValueBean("到账时间",TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF)))
                    // Any channel other than 4 or 5 is labelled as balance here. The subtitle
                    // above leaves it blank instead.
                    val payType = when(details.trade_channel){
                        4 -> "支付宝"
                        5 -> "微信"
                        else -> "余额"
                    }
                    data.add(TitleValueBean("充值方式",payType))
                    data.add(TitleValueBean("充值单号",details.trade_sn))
                    data.add(TitleValueBean("流水号",details.wallet_detail_sn))

                }
                2 -> {
                    //提现
                    tv_title.text = "提现到-" + when(details.trade_channel){
                        4, 8, 9 -> "支付宝账户"
                        5, 10, 11 -> "微信账户"
                        else -> ""
                    }
                    tv_content.text = details.payee_account
                    tv_money.text = spanMoneySize(getString(R.string.yuan) + details.arrival_amount, 20)
                    //进度状态
                    iv_left_img.setImageResource(R.mipmap.ic_step_one_active)
                    iv_right_img.setImageResource(if(details.status == 1) R.mipmap.ic_step_three_active
                    else R.mipmap.ic_step_three_inactive)
                    tv_left_content.text = "发起提现\n" + TimeUtils.milliseconds2String(details.ctime*1000, TimeUtils.PAY_ORDER_SDF)
                    tv_right_content.text = if(details.status == 1) "到账成功\n" + TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF) else "到账成功"
                    tv_right_content.setTextColor(ContextCompat.getColor(this, if(details.status == 1) R.color.cl_fa6400 else R.color.a25_40000000))
                    view_right_line.setBackgroundResource(if(details.status == 1)  R.drawable.app_bg_fa6400_radius_1 else R.drawable.app_bg_e2e2e2_radius_1)
                    data.add(TitleValueBean("提现金额",getString(R.string.yuan) + details.arrival_amount))
                    // The service fee row always shows a fixed 0.00, not a value from the
                    // response.
                    data.add(TitleValueBean("服务费",getString(R.string.yuan) + "0.00"))
                    data.add(TitleValueBean("申请时间",TimeUtils.milliseconds2String(details.ctime*1000, TimeUtils.PAY_ORDER_SDF)))
                    // The arrival time row appears only for status 1.
                    if(details.status == 1){
                        data.add(TitleValueBean("到账时间",TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF)))
                    }
                    val withdrawType = when(details.trade_channel){
                        4, 8, 9 -> "支付宝"
                        5, 10, 11 -> "微信"
                        // Channel 7 is balance in this mapping, and unknown channels give an empty
                        // string.
                        7 -> "余额"
                        else -> ""
                    }
                    data.add(TitleValueBean("提现方式",withdrawType))
                    // The payee name is appended in parentheses only if it is non-blank. For
                    // example, account "x" with payee "y" becomes "x(y)", and a blank payee gives
                    // just "x".
                    data.add(TitleValueBean("提现账户",details.payee_account + (if(!details.payee.isNullOrBlank()) "(${details.payee})" else "")))
                    data.add(TitleValueBean("提现单号",details.trade_sn))
                    // Only status 2 adds the rejection reason row.
                    if(details.status == 2){
                        data.add(TitleValueBean("驳回原因","${details.remark}"))
                    }
                }
                // Order trade: the header shows trade_amount, and the left step uses trade_time
                // instead of ctime.
                3 -> {
                    // 订单交易
                    tv_title.text  = "订单交易"
                    val title = "单号“" + details.order_id + "”"
                    tv_content.text = title
                    tv_money.text = spanMoneySize(getString(R.string.yuan) + details.trade_amount, 20)
                    //进度状态
                    iv_left_img.setImageResource(R.mipmap.ic_step_one_active)
                    iv_right_img.setImageResource(if(details.status == 1) R.mipmap.ic_step_three_active
                    else R.mipmap.ic_step_three_inactive)
                    tv_left_content.text = "交易时间\n" + TimeUtils.milliseconds2String(details.trade_time*1000, TimeUtils.PAY_ORDER_SDF)
                    // The right label reads 入账时间 for income_type 1 and 支付时间 otherwise. The time
                    // after it comes from mtime and is shown only for status 1.
                    tv_right_content.text = if(details.status == 1) "${if(details.income_type == 1) "入账时间" else "支付时间"}\n" + TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF) else if(details.income_type == 1) "入账时间" else "支付时间"
                    tv_right_content.setTextColor(ContextCompat.getColor(this, if(details.status == 1) R.color.cl_fa6400 else R.color.a25_40000000))
                    view_right_line.setBackgroundResource(if(details.status == 1)  R.drawable.app_bg_fa6400_radius_1 else R.drawable.app_bg_e2e2e2_radius_1)
                    // The value is styled HTML: an orange 查看订单 prefix, spacing entities, then the
                    // order id.
                    data.add(TitleValueBean("订单编号",Html.fromHtml("<font color=#fa6400>查看订单&nbsp&nbsp&nbsp&nbsp</font>" + details.order_id)))
                    // Goods names are joined with a full-width comma. The trailing + "" makes the
                    // value a String.
                    data.add(TitleValueBean("商品名称",StringUtil.join("，", details.goods_name_list) + ""))
                    // Income type 1 labels offer_amount as a sales amount, and any other type
                    // labels it as an order amount.
                    val goods = when(details.income_type){
                        1 -> "销售金额"
                        else -> "订单金额"
                    }
                    data.add(TitleValueBean(goods,getString(R.string.yuan) + details.offer_amount))
                    data.add(TitleValueBean("支付金额",getString(R.string.yuan) + details.arrival_amount))
                    data.add(TitleValueBean("交易时间",TimeUtils.milliseconds2String(details.trade_time*1000, TimeUtils.PAY_ORDER_SDF)))
                    if(details.status == 1){
                        val tips = when(details.income_type){
                            1 -> "入账时间"
                            else -> "支付时间"
                        }
                        data.add(TitleValueBean(tips, TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF)))
                    }
                    // Only channels 4, 5 and 7 get a name, and any other channel shows an empty
                    // payment channel.
                    val tradeChannel = when(details.trade_channel){
                        4 -> "支付宝"
                        5 -> "微信"
                        7 -> "余额"
                        else -> ""
                    }
                    data.add(TitleValueBean("支付渠道",tradeChannel))

                }
                // Promotion bonus follows the order trade layout. The differences are that the
                // header uses arrival_amount and the amount row is labelled 入账金额.
                4 -> {
                    //推广奖金
                    tv_title.text  = "推广奖金"
                    val title = "单号“" + details.order_id + "”"
                    tv_content.text = title
                    tv_money.text = spanMoneySize(getString(R.string.yuan) + details.arrival_amount, 20)
                    //进度状态
                    iv_left_img.setImageResource(R.mipmap.ic_step_one_active)
                    iv_right_img.setImageResource(if(details.status == 1) R.mipmap.ic_step_three_active
                    else R.mipmap.ic_step_three_inactive)
                    tv_left_content.text = "交易时间\n" + TimeUtils.milliseconds2String(details.trade_time*1000, TimeUtils.PAY_ORDER_SDF)
                    tv_right_content.text = if(details.status == 1) "${if(details.income_type == 1) "入账时间" else "支付时间"}\n" + TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF) else if(details.income_type == 1) "入账时间" else "支付时间"
                    tv_right_content.setTextColor(ContextCompat.getColor(this, if(details.status == 1) R.color.cl_fa6400 else R.color.a25_40000000))
                    view_right_line.setBackgroundResource(if(details.status == 1)  R.drawable.app_bg_fa6400_radius_1 else R.drawable.app_bg_e2e2e2_radius_1)
                    data.add(TitleValueBean("订单编号",Html.fromHtml("<font color=#fa6400>查看订单&nbsp&nbsp&nbsp&nbsp</font>" + details.order_id)))
                    data.add(TitleValueBean("商品名称",StringUtil.join("，", details.goods_name_list) + ""))
                    val goods = when(details.income_type){
                        1 -> "销售金额"
                        // Type 2 and the else branch give the same label, so only income_type 1
                        // changes it.
                        2 -> "订单金额"
                        else -> "订单金额"
                    }
                    data.add(TitleValueBean(goods,getString(R.string.yuan) + details.offer_amount))
                    data.add(TitleValueBean("入账金额",getString(R.string.yuan) + details.arrival_amount))
                    data.add(TitleValueBean("交易时间",TimeUtils.milliseconds2String(details.trade_time*1000, TimeUtils.PAY_ORDER_SDF)))
                    if(details.status == 1){
                        val tips = when(details.income_type){
                            1 -> "入账时间"
                            else -> "支付时间"
                        }
                        data.add(TitleValueBean(tips,TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF)))
                    }
                    val tradeChannel = when(details.trade_channel){
                        4 -> "支付宝"
                        5 -> "微信"
                        7 -> "余额"
                        else -> ""
                    }
                    data.add(TitleValueBean("支付渠道",tradeChannel))
                }
                5 -> {
                    // Refunds are split by trade_name: 2 is a trade refund and 3 is a bonus
                    // refund. Any other trade_name leaves all views unchanged.
                    when (details.trade_name) {
                        2 -> {
                            //交易退款
                            tv_title.text  = "交易退款"
                            val title = "单号“" + details.order_id + "”"
                            tv_content.text = title
                            tv_money.text = spanMoneySize(getString(R.string.yuan) + details.arrival_amount, 20)
                            //进度状态
                            iv_left_img.setImageResource(R.mipmap.ic_step_one_active)
                            iv_right_img.setImageResource(if(details.status == 1) R.mipmap.ic_step_three_active
                            else R.mipmap.ic_step_three_inactive)
                            tv_left_content.text = "申请时间\n" + TimeUtils.milliseconds2String(details.ctime*1000, TimeUtils.PAY_ORDER_SDF)
                            // The right step shows trade_time, while the 退款时间 row added below uses
                            // mtime.
                            tv_right_content.text = if(details.status == 1) "退款时间\n" + TimeUtils.milliseconds2String(details.trade_time*1000, TimeUtils.PAY_ORDER_SDF) else "退款时间"
                            tv_right_content.setTextColor(ContextCompat.getColor(this, if(details.status == 1) R.color.cl_fa6400 else R.color.a25_40000000))
                            view_right_line.setBackgroundResource(if(details.status == 1)  R.drawable.app_bg_fa6400_radius_1 else R.drawable.app_bg_e2e2e2_radius_1)
                            data.add(TitleValueBean("订单编号",Html.fromHtml("<font color=#fa6400>查看订单&nbsp&nbsp&nbsp&nbsp</font>" + details.order_id)))
                            data.add(TitleValueBean("商品名称",StringUtil.join("，", details.goods_name_list) + ""))
                            // These labels are the reverse of the order trade layout: income_type
                            // 1 gives 订单金额 and any other type gives 销售金额.
                            val goods = when(details.income_type){
                                1 -> "订单金额"
                                2 -> "销售金额"
                                else -> "销售金额"
                            }
                            data.add(TitleValueBean(goods,getString(R.string.yuan) + details.offer_amount))
                            // All three branches give the same label, so income_type has no effect
                            // on this row.
                            val amount = when(details.income_type){
                                1 -> "退款金额"
                                2 -> "退款金额"
                                else -> "退款金额"
                            }
                            data.add(TitleValueBean(amount,getString(R.string.yuan) + details.arrival_amount))
                            data.add(TitleValueBean("申请时间",TimeUtils.milliseconds2String(details.ctime*1000, TimeUtils.PAY_ORDER_SDF)))
                            // The refund time and refund channel rows are added only for status 1.
                            if(details.status == 1){
                                data.add(TitleValueBean("退款时间",TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF)))
                                val tradeChannel = when(details.trade_channel){
                                    4 -> "支付宝"
                                    5 -> "微信"
                                    7 -> "余额"
                                    else -> ""
                                }
                                data.add(TitleValueBean("退款渠道",tradeChannel))
                            }
                        }
                        3 -> {
                            //奖金退款
                            tv_title.text  = "奖金退款"
                            val title = "单号“" + details.order_id + "”"
                            tv_content.text = title
                            // The bonus refund layout matches the trade refund layout except that
                            // the amount row is labelled 入账金额.
                            tv_money.text = spanMoneySize(getString(R.string.yuan) + details.arrival_amount, 20)
                            //进度状态
                            iv_left_img.setImageResource(R.mipmap.ic_step_one_active)
                            iv_right_img.setImageResource(if(details.status == 1) R.mipmap.ic_step_three_active
                            else R.mipmap.ic_step_three_inactive)
                            tv_left_content.text = "申请时间\n" + TimeUtils.milliseconds2String(details.ctime*1000, TimeUtils.PAY_ORDER_SDF)
                            tv_right_content.text = if(details.status == 1) "退款时间\n" + TimeUtils.milliseconds2String(details.trade_time*1000, TimeUtils.PAY_ORDER_SDF) else "退款时间"
                            tv_right_content.setTextColor(ContextCompat.getColor(this, if(details.status == 1) R.color.cl_fa6400 else R.color.a25_40000000))
                            view_right_line.setBackgroundResource(if(details.status == 1)  R.drawable.app_bg_fa6400_radius_1 else R.drawable.app_bg_e2e2e2_radius_1)
                            data.add(TitleValueBean("订单编号",Html.fromHtml("<font color=#fa6400>查看订单&nbsp&nbsp&nbsp&nbsp</font>" + details.order_id)))
                            data.add(TitleValueBean("商品名称",StringUtil.join("，", details.goods_name_list) + ""))
                            val goods = when(details.income_type){
                                1 -> "订单金额"
                                2 -> "销售金额"
                                else -> "销售金额"
                            }
                            data.add(TitleValueBean(goods,getString(R.string.yuan) + details.offer_amount))
                            // The same arrival_amount is shown here as in the header.
                            data.add(TitleValueBean("入账金额",getString(R.string.yuan) + details.arrival_amount))
                            data.add(TitleValueBean("申请时间",TimeUtils.milliseconds2String(details.ctime*1000, TimeUtils.PAY_ORDER_SDF)))
                            if(details.status == 1){
                                data.add(TitleValueBean("退款时间",TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF)))
                                val tradeChannel = when(details.trade_channel){
                                    4 -> "支付宝"
                                    5 -> "微信"
                                    7 -> "余额"
                                    else -> ""
                                }
                                data.add(TitleValueBean("退款渠道",tradeChannel))
                            }
                        }
                    }
                }
                8 -> {
                    //活动现金红包
                    tv_title.text  = "${details.activity_name}"
                    tv_content.text = "现金红包"
                    tv_money.text = spanMoneySize(getString(R.string.yuan) + details.arrival_amount, 20)
                    //进度状态
                    iv_left_img.setImageResource(R.mipmap.ic_step_one_active)
                    iv_right_img.setImageResource(if(details.status == 1) R.mipmap.ic_step_three_active
                    else R.mipmap.ic_step_three_inactive)
                    tv_left_content.text = "交易时间\n" + TimeUtils.milliseconds2String(details.trade_time*1000, TimeUtils.PAY_ORDER_SDF)
                    // Here the right label is always 入账时间, whatever the income type.
                    tv_right_content.text = if(details.status == 1) "入账时间\n" + TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF) else "入账时间"

                    tv_right_content.setTextColor(ContextCompat.getColor(this, if(details.status == 1) R.color.cl_fa6400 else R.color.a25_40000000))
                    view_right_line.setBackgroundResource(if(details.status == 1)  R.drawable.app_bg_fa6400_radius_1 else R.drawable.app_bg_e2e2e2_radius_1)
                    data.add(TitleValueBean("活动名称","${details.activity_name}"))
                    data.add(TitleValueBean("到账金额",getString(R.string.yuan) + details.arrival_amount))
                    data.add(TitleValueBean("交易类型","现金红包"))
                    data.add(TitleValueBean("交易时间",TimeUtils.milliseconds2String(details.trade_time*1000, TimeUtils.PAY_ORDER_SDF)))
                    // The credit time row is added whatever the status, although the step
                    // indicator above still depends on status 1.
                    data.add(TitleValueBean("入账时间",TimeUtils.milliseconds2String(details.mtime*1000, TimeUtils.PAY_ORDER_SDF)))
                }
                else -> {

                }
            }
            // Runs for every non-null details, including unknown trade types and unknown refund
            // trade_name values, where no rows are added.
            mAdapter.setDataList(data)
        }
    }

}
