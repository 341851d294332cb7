/*
 * Holds one city entry with its pinyin. For BaseIndexPinyinBean, name is the target and area_code
 * is the target id, not the id field.
 */
package com.tallafen.banji.bean

import com.frame.mymap.bean.BaseIndexPinyinBean

data class CityListData(
    val area_code: String,
    val id: String,
    val level: String,
    val name: String,
    val pinyin: String,
    val zip_code: String,
    var isChoose: Boolean
) : BaseIndexPinyinBean() {
    override fun getTarget(): String {
        return name
    }

    override fun getTargetId(): String {
        return area_code
    }
}
