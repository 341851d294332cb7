/*
 * Wraps the designer team data inside the shared BaseBean response type.
 */
package com.tallafen.banji.bean

data class DesignTeamBean(
        val data: DesignTeamData
): BaseBean()
