/*
 * Wraps InviterInfoData in a BaseBean subclass, so the inviter sits at data.inviter_info.
 */
package com.tallafen.banji.bean

data class InviterInfoBean(val data: InviterInfoData) :BaseBean()
