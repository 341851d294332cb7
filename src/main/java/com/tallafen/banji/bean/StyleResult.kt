/*
 * Groups paper result and type identifiers with a list of StyleResultScheme entries.
 */
package com.tallafen.banji.bean

data class StyleResult(
    val paper_result: String,
    val paper_type_id: String,
    val type_id: String,
    val scheme_list: List<StyleResultScheme>
)
