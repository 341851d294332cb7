/*
 * Wraps a read-only list of CompanyData in data, extending BaseBean.
 */
package com.tallafen.banji.bean

data class SelectTransCompanyBean(
    val `data`: List<CompanyData>
) : BaseBean()
