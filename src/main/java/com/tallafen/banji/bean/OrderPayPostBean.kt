package com.tallafen.banji.bean

/**
 * 支付下单
 */
data class OrderPayPostBean(
    var order_id_list:List<String>?,
    /**
     * 支付方式
     */
    var pay_channel:String,
    /**
     * 总价
     */
    var amount:String,
    /**
     * 支付密码
     */
    var password:String?,

)
