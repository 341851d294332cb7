/*
 * Wraps a FamousTeamData payload in a response type that extends BaseBean.
 */
package com.tallafen.banji.bean

data class FamousTeamBean(
    val data : FamousTeamData
) : BaseBean()
