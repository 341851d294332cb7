/*
 * Describes one goods line inside OrderShipData; val fields stay fixed once built, while var
 * fields can be changed later.
 */
package com.tallafen.banji.bean

/**
 * goods_num, attr_name, img_list and real_num are nullable; methodPosition starts at -1 and isEdit
 * at false.
 */
data class OrderShipGoods(
        val goods_id: String,
        val goods_model: String,
        val goods_name: String,
        val goods_num: String?,
        val attr_name: List<String>?,
        val goods_specification: String,
        val goods_unit_num: String,
        val img_list: List<String>?,
        var tracking_num: String,
        var code:String,
        var codeName:String,
        var methodName:String="",
        var methodType:Int=0,
        var methodPosition:Int=-1,
        var isEdit:Boolean=false,
        var order_goods_id:String,
        val real_num: String?
)
