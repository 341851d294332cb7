/*
 * Supplies design service rows from their layout alone, since convert binds nothing and each row
 * shows the layout as inflated.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder

class DesignServiceAdapter(context: Context?) : CommonAdapter<String?>(context) {
    override fun itemLayoutId(): Int {
        return R.layout.item_design_service_list_layout
    }

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {
    }
}
