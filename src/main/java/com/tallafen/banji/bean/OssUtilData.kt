package com.tallafen.banji.bean

//OSS 上传凭证
data class OssUtilData(
    val access_id: String,
    val access_secrect: String,
    val host: String,
    val dir: String,
    val bucket: String
)
