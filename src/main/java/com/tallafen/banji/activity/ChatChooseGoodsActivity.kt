/*
 * Shows a store's goods in a pull-to-refresh list, lets the user search them by name, and returns
 * the tapped item to the caller as a parcelable GoodsData result. The presenter reports each load
 * through goodsListSuccess, which passes the list to the adapter with the isPage flag inverted and
 * then updates the empty hint. Refresh, load-more and search all send the trimmed search text
 * together with the store id, which is read once from the launching intent.
 */
package com.tallafen.banji.activity

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.inputmethod.EditorInfo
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
import com.tallafen.banji.bean.GoodsListBean
import com.tallafen.banji.bean.GoodsListGoods
import com.tallafen.banji.contract.ChatChooseGoodsContract
import com.tallafen.banji.presenter.ChatChooseGoodsPresenter
import kotlinx.android.synthetic.main.activity_chat_choose_goods.*

/**
 * 聊天中选择店铺商品，选中的商品以 GoodsData 放在 "CHAT_CHOOSE_GOODS_DATA_KEY" 里返回。
 */
class ChatChooseGoodsActivity :
    BaseTitleActivity<ChatChooseGoodsContract.ChatChooseGoodsPresenter>(),
    ChatChooseGoodsContract.ChatChooseGoodsView<ChatChooseGoodsContract.ChatChooseGoodsPresenter>,
    SpringView.OnFreshListener {

    companion object {
        const val CHAT_CHOOSE_GOODS_DATA_KEY = "CHAT_CHOOSE_GOODS_DATA_KEY"
        /**
         * For a start that expects a result; the caller reads CHAT_CHOOSE_GOODS_DATA_KEY from the
         * returned data.
         */
        fun intentResultActivity(mContext: Context, storeId: String): Intent {
            return Intent(mContext, ChatChooseGoodsActivity::class.java).also {
                it.putExtra("STORE_ID", storeId)
            }
        }
    }

    // A missing extra becomes an empty id rather than null; it is read once, on first use.
    private val storeId by lazy { intent.getStringExtra("STORE_ID") ?: "" }
    private val chatChooseGoodsAdapter by lazy { ChatChooseGoodsAdapter(this) }

    override fun getContentView() = R.layout.activity_chat_choose_goods

    override fun initView() {
        setHeadTitle("选择商品")
        // FOLLOW moves the header and footer with the list; this activity receives onRefresh and
        // onLoadmore.
        with(sp_chat_choose_goods) {
            header = DefaultHeader(mContext)
            footer = DefaultFooter(mContext)
            type = SpringView.Type.FOLLOW
            listener = this@ChatChooseGoodsActivity
        }
        rv_chat_choose_goods.layoutManager = LinearLayoutManager(this)
        rv_chat_choose_goods.adapter = chatChooseGoodsAdapter
        // Only the keyboard's search action triggers a query; returning false leaves the editor's
        // default handling in place.
        et_chat_choose_goods_search.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Sends the same request as a refresh, with isPage false.
                presenter.getGoodsList(storeId, searchName(), false)
            }
            false
        }
    }

    override fun initData() {
        presenter = ChatChooseGoodsPresenter(this)
        presenter.getGoodsList(storeId, "", false)
    }

    // Trimmed, so surrounding spaces do not change the query; empty text sends the same query as
    // initData.
    private fun searchName() = et_chat_choose_goods_search.text.toString().trim()

    override fun onRefresh() {
        presenter.getGoodsList(storeId, searchName(), false)
        // The header collapses as soon as the request is sent, not when the result arrives.
        // SpringView sets REFRESHING before calling here, so this call takes effect.
        sp_chat_choose_goods.onFinishFreshAndLoad()
    }

    override fun onLoadmore() {
        // getDataList moves to the next page itself when isPage is true.
        presenter.getGoodsList(storeId, searchName(), true)
        sp_chat_choose_goods.onFinishFreshAndLoad()
    }

    override fun goodsListSuccess(goodsListBean: GoodsListBean, isPage: Boolean) {
        // The empty hint follows the adapter's item count after the update, not the size of the
        // page just received.
        chatChooseGoodsAdapter.update(goodsListBean.data.goods_list, !isPage)
        tv_chat_choose_goods_empty.visibility =
            if (chatChooseGoodsAdapter.itemCount > 0) View.GONE else View.VISIBLE
    }

    /**
     * Hands the tapped goods back to the chat and closes.
     */
    private fun chooseGoods(goods: GoodsListGoods) {
        // min_price is used when present, else sale_price; the image is the first in img_list, or
        // empty when there is none.
        val goodsData = GoodsData(
            goods.goods_name,
            goods.min_price ?: goods.sale_price,
            goods.goods_id,
            if (goods.img_list.isNullOrEmpty()) "" else goods.img_list[0]
        )
        // The result carries the parcelable under the companion key, and finish returns it to the
        // caller.
        setResult(RESULT_OK, Intent().putExtra(CHAT_CHOOSE_GOODS_DATA_KEY, goodsData))
        finish()
    }

    inner class ChatChooseGoodsAdapter(context: Context) : CommonAdapter<GoodsListGoods>(context) {
        override fun convert(holder: ViewHolder?, t: GoodsListGoods?, position: Int) {
            // A null holder or item leaves the row untouched.
            if (holder == null || t == null) return
            if (!t.img_list.isNullOrEmpty()) {
                Glide.with(mContext).load(t.img_list[0])
                    .into(holder.getView<ImageView>(R.id.iv_item_chat_choose_image))
            } else {
                // Clearing the recycled ImageView keeps a previous row's image from showing in, or
                // loading into, this row.
                Glide.with(mContext).clear(holder.getView<ImageView>(R.id.iv_item_chat_choose_image))
            }
            holder.setText(R.id.tv_item_chat_choose_title, t.goods_name)
            holder.setText(R.id.tv_item_chat_choose_price, "¥" + (t.min_price ?: t.sale_price))
            // Each bind replaces the listener, so a tap sends this row's item.
            holder.itemView.setOnClickListener { chooseGoods(t) }
        }

        override fun itemLayoutId(): Int = R.layout.item_chat_choose_goods_layout
    }

    /**
     * 发送到聊天里的商品信息
     */
    class GoodsData(
        val goodsName: String,
        val goodsPrice: String,
        val goodsId: String,
        val goodsImageUrl: String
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
            parcel.writeString(goodsName)
            parcel.writeString(goodsPrice)
            parcel.writeString(goodsId)
            parcel.writeString(goodsImageUrl)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<GoodsData> {
                override fun createFromParcel(parcel: Parcel) = GoodsData(parcel)
                override fun newArray(size: Int) = arrayOfNulls<GoodsData>(size)
            }
        }
    }
}
