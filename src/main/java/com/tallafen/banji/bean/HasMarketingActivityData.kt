/*
 * Pairs a Boolean has_activity flag with a Long activity_id, both non-null.
 */
package com.tallafen.banji.bean

data class HasMarketingActivityData(
    val has_activity: Boolean,
    val activity_id: Long,
)
