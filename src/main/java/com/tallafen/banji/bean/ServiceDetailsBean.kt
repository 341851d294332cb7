/*
 * Wraps a ServiceDetailsData payload in a serializable object extending BaseBean.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class ServiceDetailsBean(
    val `data`: ServiceDetailsData,

) :BaseBean(),Serializable
