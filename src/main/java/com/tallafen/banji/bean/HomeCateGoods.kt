/*
 * Describes one category record whose every field has a default, so it can be built with no
 * arguments; strings default to empty and numbers to -1.
 */
package com.tallafen.banji.bean

data class HomeCateGoods(
    val as_dict_by_keys: String = "",
    val cate_id: Int = -1,
    val cate_img: String = "",
    val cate_name: String = "",
    val cate_sort: String = "",
    val create_by: String = "",
    val create_name: String = "",
    val cate_level: Int = -1,
    val ctime: String = "",
    val keys: String = "",
    val mtime: String =  "",
    val relate_cate_id: String = "",
    val status: String  = "",
    val update_by: String = "",
    val update_name: String  = "",
    val parent: Int = -1,
    val cate_tag: String = ""
)
