/*
 * Subclass of BaseBean whose data field holds a list of SecCate.
 */
package com.tallafen.banji.bean

data class SecCateBean(
    val data: List<SecCate>
) : BaseBean()
