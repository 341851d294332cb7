/*
 * Shows footprint records of mixed kinds in one list by registering six delegates, one per content
 * kind, under integer view-type keys. MultiItemTypeAdapter chooses which delegate inflates and
 * binds each BaseFootPrintBean.
 */
package com.tallafen.banji.adapter

import android.content.Context
import com.tallafen.banji.adapter.rv.MultiItemTypeAdapter
import com.tallafen.banji.bean.BaseFootPrintBean
import com.tallafen.banji.delegate.FootPrintCloudHomeDelegate
import com.tallafen.banji.delegate.FootPrintConstructionDelegate
import com.tallafen.banji.delegate.FootPrintCraftsmanDelegate
import com.tallafen.banji.delegate.FootPrintDesignerDelegate
import com.tallafen.banji.delegate.FootPrintGoodsDelegate
import com.tallafen.banji.delegate.FootPrintSchemeDelegate

class FootPrintAdapter(context: Context) :
    MultiItemTypeAdapter<BaseFootPrintBean<*>>(context) {
    /**
     * The keys run from 0 to 5, and each one is paired with a single delegate.
     */
    init {
        addItemViewDelegate(0, FootPrintGoodsDelegate())
        addItemViewDelegate(1, FootPrintSchemeDelegate())
        addItemViewDelegate(2, FootPrintConstructionDelegate())
        addItemViewDelegate(3, FootPrintDesignerDelegate())
        addItemViewDelegate(4, FootPrintCraftsmanDelegate())
        addItemViewDelegate(5, FootPrintCloudHomeDelegate())
    }
}
