package com.tallafen.banji.bean

/**
 * @ Description: 首页秒杀数据
 */

data class HomeSecKillGoodsData(
        val sec_goods_list: List<HomeSecKillGoods>,
        var time_difference: Long,
        val activity_id: String
)
