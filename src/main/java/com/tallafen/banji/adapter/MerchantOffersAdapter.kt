/*
 * Lists merchants with logo, name, main business, address and distance. Each row that has coupons
 * also gets a nested three-column grid of coupon labels. Tapping a row opens the store's detail
 * page through StringUtil.intentStoreDetails, using the store's template and id. Tapping the
 * "more" view hands the merchant to the callback set by merchantOffersCallBack. Rows without
 * coupons get no nested adapter and no "more" view.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.ShopCouponData
import com.tallafen.banji.bean.ShopListDataX
import com.tallafen.banji.utils.StringUtil
import com.bumptech.glide.Glide

class MerchantOffersAdapter(context: Context?) : CommonAdapter<ShopListDataX>(context) {
    private var itemClick: ((ShopListDataX) -> Unit)? = null
    fun merchantOffersCallBack(itemClick: ((ShopListDataX) -> Unit)?) {
        this.itemClick = itemClick
    }
    override fun convert(holder: ViewHolder?, t: ShopListDataX?, position: Int) {
        if (holder == null || t == null)return
        Glide.with(mContext).load(t.store_logo).into(holder.getView<ImageView>(R.id.iv_merchant_offers)!!)
        holder.setText(R.id.tv_merchant_offers_name, t.store_name)
        holder.setText(R.id.tv_merchant_offers_content, "主营：${t.store_main_business?:""}")
        holder.setText(R.id.tv_merchant_offers_address, t.store_address)
        // A null distance is shown as "0 km".
        holder.setText(R.id.tv_merchant_offers_distance, "${t.distance?:"0"} km")
        if(t.coupon_list.isNotEmpty()){
            val rvMerchantOffersList=holder.getView<RecyclerView>(R.id.rv_merchant_offers_coupon_list)
            var itemDecoration: RecyclerView.ItemDecoration? = null
            try {
                // getItemDecorationAt throws IndexOutOfBoundsException when there is no decoration
                // at index 0, which leaves itemDecoration null.
                itemDecoration = rvMerchantOffersList?.getItemDecorationAt(0)
            }catch (e:IndexOutOfBoundsException){
                // no decoration yet: the list has not been set up
            }finally{
                // When no decoration is found, the nested list gets a 3-span grid layout manager.
                // Nested scrolling is turned off so the outer list does the scrolling.
                if(itemDecoration==null){
                    rvMerchantOffersList!!.layoutManager =GridLayoutManager(mContext,3)
                    rvMerchantOffersList.isNestedScrollingEnabled = false
                    rvMerchantOffersList.setHasFixedSize(true)
                }
                // A new inner adapter is made on each bind, so a recycled row shows the current
                // merchant's coupons.
                val listAdapter = MerchantOffersItemAdapter(mContext)
                rvMerchantOffersList!!.adapter = listAdapter
                listAdapter.update(t.coupon_list)
            }
        }else{
            // Clearing the adapter stops a recycled row from showing coupons from a merchant bound
            // earlier.
            holder.getView<RecyclerView>(R.id.rv_merchant_offers_coupon_list)?.adapter = null
        }
        holder.setVisible(R.id.tv_merchant_offers_more,t.coupon_list.isNotEmpty())
        holder.itemView.setOnClickListener {
            StringUtil.intentStoreDetails(mContext,t.store_template,t.store_id)
        }
        holder.setOnClickListener(R.id.tv_merchant_offers_more){
            itemClick?.invoke(t)
        }
    }

    override fun itemLayoutId(): Int = R.layout.item_merchant_offers_layout

    /**
     * Binds each coupon to a tag row that holds only its coupon_comment text.
     */
    inner class MerchantOffersItemAdapter(context: Context?) : CommonAdapter<ShopCouponData>(context) {
        override fun convert(holder: ViewHolder?, t: ShopCouponData?, position: Int) {
            if(holder==null||t==null)return
            holder.setText(R.id.tv_merchant_offers_tag,t.coupon_comment)
        }
        override fun itemLayoutId(): Int = R.layout.item_merchant_offers_tag_layout
    }
}
