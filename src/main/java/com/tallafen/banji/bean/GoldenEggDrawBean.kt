/*
 * Extends BaseBean with a data field holding one golden egg draw result.
 */
package com.tallafen.banji.bean

data class GoldenEggDrawBean (
    val data: GoldenEggDrawData
): BaseBean() {

}
