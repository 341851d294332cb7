/*
 * Mutable holder pairing a selection flag with an optional id and text.
 */
package com.tallafen.banji.bean

import androidx.annotation.Keep

@Keep
data class SortPopBean(
    var isSelect:Boolean,
    var id: String?,
    var text: String?
)
