/*
 * Reservation details with accompany_info typed as ContactInfo, a list of evaluations, reservation
 * and sample-room records, and status.
 */
package com.tallafen.banji.bean

data class CloudHomeReserveManagerDetailsData(
    val accompany_info: ContactInfo,
    val evaluation_info: List<EvaluationInfo>,
    val reservation_info: ReservationInfo,
    val sample_room_info: SampleRoomInfo,
    val status: Int
)
