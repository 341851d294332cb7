/*
 * Shows the user's purchased orders as a tabbed, pull-to-refresh list filtered by an order status
 * code. The tabs come from two parallel string arrays: display names and the status codes sent to
 * the presenter, so a tab's position indexes the code array. Every load goes through
 * presenter.getOrderBuyData with the current orderIndex, and results return through
 * getOrderBuyDataSuccess, which either replaces or appends the adapter's list. Item actions open
 * other screens for a result, and a result code of -1 (Activity.RESULT_OK) reloads the current
 * status, while EventBus messages reload or close the screen.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.mytablayout.TabLayout
import com.tallafen.banji.R
import com.tallafen.banji.adapter.OrderBuyAdapter
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.EventBusModel
import com.tallafen.banji.bean.OrderListBean
import com.tallafen.banji.bean.OrderShop
import com.tallafen.banji.contract.OrderBuyContract
import com.tallafen.banji.presenter.OrderBuyPresenter
import com.tallafen.banji.utils.DialogUtils
import com.tallafen.banji.utils.ToastUtils
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.app_activity_order_buy.*

import org.greenrobot.eventbus.Subscribe

/**
 *  @方法名：OrderBuyActivity
 *
 *  @用途 ：购买订单
 */
class OrderBuyActivity : BaseTitleActivity<OrderBuyContract.OrderBuyPresenter>() ,
    OrderBuyContract.OrderBuyView<OrderBuyContract.OrderBuyPresenter> ,SpringView.OnFreshListener  {

    /**
     * Holds the latest response and is read only right after being assigned in
     * getOrderBuyDataSuccess.
     */
    private var myOrderListBean : OrderListBean? = null
    //订单状态类型
    private lateinit var orderStatus : Array<String>
    //订单名
    private lateinit var orderStatusName: Array<String>

    /**
     * Lazy, so the adapter is built on first use in initView rather than at construction.
     */
    private val orderBuyAdapter by lazy { OrderBuyAdapter(this) }
    //默认状态
    private var orderIndex = "0"

    companion object {
        /**
         * Callers pass a tab position, not a status code, and it must be a valid index into
         * order_status because initView indexes that array with it directly.
         */
        fun intentActivity(mContext: Context, orderIndex : Int){
            val intent = Intent(mContext, OrderBuyActivity::class.java)
            intent.putExtra("ORDER_INDEX",orderIndex)
            mContext.startActivity(intent)
        }
    }

    override fun initView() {
        setHeadTitle("我购买的订单")

        // Both arrays are parallel, with tab i labelled by names[i] and filtered by
        // order_status[i], so a names array longer than the codes makes onTabSelected index past
        // the end.
        orderStatusName =  resources.getStringArray(R.array.order_status_name)
        orderStatus =  resources.getStringArray(R.array.order_status)

        rv_order_buy.layoutManager = LinearLayoutManager(mContext)
        rv_order_buy.adapter = orderBuyAdapter

        sp_order_buy.setHeader(DefaultHeader(mContext))
        sp_order_buy.setFooter(DefaultFooter(mContext))
        sp_order_buy.type = SpringView.Type.FOLLOW
        // The activity itself receives onRefresh and onLoadmore.
        sp_order_buy.listener = this
        //获取跳转状态，栏目位置
        val intExtra = intent.getIntExtra("ORDER_INDEX",0)
        // Turns the position into a status code; for example, extra 2 gives order_status[2], and
        // an out-of-range extra throws here.
        orderIndex = orderStatus[intExtra]
        //设置tablayout 栏目
        orderStatusName.forEachIndexed { index,s ->
            //当前页是索引位置
            val isSelect = index== intExtra
            // The listener is attached only after all tabs are added, so this initial selection
            // does not trigger a load; the first load comes from initData.
            tab_order_buy.addTab(tab_order_buy.newTab().setText(s),isSelect)
        }

        tab_order_buy.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0, and false makes the response replace the
                // list rather than append to it.
                orderIndex = orderStatus[tab?.position?:0]
                presenter.getOrderBuyData(false,orderIndex)
            }
        })

        //订单点击回调
        orderBuyAdapter.orderBuyCallBack { tag, orderShop->
            intentItemActivity(tag,orderShop)
        }
        //货物点击进入货物详情
        orderBuyAdapter.itemCallBack {
            // Only results with code -1 pass the filter and reload, and the subscription is handed
            // to addDisposable.
            addDisposable(
                avoidOnResult.startForResult(OrderDetailsActivity.intentActivity(this,"2",it))
                    .filter { it.resultCode == -1 }
                    .subscribe(Consumer {
                        presenter.getOrderBuyData(false,orderIndex)
                    })
            )
        }
        //申请流程中点击事件
        orderBuyAdapter.orderRadStatusItemClick {
            // An order with a null order_id is passed to the refund details screen as an empty
            // string.
            addDisposable(
                avoidOnResult.startForResult(RefundDetailsActivity.intentActivity(mContext , it.order_id?:"" , 0))
                    .filter { it.resultCode == -1 }
                    .subscribe(Consumer {
                        presenter.getOrderBuyData(false,orderIndex)
                    })
            )
        }
    }

    override fun initData() {
        // The presenter is created here, and the listeners set up in initView use it only when
        // they fire.
        presenter = OrderBuyPresenter(this)
        presenter.getOrderBuyData(false,orderIndex)
    }

    /**
     * When isPage is false the list is replaced, and when it is true the new page is appended
     * through update; the empty view is then chosen from the resulting item count.
     */
    override fun getOrderBuyDataSuccess(orderListBean: OrderListBean, isPage: Boolean) {
        myOrderListBean = orderListBean
        if(!isPage){
            orderBuyAdapter.setDataList(myOrderListBean!!.data.order_list)
        }else{
            orderBuyAdapter.update(myOrderListBean!!.data.order_list)
        }
        orderBuyAdapter.notifyDataSetChanged()
        // The count is taken after merging, so an empty extra page keeps the existing rows
        // visible, while a refresh that returns zero orders shows the empty text on a white
        // background.
        if(orderBuyAdapter.itemCount >0){
            tv_order_buy_empty.visibility = View.GONE
            rv_order_buy.visibility = View.VISIBLE
            cl_order_buy.setBackgroundColor(ContextCompat.getColor(this, R.color.cl_f8f8f8))
        }else{
            tv_order_buy_empty.visibility = View.VISIBLE
            rv_order_buy.visibility = View.GONE
            cl_order_buy.setBackgroundColor(ContextCompat.getColor(this, R.color.cl_FFFFFF))
        }

    }

    /**
     * The page is advanced before the request is made with isPage true, so the result is appended.
     */
    override fun onLoadmore() {
        presenter.addPageStr()
        presenter.getOrderBuyData(true,orderIndex)
        // The spring animation is stopped as soon as the request is issued, without waiting for
        // the response.
        sp_order_buy.onFinishFreshAndLoad()
    }

    override fun onRefresh() {
        presenter.getOrderBuyData(false,orderIndex)
        sp_order_buy.onFinishFreshAndLoad()
    }

    /**
     * Dispatches on the button text passed by the adapter, and a tag that matches no branch does
     * nothing.
     */
    private fun intentItemActivity(tag: String, orderShop: OrderShop) {
        when (tag) {
            //付款
            "付款" -> {
                // The pay screen takes lists of shops and order ids, so the single order is
                // wrapped in one-element lists.
                val list = ArrayList<OrderShop?>()
                list.add(orderShop)
                // On success it does not reload directly; selecting tab 6 goes through
                // onTabSelected, which loads that tab's status.
                addDisposable(
                    avoidOnResult.startForResult(PayOrderActivity.intentResultActivity(this , list ,  orderShop.offer_amount, arrayListOf(orderShop.order_id?:""),"INTENT_FROM_ORDER_LIST"))
                        .filter { it.resultCode == -1 }
                        .subscribe(Consumer {
                            //支付成功后切换栏目
                            tab_order_buy.getTabAt(6)?.select()
                        })
                )
            }
            //申请退款
            "申请退款" -> {
                // When red_status is 4, 5 or 6, the existing request's details are opened; any
                // other status starts a new refund request with the offer amount.
                if(orderShop.red_status == "4" || orderShop.red_status == "5" || orderShop.red_status == "6"){//申请流程
                    addDisposable(
                        avoidOnResult.startForResult(RefundDetailsActivity.intentActivity(mContext , orderShop.order_id?:"" , 0))
                            .filter { it.resultCode == -1 }
                            .subscribe(Consumer {
                                presenter.getOrderBuyData(false,orderIndex)
                            })
                    )
                }else{//正常流程
                    addDisposable(
                        avoidOnResult.startForResult(RefundRequestActivity.intentActivity(mContext , orderShop.order_id?:"",orderShop.offer_amount ?:""))
                            .filter { it.resultCode == -1 }
                            .subscribe(Consumer {
                                presenter.getOrderBuyData(false,orderIndex)
                            })
                    )
                }

            }
            //取消订单
            "取消订单" -> {
                // The order is closed only after the user confirms, and the result arrives in
                // deleteOrderSuccess.
                DialogUtils.showDeleteDialog(this, "确定关闭该订单吗？"){
                    presenter.deleteOrder(orderShop.order_id?:"")
                }
            }
            //确认收货
            "确认收货" -> {
                // When red_status is "4", the prompt warns that confirming revokes the refund; the
                // confirm result arrives in putOrderConfirmSuccess.
                DialogUtils.showDeleteDialog(this, if (orderShop.red_status == "4") "确认后就会撤销退款" else "确定已收到货吗？"){
                    presenter.putOrderConfirm(orderShop.order_id?:"")
                }
            }
            //查看物流
            "查看物流" -> {
                // Opened without awaiting a result, so returning from it does not reload the list.
                LogisticsDetailsActivity.intentActivity(this@OrderBuyActivity, orderShop.order_id?:"")
            }
            //评价
            "评价" -> {
                addDisposable(
                    avoidOnResult.startForResult(OrderEvaluationActivity.intentResultActivity(this, orderShop.order_id?:"", orderShop.store_id?:"",0))
                        .filter { it.resultCode == -1 }
                        .subscribe(Consumer {
                            // 成功后刷新
                            presenter.getOrderBuyData(false,orderIndex)
                        })
                )
            }
            //查看评价
            "查看评价" -> {
                // No result is awaited here, unlike the branch above, so the list is not reloaded
                // afterwards.
                OrderEvaluationActivity.intentActivity(this, orderShop.order_id?:"", orderShop.store_id?:"",1)

            }
        }

    }

    override fun deleteOrderSuccess() {
        ToastUtils.showCenter(mContext, "关闭成功")
        // Reloads the current status so that the closed order's new state is shown.
        presenter.getOrderBuyData(false,orderIndex)
    }

    override fun putOrderConfirmSuccess() {
        ToastUtils.showCenter(mContext, "收货成功")
        presenter.getOrderBuyData(false,orderIndex)
    }

    /**
     * Any CommMsgModel reloads the current status, whatever its content.
     */
    @Subscribe
    fun onEvent(msg: EventBusModel.CommMsgModel) {
        presenter.getOrderBuyData(false,orderIndex)
    }

    /**
     * Any String posted on the bus closes this screen, whatever its text.
     */
    @Subscribe
    fun onEvent(msg: String) {
        finish()
    }

    override fun getContentView(): Int {
        return R.layout.app_activity_order_buy
    }

    override fun setEventBusRegister(): Boolean {
       return true
    }
}
