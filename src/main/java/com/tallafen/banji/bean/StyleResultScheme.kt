/*
 * Pairs a scheme identifier with a description image string, both immutable.
 */
package com.tallafen.banji.bean

data class StyleResultScheme(
    val desc_img: String,
    val scheme_id: String
)
