/*
 * Wraps one MyTeamDean payload in a type extending BaseBean.
 */
package com.tallafen.banji.bean

data class MyTeamBean(
    val data: MyTeamDean
) : BaseBean()
