/*
 * Holds one artisan's profile values as strings, plus a list of tag strings.
 */
package com.tallafen.banji.bean

data class FamousTeamArtisan(
    val avatar : String ,
    val position_id : String ,
    val position_name : String ,
    val store_id : String ,
    val seniority : String ,
    val service_num : String ,
    val tag_list : List<String> ,
    val user_id : String
)
