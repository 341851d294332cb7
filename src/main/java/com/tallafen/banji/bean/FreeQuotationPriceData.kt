/*
 * Holds a quotation's cost breakdown as nullable strings, identified by quota_id.
 */
package com.tallafen.banji.bean

data class FreeQuotationPriceData(
    val design_cost: String?,
    val manual_cost: String?,
    val material_cost: String?,
    val quality_testing_cost: String?,
    val quota_id: Long,
    val total: String?
)
