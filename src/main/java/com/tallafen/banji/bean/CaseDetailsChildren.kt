/*
 * One group of images in a case space, with a caption that may be null.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class CaseDetailsChildren(
    val imgs: List<String>,
    val desc: String?
) : Serializable
