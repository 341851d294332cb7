/*
 * Shows a list of brand names in which at most one is marked selected. Tapping a name clears
 * isSelect on every item, marks the tapped brand, redraws the whole list and then passes that
 * brand to the callback registered through brandClickCallBack.
 */
package com.tallafen.banji.adapter

import android.content.Context
import android.widget.TextView
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder
import com.tallafen.banji.bean.HomeBrand
import com.bmc.banji.R

class BigBrandAdapter(context: Context) : CommonAdapter<HomeBrand>(context) {

    override fun itemLayoutId(): Int {
        return R.layout.item_new_brand_reach_brand_list_lyout
    }

    override fun convert(holder: ViewHolder?, t: HomeBrand?, position: Int) {
        holder?.run {
            if (holder == null || t == null) return
            setText(R.id.tv_name, t.brand_name)
            // The highlight is read from the bean on every bind, so after notifyDataSetChanged
            // only the brand whose isSelect is true appears selected.
            getView<TextView>(R.id.tv_name).isSelected = t.isSelect
            setOnClickListener(R.id.tv_name) {
                datas.forEach {
                    it.isSelect = false
                }
                t.isSelect = true
                notifyDataSetChanged()
                brandClick?.invoke(t)
            }
        }

    }
    // 品牌选择回调
    private var brandClick: ((HomeBrand) -> Unit)? = null
    fun brandClickCallBack(callBack: ((HomeBrand) -> Unit)?) {
        brandClick = callBack

    }
}
