/*
 * Shows collected goods grouped by store. Each row holds the store name, which opens the store
 * details through StringUtil. It also holds a nested RecyclerView filled by a MyCollectGoodAdapter
 * with that store's goods_list. Events from the nested adapter are forwarded unchanged to the
 * callback registered with itemCallBack. The position passed on is therefore the goods item's
 * index inside its store's list, not the store row's index.
 */
package com.tallafen.banji.adapter

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.base.Viewable
import com.tallafen.banji.bean.CollectionShopData
import com.tallafen.banji.utils.StringUtil

class MyCollectGoodsMainAdapter(val viewable: Viewable) :
    CommonAdapter<CollectionShopData>(viewable.targetActivity as Context) {

    private var itemClick: ((collectId: String, goodsId: String, position: Int, type: Int) -> Unit)? =
        null

    fun itemCallBack(itemClick: ((collectId: String, goodsId: String, position: Int, type: Int) -> Unit)? = null) {
        this.itemClick = itemClick
    }


    override fun convert(holder: ViewHolder?, t: CollectionShopData?, position: Int) {
        if (holder == null || t == null) return

        holder.setText(R.id.tv_collect_shop_main_title, t.store_name)

        holder.setOnClickListener(R.id.tv_collect_shop_main_title) {
            StringUtil.intentStoreDetails(mContext,t.store_template, t.store_id)
        }

        val rvShop = holder.getView(R.id.rv_collect_shop_main) as RecyclerView

        // The same setup runs when getItemDecorationAt returns null and when it throws
        // IndexOutOfBoundsException because index 0 has no decoration.
        try {
            // Set up the list only once, when it has no item decoration yet
            if (rvShop.getItemDecorationAt(0) == null) {
                rvShop.layoutManager = LinearLayoutManager(mContext)
                rvShop.isNestedScrollingEnabled = false
                rvShop.setHasFixedSize(true)
                rvShop.isFocusableInTouchMode = false
            }
        } catch (e: IndexOutOfBoundsException) {
            rvShop.layoutManager = LinearLayoutManager(mContext)
            rvShop.isNestedScrollingEnabled = false
            rvShop.setHasFixedSize(true)
            rvShop.isFocusableInTouchMode = false
        } finally {
            // A new inner adapter is created on every bind, so a reused row always gets this
            // store's goods and a fresh forwarding callback.
            val goodsAdapter = MyCollectGoodAdapter(viewable)
            rvShop.adapter = goodsAdapter

            goodsAdapter.setDataList(t.goods_list)

            goodsAdapter.itemCallBack { collectId, goodsId, i, i1 ->
                itemClick?.invoke(collectId, goodsId, i, i1)
            }
        }

    }

    override fun itemLayoutId(): Int {
        return R.layout.item_collect_goods_main_layout
    }

}
