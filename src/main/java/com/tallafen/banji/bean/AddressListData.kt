/*
 * Holds one address record: recipient name and phone, province, city, region and address text,
 * with default and deletion flags kept as strings, plus creator, updater and time fields.
 */
package com.tallafen.banji.bean

data class AddressListData(
    val address: String,
    val address_id: String,
    val city: String,
    val create_by: String,
    val ctime: String,
    val is_default: String,
    val is_delete: String,
    val mtime: String,
    val province: String,
    val receive_name: String,
    val receive_phone: String,
    val region: String,
    val update_by: String
)
