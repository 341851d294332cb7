/*
 * Adapts a collected position record to the BaseProfessionalsBean accessors, so a professionals
 * list can show its avatar, position name, tags and a content line without knowing this type.
 */
package com.tallafen.banji.bean

data class CollectionPosition(
    val avatar: String,
    val city: String,
    val collection_id: String,
    val position_id: String,
    val position_name: String,
    val service_num: String,
    val tag_list: ArrayList<String>
):BaseProfessionalsBean(){
    override fun getProfessionalsImage(): String {
        return avatar
    }

    override fun getProfessionalsName(): String {
return position_name
    }

    override fun getProfessionalsTag(): ArrayList<String> {
        return tag_list
    }

    override fun getProfessionalsContent(): String {
        // The content line is a fixed label followed by service_num exactly as received; no number
        // parsing or formatting takes place.
        return "作品数量："+service_num
    }
}
