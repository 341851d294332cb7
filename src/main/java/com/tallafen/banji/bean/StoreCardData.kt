/*
 * Immutable store card record with timestamps, creator fields and two integer lists.
 */
package com.tallafen.banji.bean

import androidx.annotation.Keep

/**
 * Data class equality compares both lists element by element, together with the other fields.
 */
@Keep
data class StoreCardData(
    val card_id: String,
    val create_by: String,
    val ctime: Long,
    val head_img_url: String,
    val model_id_list: List<Int>,
    val mtime: Long,
    val store_id: String,
    val store_server_id: List<Int>,
    val update_by: String
)
