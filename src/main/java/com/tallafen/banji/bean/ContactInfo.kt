/*
 * Pairs a contact's name with a phone number, both as plain strings.
 */
package com.tallafen.banji.bean

data class ContactInfo(
    val name: String,
    val phone: String
)
