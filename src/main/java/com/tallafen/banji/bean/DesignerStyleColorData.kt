/*
 * Groups options into color, style, area and house lists, all sharing DesignerStyleColor.
 */
package com.tallafen.banji.bean

data class DesignerStyleColorData(
    val color: ArrayList<DesignerStyleColor>,
    val style: ArrayList<DesignerStyleColor>,
    val area: ArrayList<DesignerStyleColor>,
    val house: ArrayList<DesignerStyleColor>,
)
