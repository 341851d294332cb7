/*
 * Groups a category id and name with ServiceDataX details, marked Serializable for Java
 * serialization.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class Server(
    val cate_id: String,
    val cate_name: String,
    val details: List<ServiceDataX>
) : Serializable
