package com.tallafen.banji.bean

//物流公司分组
data class CompanyData(
    val value: List<CompanyValue>
)
