/*
 * Holds a mutable filter id, a nullable name, a selection flag and a position.
 */
package com.tallafen.banji.bean

data class ShopFilterSortBean(
    var shopFilterId: String,
    var shopFilterName: String?,
    var shopFilterIsSelect: Boolean,
    var shopFilterPosition: Int) {
    /**
     * Builds from id and name only, starting unselected with position -1.
     */
    constructor(shopFilterId: String, shopFilterName: String?) : this(shopFilterId,shopFilterName,false,-1)
}
