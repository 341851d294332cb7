package com.tallafen.banji.bean

/**
 * All fields are declared non-null; unlike GiftRule, this class is not Serializable.
 */
data class GoldenEggDrawData(
    val success : Boolean,
    val prize_id: Long,//奖品id
    val prize_name: String,  //奖品名称
    val prize_img: String,//奖品图片
    val prize_type : Int,//奖品类型
    val qr_img : String,//二维码图片
    val remain_num : Int,//剩余次数
    val finish_activity : Boolean,//活动是否已结束
    val finish_msg : String,//结束提示
    val default_hint : String//默认提示
) {

}
