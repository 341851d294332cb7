/*
 * Carries store, company and address details as one mutable record of fifteen nullable text
 * fields.
 */
package com.tallafen.banji.bean

/**
 * Every property defaults to an empty string rather than null, so the class can be built with no
 * arguments; the generated equals, hashCode and copy cover all fifteen properties.
 */
data class ShopOpenBean(
    var store_name : String? = "",
    var company_name : String? = "",
    var company_legal_person: String? = "",
    var company_phone: String? = "",
    var company_business_license: String? = "",
    var province: String? = "",
    var city: String? = "",
    var region: String? = "",
    var store_address: String? = "",
    var origin: String? = "",
    var store_id: String? = "",
    var action: String? = "",
    var store_role: String? = "",
    var theme_name: String? ="",
    var server_region: String? = ""
)
