/*
 * Wraps a CloudRoomDetailsData as the data field of a BaseBean subclass.
 */
package com.tallafen.banji.bean

data class CloudRoomDetailsBean(
    val data: CloudRoomDetailsData
) : BaseBean()
