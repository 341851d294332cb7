/*
 * Holds one craftsman footprint entry whose selection flag and track id back the
 * BaseFootPrintItemBean overrides.
 */
package com.tallafen.banji.bean

data class FootPrintCraftsmanItem(
    var track_id: Long,
    val artisan_id: Long,
    val artisan_name: String,
    val avatar: String,
    val delete: Boolean,
    val seniority: Int,
    val service_num: Int,
    val tag_list: List<String>,
    //是否item选中
    var isItemChoose: Boolean = false
) : BaseFootPrintItemBean() {

    /**
     * Backed by isItemChoose, so toggling selection changes equals and hashCode.
     */
    override var isChoose: Boolean
        get() = isItemChoose
        set(isChoose) {
            isItemChoose = isChoose
        }
    override fun getTrackId() = track_id

}
