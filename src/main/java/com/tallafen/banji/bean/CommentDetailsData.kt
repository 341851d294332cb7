package com.tallafen.banji.bean

/**
 * An order's comment: sent as the body of the comment request and read back as its details.
 * Every parameter has a default, so there is a no-arg constructor and a fresh object starts at
 * full scores.
 */
data class CommentDetailsData(
    var order_id: String = "",
    var store_id: String = "",
    var product_score: Float = 5f,
    var service_score: Float = 5f,
    var delivery_score: Float = 5f,
    val comment: MutableList<CommentDetail> = mutableListOf()
)
