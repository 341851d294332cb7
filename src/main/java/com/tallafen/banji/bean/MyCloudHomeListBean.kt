/*
 * Wraps one MyCloudHomeListData payload in a type extending BaseBean.
 */
package com.tallafen.banji.bean

data class MyCloudHomeListBean(
    val data: MyCloudHomeListData
) : BaseBean()
