/*
 * Company record that extends BaseIndexPinyinBean and uses company_name as its pinyin target
 * string.
 */
package com.tallafen.banji.bean

import com.frame.mymap.bean.BaseIndexPinyinBean

data class CompanyValue(
    val code: String,
    val company_name: String,
    val create_by: String,
    val create_name: String,
    val ctime: Long,
    val id: String,
    val mtime: Long,
    val update_by: String
):BaseIndexPinyinBean() {
    /**
     * Any other field, such as code, plays no part in the target.
     */
    override fun getTarget(): String {
        return company_name
    }
}
