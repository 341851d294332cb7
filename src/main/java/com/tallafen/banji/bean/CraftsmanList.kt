/*
 * Holds one craftsman entry and adapts it to BaseProfessionalsBean: image reads avatar, name reads
 * position_name, tags read tag_list, and content combines seniority and service_num into one line.
 */
package com.tallafen.banji.bean

import java.util.ArrayList

data class CraftsmanList(
        val avatar: String,
        val position_id: String,
        val position_name: String,
        val tag_list: ArrayList<String>,
        val user_id: String,
        val service_num: String,
        val seniority: String,
        val goods_at: String,
): BaseProfessionalsBean() {
    override fun getProfessionalsImage(): String? {
        return avatar
    }

    override fun getProfessionalsName(): String? {
        return position_name
    }

    override fun getProfessionalsTag(): ArrayList<String>? {
        return tag_list
    }

    override fun getProfessionalsContent(): String? {
        // With seniority "5" and service_num "120", this returns 从业年限：5年｜服务数量：120.
        return "从业年限：${seniority}年｜服务数量：${service_num}"
    }
}
