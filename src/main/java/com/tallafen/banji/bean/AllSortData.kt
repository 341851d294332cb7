/*
 * Describes a category together with its AllSortChildren list; cate_id, cate_level and isSelect
 * are mutable, and status is a String here, unlike the Int in AllSortChildren.
 */
package com.tallafen.banji.bean

data class AllSortData(
    var cate_id: Int,
    var cate_level: Int,
    val cate_name: String,
    val children: List<AllSortChildren>,
    val ctime: Long,
    val image: String,
    val mtime: Long,
    val parent: Int,
    val status: String,
    var isSelect:Boolean
)
