/*
 * Holds an image URL together with the labels placed on that image.
 */
package com.tallafen.banji.bean

data class CloudHomeAddDetailsImage(
    val label_list: List<CloudHomeAddDetailsLabel>,
    val url: String
)
