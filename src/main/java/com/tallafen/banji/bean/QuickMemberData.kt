/*
 * Holds the member-level discounts as a list of QuickMember entries.
 */
package com.tallafen.banji.bean

data class QuickMemberData(
    val discount_list: List<QuickMember>
)
