package com.tallafen.banji.bean

/**
    商品信息
 */
data class GoodsData(
    val cate_id: Int,   //品类id
    val goods_id: Long, //商品id
    val goods_img: String,   //商品图片
    val goods_name: String,  //商品名称
    val model: String,  //型号
    val specification: String,  //规格
    val brand_name: String    //品牌名称
)
