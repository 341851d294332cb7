/*
 * Holds one construction-site footprint entry and maps the base item's selection flag and track id
 * onto its own constructor fields.
 */
package com.tallafen.banji.bean

/**
 * @description 在工地数据
 */
data class FootPrintConstructionItem(
    var track_id: Long,
    var site_id: String,
    var site_img: String,
    var site_name: String,
    var site_template: String,
    var site_area: String,
    var site_budget: String,
    var site_status_str: String,
    var delete: Boolean,
    //是否选中
    var isItemChoose: Boolean = false
) : BaseFootPrintItemBean() {
    /**
     * Backed by isItemChoose, so selection state is part of equals and copy.
     */
    override var isChoose: Boolean
        get() = isItemChoose
        set(isChoose) {
            isItemChoose = isChoose
        }

    override fun getTrackId() = track_id
}
