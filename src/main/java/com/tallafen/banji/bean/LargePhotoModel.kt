package com.tallafen.banji.bean

import java.io.Serializable

/**
 * An image for the full-screen viewer; callers leave width and height empty.
 */
data class LargePhotoModel(
    val width: String,
    val height: String,
    val url: String
) : Serializable
