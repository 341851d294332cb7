/*
 * Wraps one InviteesUserData page in a BaseBean subclass under the field data.
 */
package com.tallafen.banji.bean

data class InviteesUserBean(val data: InviteesUserData) : BaseBean()
