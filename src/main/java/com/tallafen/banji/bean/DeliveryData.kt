/*
 * Serializable pair naming a deliverable and its count, kept as a string.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class DeliveryData(
    val deliverable_name: String,
    val deliverable_num: String
) : Serializable
