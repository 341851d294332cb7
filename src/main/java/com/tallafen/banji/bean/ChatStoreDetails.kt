/*
 * Store details: its identifiers, name, template and a list of function strings.
 */
package com.tallafen.banji.bean

data class ChatStoreDetails(
    val function_list: MutableList<String>,
    val manage_id: Int,
    val store_id: String,
    val store_name: String,
    val store_template: String
)
