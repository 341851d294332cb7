package com.tallafen.banji.bean

/**
 *
 * @ClassName:      VipPossessGoods
 * @PackageName:    com.tallafen.banji.bean
 * @Description:    会员拥有商品实体类
 */
data class VipPossessGoods(

    /**
    * 商品标题
    */
    val goods_name: String,
    /**
     * 商品单价
     */
    val attr_price: String,
    /**
     * 品牌
     */
    val brand: String,
    /**
     * 品牌
     */
    val brand_name: String,
    /**
     * 商品分类
     */
    val cate_id: String,
    /**
     * 折扣
     */
    val discount: String,
    /**
     * 商品标识
     */
    val goods_id: String,
    /**
     * 商品列表图
     */
    val img_list: List<String>,
    /**
     * 是否是赠品
     */
    val is_gift: String,
    /**
     * 特殊标签
     */
    val is_special: String,
    /**
     * 采购价
     */
    val purchase_price: String,
    val r_id: String,
    /**
     * 售价
     */
    val sale_price: String,
    /**
     * 规格
     */
    val specification: String,
    /**
     * 商户ID
     */
    val store_id: String,
    /**
     * 商户名称
     */
    val store_name: String,
    /**
     * 物料编码
     */
    val third_code: String,
    /**
     * 型号
     */
    val model: String
)
