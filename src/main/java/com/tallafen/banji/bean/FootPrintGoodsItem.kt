/*
 * Holds one viewed goods entry, letting the shared footprint base read its id and selection.
 */
package com.tallafen.banji.bean

data class FootPrintGoodsItem(
    var track_id: Long,
    var goods_id: String,
    var goods_img: String,
    var goods_price: String,
    var delete: Boolean,
    var isItemChoose: Boolean = false,
) : BaseFootPrintItemBean() {
    /**
     * Reads and writes the constructor field, so copies and equality carry the selection state.
     */
    override var isChoose: Boolean
        get() = isItemChoose
        set(value) {
            isItemChoose = value
        }

    override fun getTrackId(): Long {
        return track_id
    }
}
