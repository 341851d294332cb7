/*
 * Holds a single avatar string, and data-class equality compares only that value.
 */
package com.tallafen.banji.bean

data class InfoData(val avatar: String)
