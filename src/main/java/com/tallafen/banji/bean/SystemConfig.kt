/*
 * Holds three immutable Int settings, with no defaults or range checks.
 */
package com.tallafen.banji.bean

data class SystemConfig(
    val user_upgrade_mark: Int,
    val app_setting: Int,
    val app_show_oil: Int
)
