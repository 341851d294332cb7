/*
 * Pairs an attribute name with its list of SecKillAttrX options.
 */
package com.tallafen.banji.bean

data class SecKillAttr(
    val attr_name: String,
    val attr_list: List<SecKillAttrX>
)
