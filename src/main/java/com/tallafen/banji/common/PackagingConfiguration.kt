package com.tallafen.banji.common

/**
 * Addresses of the build: the server's base address and the H5 pages it serves. The base address
 * is read from the system property banji.baseUrl, so it can point at any server.
 */
object PackagingConfiguration {

    private const val BASE_URL_KEY = "banji.baseUrl"

    private const val DEFAULT_BASE_URL = "http://127.0.0.1:8080/"

    /** Scheme, host and port of the server, ending with "/". */
    @JvmStatic
    fun getBaseIp(): String = System.getProperty(BASE_URL_KEY, DEFAULT_BASE_URL).trimEnd('/') + "/"

    /** Path of the REST API on that server; the BaseApi paths are relative to it. */
    @JvmStatic
    fun getBasePrefix(): String = "/api/"

    /** Web page shown in place of the WeChat mini-program where it cannot open. */
    @JvmStatic
    fun getWXMin(): String = getBaseIp() + "h5/mini_program"

    @JvmStatic
    fun getH5UserAgreement(): String = getBaseIp() + "h5/user_agreement"

    @JvmStatic
    fun getH5UserPrivate(): String = getBaseIp() + "h5/user_private"

    @JvmStatic
    fun getH5UserShopAgreement(): String = getBaseIp() + "h5/shop_agreement"

    @JvmStatic
    fun getH5InviteFriends(): String = getBaseIp() + "h5/invite_friends"

    @JvmStatic
    fun getH5UserOil(): String = getBaseIp() + "h5/user_oil"
}
