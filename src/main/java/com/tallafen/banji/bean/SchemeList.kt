/*
 * Immutable record of nine string fields describing one scheme, with data-class equality and copy.
 */
package com.tallafen.banji.bean

data class SchemeList(
    val collection_id: String,
    val desc_img: String,
    val scheme_area: String,
    val scheme_color: String,
    val scheme_id: String,
    val scheme_name: String,
    val scheme_style: String,
    val template_name: String,
    val url: String
)
