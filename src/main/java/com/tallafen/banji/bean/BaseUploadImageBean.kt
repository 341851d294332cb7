/*
 * Abstract upload-image contract holding a read-write URL flag, a read-write nullable URL and a
 * read-only nullable path.
 */
package com.tallafen.banji.bean

abstract class BaseUploadImageBean {
    abstract fun isImageUrl(): Boolean
    abstract fun setIsImageURl(isImageUrl: Boolean)
    abstract fun getImageUrl(): String?
    abstract fun setImageUrl(imageUrl: String?)
    abstract fun getImagePath(): String?
}
