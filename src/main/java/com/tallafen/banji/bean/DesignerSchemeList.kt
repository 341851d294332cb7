/*
 * Holds one scheme entry; width and height default to 800 by 400.
 */
package com.tallafen.banji.bean

data class DesignerSchemeList(
    val id: Long,           //方案ID
    val img: String,
    val name: String,
    val width:Int = 800,
    val height:Int = 400,

    )
