/*
 * One customer's contact details, store and user ids, with their follow-up log entries.
 */
package com.tallafen.banji.bean

data class CustomerManagerDataX(
    val avatar: String,
    val log_list: List<CustomerManagerLog>,
    val nick_name: String,
    val phone: String,
    val store_id: String,
    val user_id: String
)
