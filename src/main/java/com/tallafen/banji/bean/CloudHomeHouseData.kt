/*
 * Describes a template by id, name and case images, plus a changeable choice flag.
 */
package com.tallafen.banji.bean

data class CloudHomeHouseData(
    val case_img_list: List<CaseImg>,
    val template_id: Int,
    val template_name: String,
    var isChoose: Boolean
)
