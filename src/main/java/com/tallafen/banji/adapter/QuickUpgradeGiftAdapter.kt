package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.R
import com.tallafen.banji.adapter.rv.CommonAdapter
import com.tallafen.banji.adapter.rv.ViewHolder

/**
 * Supplies item_quick_upgrade_gift_layout for each String entry; convert binds nothing, so every
 * row appears exactly as the layout defines it, whatever its string.
 */
class QuickUpgradeGiftAdapter(context: Context) : CommonAdapter<String>(context) {

    override fun convert(holder: ViewHolder?, t: String?, position: Int) {

    }

    override fun itemLayoutId(): Int {
        return R.layout.item_quick_upgrade_gift_layout
    }
}
