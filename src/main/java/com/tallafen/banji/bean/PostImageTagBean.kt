/*
 * Pairs an image url with the list of brand labels placed on that image.
 */
package com.tallafen.banji.bean

import java.util.ArrayList

data class PostImageTagBean(var url: String, var label_list: ArrayList<PostImageTag>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PostImageTagBean) return false

        if (url != other.url) return false
        // ArrayList equality checks the size, then compares each PostImageTag in order, so the
        // same tags in a different order compare unequal.
        if (label_list != other.label_list) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + label_list.hashCode()
        return result
    }
}
