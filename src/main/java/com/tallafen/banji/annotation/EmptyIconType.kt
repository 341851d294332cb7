/*
 * Collects the mipmap drawable ids shown as empty-state icons for each kind of list as
 * compile-time constants, together with a marker annotation, IconType, that is kept only in
 * source.
 */
package com.tallafen.banji.annotation

import com.tallafen.banji.R

/**
 * The values are plain resource ids, so they can be passed anywhere an int drawable id is
 * expected.
 */
object EmptyIconType {

    /**图标类型*/
    @Retention(AnnotationRetention.SOURCE)
    annotation class IconType

    /**智能样板间空视图图标*/
    const val CLOUD_HOME = R.mipmap.cloud_home_details_empty

    /**施工现场空视图图标*/
    const val CONSTRUCTION = R.mipmap.construction_site_empty

    /**店铺空视图图标*/
    const val SHOP = R.mipmap.merchant_empty

    /**店铺详情空视图图标*/
    const val SHOP_DETAILS = R.mipmap.merchant_details_empty

    /**商品空视图图标*/
    const val GOODS = R.mipmap.goods_empty

    /**数据空视图图标*/
    const val DATA = R.mipmap.data_empty

    /**装修数据空视图图标*/
    const val DECORATION = R.mipmap.data_decoration_empty

    /**消息空视图图标*/
    const val MESSAGE = R.mipmap.message_empty

    /**订单空视图图标*/
    const val ORDER = R.mipmap.order_empty

    /**收藏空视图图标*/
    const val COLLECT = R.mipmap.collect_empty
}
