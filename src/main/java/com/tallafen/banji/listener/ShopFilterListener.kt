/*
 * Two-way filter contract: the implementer receives option lists for address, distance, shop type
 * and score, then reports the user's picks through the registered OnShopFilterResultListener.
 */
package com.tallafen.banji.listener

import com.tallafen.banji.bean.ShopFilterSortBean

interface ShopFilterListener {
    /**
     * 设置地址筛选
     */
    fun setFilterAddress(addressDataList: ArrayList<ShopFilterSortBean>)

    /**
     * 距离筛选
     */
    fun setFilterDistance(distanceDataList: ArrayList<ShopFilterSortBean>)

    /**
     * 店铺类型筛选
     */
    fun setFilterShopType(shopTypeDataList: ArrayList<ShopFilterSortBean>)

    /**
     * 评分筛选
     */
    fun setFilterScore(scoreDataList: ArrayList<String>)

    /**
     * 设置筛选结果回调监听
     */
    fun setOnShopFilterResultListener(onShopFilterResultListener: OnShopFilterResultListener)

    /**
     * Address, distance and shop type each report a single chosen ShopFilterSortBean, while score
     * reports a range as two strings, from and to.
     */
    interface OnShopFilterResultListener {
        /**
         * 地址
         */
        fun onFilterAddress(addressData: ShopFilterSortBean)

        /**
         * 距离筛选
         */
        fun onFilterDistance(distanceData: ShopFilterSortBean)


        /**
         * 店铺类型
         */
        fun onFilterShopType(shopTypeData: ShopFilterSortBean)

        /**
         * 评分
         */
        fun onFilterScore(gradeFrom: String, gradeTo: String)
    }
}
