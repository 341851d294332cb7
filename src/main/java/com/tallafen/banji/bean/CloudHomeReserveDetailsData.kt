/*
 * Holds one reservation's details: contact, reservation and sample-room records, room id, integer
 * status, remaining-time text and a reservation_again flag.
 */
package com.tallafen.banji.bean

data class CloudHomeReserveDetailsData(
    val contact_info: ContactInfo,
    val left_time: String,
    val reservation_info: ReservationInfo,
    val room_id: Int,
    val sample_room_info: SampleRoomInfo,
    val status: Int,
    val reservation_again: Boolean
)
