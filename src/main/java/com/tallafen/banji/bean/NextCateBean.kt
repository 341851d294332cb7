/*
 * Response wrapper extending BaseBean whose data field carries a NextCateData payload.
 */
package com.tallafen.banji.bean

data class NextCateBean(val data: NextCateData) : BaseBean()
