/*
 * One category entry; all fields are var, so instances are mutable and hashCode changes after
 * edits.
 */
package com.tallafen.banji.bean

data class NextCateCate(var cate_id: Int,
                        var cate_level: Int,
                        var cate_name: String,
                        var ctime: Long, //创建时间戳
                        var mtime: Long,
                        var parent: Int,
                        var status: Int)
