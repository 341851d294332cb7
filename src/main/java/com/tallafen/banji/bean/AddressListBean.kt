/*
 * Response wrapper that holds a list of AddressListData entries and extends BaseBean.
 */
package com.tallafen.banji.bean

data class AddressListBean(
    val data: List<AddressListData>
) : BaseBean()
