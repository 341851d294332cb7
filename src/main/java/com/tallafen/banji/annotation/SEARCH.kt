package com.tallafen.banji.annotation

/**
 * 搜索类型注解类
 * 商品，商铺，智能样板间
 */
annotation class SEARCH {
    /**
     * Literal search-type strings; callers pass and compare them exactly as written.
     */
    companion object {
        const val GOODS = "goods"//商品
        const val SHOP = "store"//商铺
        const val CLOUD_HOME = "sample_room"//智能样板间
    }
}
