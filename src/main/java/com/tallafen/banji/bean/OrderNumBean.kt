/*
 * Response carrying one nullable integer order count, extending BaseBean.
 */
package com.tallafen.banji.bean

data class OrderNumBean(
    val OrderNumData: Int?
) : BaseBean()
