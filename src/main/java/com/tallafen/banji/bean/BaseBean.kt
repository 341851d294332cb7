package com.tallafen.banji.bean

import java.io.Serializable

/**
 * Common envelope of every response: code 0 means success (BaseService reads code and error_msg
 * through Gson); each subclass declares its own data.
 */
open class BaseBean : Serializable {
    var code: Int = 0
    var error_msg: String? = null
}
