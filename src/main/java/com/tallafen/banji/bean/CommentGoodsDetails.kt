package com.tallafen.banji.bean

/**
 * The goods of an order that can be commented on.
 */
data class CommentGoodsDetails(
    val data: CommentGoodsDetailsData
) : BaseBean()

data class CommentGoodsDetailsData(
    val goods_details: List<CommentGoods>
)

data class CommentGoods(
    val goods_id: String,
    val img_list: MutableList<String>,
    val goods_name: String
)
