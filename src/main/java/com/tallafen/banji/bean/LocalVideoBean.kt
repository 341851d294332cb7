package com.tallafen.banji.bean

/**
 * 本地视频bean
 * @property videoLocalPath 本地视频路径/url
 * @property videoNetPath 本次视频对应的服务器路径
 * @property isUrl 本地视频路径是否为url地址
 */
data class LocalVideoBean(
    var videoLocalPath: String? = "", //本地视频路径/url
    var videoNetPath: String = "", //服务器视频地址
    var isUrl: Boolean = false
)
