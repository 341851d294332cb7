/*
 * Pairs a title with a mutable list of PhotoSelectModel entries that callers can edit or swap.
 */
package com.tallafen.banji.bean

data class OrderEvaluationBean(
        val title: String,
        var localImage: MutableList<PhotoSelectModel>
)
