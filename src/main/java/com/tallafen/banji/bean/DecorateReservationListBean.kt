/*
 * Response envelope that carries one page of reservations and their total count.
 */
package com.tallafen.banji.bean

data class DecorateReservationListBean(
    val data: DecorateReservationListData
) : BaseBean()

data class DecorateReservationListData(
    val data_list: List<DecorateReservationList>,
    val total_count: Int,
    val has_next: Boolean
)
