/*
 * Holds one viewed scheme with its display fields; the selection flag and track_id reach
 * BaseFootPrintItemBean through the overrides below.
 */
package com.tallafen.banji.bean

data class FootPrintSchemeItem(
    var track_id: Long,
    var scheme_id: String,
    var scheme_img: String,
    var scheme_name: String,
    var scheme_style_str: String,
    var scheme_area:String,
    var scheme_template: String,
    var delete: Boolean,
    var isItemChoose: Boolean = false,
) : BaseFootPrintItemBean() {
    /**
     * isItemChoose defaults to false, so items start unselected.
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
