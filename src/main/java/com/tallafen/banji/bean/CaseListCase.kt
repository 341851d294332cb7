/*
 * One entry of the case list. Its four decoration properties let it be shown by views written for
 * BaseDecorationBean, alongside schemes.
 */
package com.tallafen.banji.bean

//案例
data class CaseListCase(
    val case_id: String,
    val case_img: String,
    val case_name: String,
    val create_by_name: String,
    val template_name: String,
    val case_style: String,
    val house_area: String,
    val region_name: String,
    val decoration_budget: String,
    val avatar: String,
    val release_status: Int
) : BaseDecorationBean() {
    /**
     * Joins template, area and style, e.g. "A | 120㎡ | B"; the area gets the ㎡ suffix.
     */
    override val decorationContent: String get() = "$template_name | ${house_area}㎡ | $case_style"
    override val decorationImage: String get() = case_img
    override val decorationName: String get() = case_name
    override val decorationPeople: String get() = create_by_name
}
