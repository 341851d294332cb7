/*
 * Holds one page of artisan details, a total count and a next-page flag.
 */
package com.tallafen.banji.bean

data class FamousTeamData(
    val artisan_list : List<Detail> ,
    val total_num : Int,
    val has_next:Boolean//是否有下一页
)
