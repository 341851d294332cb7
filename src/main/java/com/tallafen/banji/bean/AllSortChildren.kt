/*
 * Describes one child category by id, level, name, image, parent id, numeric status and Long
 * timestamps.
 */
package com.tallafen.banji.bean

data class AllSortChildren(
    val cate_id: Int,
    val cate_level: Int,
    val cate_name: String,
    val ctime: Long,
    val image: String,
    val mtime: Long,
    val parent: Int,
    val status: Int
)
