/*
 * Holds one cloud home footprint entry; the base class reads its selection and track id through
 * the overrides below.
 */
package com.tallafen.banji.bean

data class FootPrintCloudHomeItem(
    var track_id: Long,
    val room_name: String,
    val area: String,
    val community_name: String,
    val house_type: String,
    val image_url: String,
    val invalidation: Int,
    val room_id: Int,
    val room_tag_list: List<String?>,
    val style: String,
    var delete: Boolean,
    var isItemChoose: Boolean = false
) : BaseFootPrintItemBean() {
    /**
     * Backed by the constructor property isItemChoose, so selection state takes part in equals,
     * hashCode and copy.
     */
    override var isChoose: Boolean
        get() = isItemChoose
        set(isChoose) {
            isItemChoose = isChoose
        }

    override fun getTrackId(): Long {
        return track_id
    }
}
