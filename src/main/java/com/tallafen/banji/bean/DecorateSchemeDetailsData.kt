/*
 * One decoration scheme, shown through BaseDecorationBean's properties in the same views as cases.
 * is_like and like_num are var, so a like can be shown by changing the object in place. The object
 * is Serializable, so it can be passed whole between screens.
 */
package com.tallafen.banji.bean

import java.io.Serializable

/**
 * A decoration scheme: a list entry, and with the detail fields as the details answer.
 */
data class DecorateSchemeDetailsData(
    val scheme_id: String,
    val scheme_name: String,
    val desc_img: String,
    val store_id: String?,
    val position_id: String?,
    val position_name: String?,
    val status: Int,
    var is_like: Int,
    var like_num: Int,
    val read_num: String,
    val template_name: String,
    val scheme_style: String,
    val scheme_area: String,
    val budget: String,
    val avatar: String,
    val position_area: String,
    val scheme_color: String,
    val vr_link: String,
    val space_img: List<SpaceImg>,
    val num_is_like: String,
    val num_remark: String
) : BaseDecorationBean(), Serializable {
    /**
     * Same shape as a case: template, area with ㎡, and style, joined by " | ".
     */
    override val decorationContent: String get() = "$template_name | ${scheme_area}㎡ | $scheme_style"
    override val decorationImage: String get() = desc_img
    override val decorationName: String get() = scheme_name
    /**
     * A scheme without a position name shows an empty person line instead of null.
     */
    override val decorationPeople: String get() = position_name ?: ""
}
