/*
 * Nests a single InviterInfo under the field name inviter_info, one level below data.
 */
package com.tallafen.banji.bean

data class InviterInfoData(val inviter_info:InviterInfo)
