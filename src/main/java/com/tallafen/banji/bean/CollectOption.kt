/*
 * Carries a single collection id, held as a string.
 */
package com.tallafen.banji.bean

data class CollectOption(
    val collection_id: String,
)
