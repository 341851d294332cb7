package com.tallafen.banji.bean

/**
 * The comment on one goods of an order. localImage holds the photos shown on screen and is
 * transient, so it is never sent.
 */
data class CommentDetail(
    val goods_id: String = "",
    val img: MutableList<String> = mutableListOf(),
    val goods_img: List<String> = listOf(),
    val goods_name: String = "",
    var content: String = "",
    var goods_score: Float = 5f
) {
    @Transient
    val localImage: MutableList<PhotoSelectModel> = mutableListOf()
}
