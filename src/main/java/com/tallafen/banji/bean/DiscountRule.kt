package com.tallafen.banji.bean

import java.io.Serializable

/**
 * 优惠规则
 */
data class DiscountRule(
    val discount_condition : String,//满百分比打折 0. 满222.1可享受 9.2 折 1. 满222.1减333.3 3
    val goods_amount:String,//满百分比打折金额
    val discount_range: String,//满百分比打折范围内商品
    val discount_rate: String,//满百分比打折折扣
):Serializable
