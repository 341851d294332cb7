/*
 * One filter option; isDesignSchemeFilter is a var, so it can change in place.
 */
package com.tallafen.banji.bean

data class DesignerStyleColor(
    val type_group: String,
    val type_id: String,
    val type_name: String,
    var isDesignSchemeFilter:Boolean = false,
)
