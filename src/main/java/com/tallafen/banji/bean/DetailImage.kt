package com.tallafen.banji.bean

import java.io.Serializable

/**
 * 大图图片信息
 */
data class DetailImage(
    val label_list: ArrayList<LabelData>,
    val url: String,
) : Serializable
