package com.tallafen.banji.bean

//首页秒杀商品
data class HomeSecKillGoods(
        val img_list: List<String>,
        val kill_price: String,
        val sale_price: String)
