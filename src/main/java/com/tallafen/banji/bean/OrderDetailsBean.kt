/*
 * Serializable wrapper for OrderDetailsData; serializing succeeds only if OrderDetailsData is
 * serializable too.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class OrderDetailsBean(val data: OrderDetailsData): BaseBean(), Serializable
