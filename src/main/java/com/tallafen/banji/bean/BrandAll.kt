/*
 * Describes one brand entry with string fields, and gives the pinyin-index base class its name and
 * id through the two overrides.
 */
package com.tallafen.banji.bean

import com.frame.mymap.bean.BaseIndexPinyinBean

data class BrandAll(
    val as_dict_by_keys: String,
    val code: String,
    val create_by: String,
    val ctime: String,
    val filters: String,
    val initial: String,
    val keys: String,
    val logo: String,
    val mtime: String,
    val order_num: String,
    val remark: String,
    val status: String,
    val brand_id: String?,
    val brand_name: String?
):BaseIndexPinyinBean(){
    override fun getTarget(): String {
        // A null brand_name falls back to "#", so the entry still returns a non-null target.
        return  brand_name ?: "#"
    }

    override fun getTargetId(): String {
        // A null brand_id yields an empty string instead of null.
        return brand_id ?: ""
    }
}
