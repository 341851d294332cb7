/*
 * Serializable with Java serialization; every property, including the String list, is non-null.
 */
package com.tallafen.banji.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SpaceImg(
    val desc_txt: String,
    val img_list: List<String>,
    val space: String,
    val vr_link: String
): Serializable
