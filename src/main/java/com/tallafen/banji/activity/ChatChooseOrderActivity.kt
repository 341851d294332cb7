/*
 * Shows orders loaded by the presenter in a pull-to-refresh list and returns the tapped one as a
 * parcelable OrderData result. The store id from the launching intent is handed to the presenter
 * once in initData; after that, getOrderList takes only a paging flag. Each row and the returned
 * result describe an order by its first goods, falling back to the store name, and by its offer
 * amount.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.my.springview.refreshload.DefaultFooter
import com.my.springview.refreshload.DefaultHeader
import com.my.springview.refreshload.SpringView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.BaseTitleActivity
import com.tallafen.banji.bean.OrderListBean
import com.tallafen.banji.bean.OrderShop
import com.tallafen.banji.contract.ChatChooseOrderContract
import com.tallafen.banji.presenter.ChatChooseOrderPresenter
import kotlinx.android.synthetic.main.activity_chat_choose_order.*

/**
 * 聊天中选择与该店铺的订单，选中的订单以 OrderData 放在 "CHAT_CHOOSE_ORDER_DATA_KEY" 里返回。
 */
class ChatChooseOrderActivity :
    BaseTitleActivity<ChatChooseOrderContract.ChatChooseOrderPresenter>(),
    ChatChooseOrderContract.ChatChooseOrderView<ChatChooseOrderContract.ChatChooseOrderPresenter>,
    SpringView.OnFreshListener {

    companion object {
        const val CHAT_CHOOSE_ORDER_DATA_KEY = "CHAT_CHOOSE_ORDER_DATA_KEY"
        /**
         * For a start that expects a result; the caller reads CHAT_CHOOSE_ORDER_DATA_KEY from the
         * returned data.
         */
        fun intentResultActivity(mContext: Context, storeId: String): Intent {
            return Intent(mContext, ChatChooseOrderActivity::class.java).also {
                it.putExtra("STORE_ID", storeId)
            }
        }
    }

    // Created on first use in initView.
    private val chatChooseOrderAdapter by lazy { ChatChooseOrderAdapter(this) }

    override fun getContentView() = R.layout.activity_chat_choose_order

    override fun initView() {
        setHeadTitle("选择订单")
        with(sp_chat_choose_order) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            // FOLLOW moves the header and footer with the list; this activity receives onRefresh
            // and onLoadmore.
            type = SpringView.Type.FOLLOW
            listener = this@ChatChooseOrderActivity
        }
        rv_chat_choose_order.layoutManager = LinearLayoutManager(this)
        rv_chat_choose_order.adapter = chatChooseOrderAdapter
    }

    override fun initData() {
        presenter = ChatChooseOrderPresenter(this)
        // getOrderList reads the store id set here.
        presenter.setStoreId(intent.getStringExtra("STORE_ID") ?: "")
        presenter.getOrderList(false)
    }

    override fun onRefresh() {
        presenter.getOrderList(false)
        // The header collapses right after the request is sent; SpringView is already REFRESHING
        // when it calls here, so the call takes effect.
        sp_chat_choose_order.onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        presenter.getOrderList(true)
        // Same pattern for the footer, with isPage true.
        sp_chat_choose_order.onFinishFreshAndLoad()
    }

    override fun orderListSuccess(orderListBean: OrderListBean, isPage: Boolean) {
        // The empty hint follows the adapter's item count after the update.
        chatChooseOrderAdapter.update(orderListBean.data.order_list, !isPage)
        tv_chat_choose_order_empty.visibility =
            if (chatChooseOrderAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    /**
     * An order is shown by its first goods' name and image and its paid amount.
     */
    private fun chooseOrder(order: OrderShop) {
        val firstGoods = order.goods_list.firstOrNull()
        // With no goods, the name falls back to store_name and then to empty; a null amount
        // becomes "0.00"; a missing id or image becomes empty.
        val orderData = OrderData(
            firstGoods?.getGoodsName() ?: (order.store_name ?: ""),
            order.offer_amount ?: "0.00",
            order.order_id ?: "",
            firstGoods?.getImageList()?.firstOrNull() ?: ""
        )
        // The result carries the parcelable under the companion key, and finish returns it to the
        // caller.
        setResult(RESULT_OK, Intent().putExtra(CHAT_CHOOSE_ORDER_DATA_KEY, orderData))
        finish()
    }

    inner class ChatChooseOrderAdapter(context: Context) : CommonAdapter<OrderShop>(context) {
        override fun convert(holder: ViewHolder?, t: OrderShop?, position: Int) {
            // A null holder or item leaves the row untouched.
            if (holder == null || t == null) return
            val firstGoods = t.goods_list.firstOrNull()
            // With no first image, the model passed to Glide is null.
            Glide.with(mContext).load(firstGoods?.getImageList()?.firstOrNull())
                .into(holder.getView<ImageView>(R.id.iv_item_chat_choose_image))
            holder.setText(R.id.tv_item_chat_choose_title, firstGoods?.getGoodsName() ?: (t.store_name ?: ""))
            holder.setText(R.id.tv_item_chat_choose_price, "¥" + (t.offer_amount ?: "0.00"))
            // Each bind replaces the listener, so a tap sends this row's order.
            holder.itemView.setOnClickListener { chooseOrder(t) }
        }

        /**
         * Shares the goods item layout; only its image, title and price views are filled.
         */
        override fun itemLayoutId(): Int = R.layout.item_chat_choose_goods_layout
    }

    /**
     * 发送到聊天里的订单信息
     */
    class OrderData(
        val orderName: String,
        val orderPrice: String,
        val orderId: String,
        val orderImageUrl: String
    ) : Parcelable {

        /**
         * Reads fields in the order writeToParcel writes them; a null string becomes empty.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(orderName)
            parcel.writeString(orderPrice)
            parcel.writeString(orderId)
            parcel.writeString(orderImageUrl)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<OrderData> {
                override fun createFromParcel(parcel: Parcel) = OrderData(parcel)
                override fun newArray(size: Int) = arrayOfNulls<OrderData>(size)
            }
        }
    }
}
