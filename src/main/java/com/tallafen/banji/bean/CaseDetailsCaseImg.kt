package com.tallafen.banji.bean

import java.io.Serializable

//空间
data class CaseDetailsCaseImg(
    val space_name: String,
    val childrens: List<CaseDetailsChildren>
) : Serializable
