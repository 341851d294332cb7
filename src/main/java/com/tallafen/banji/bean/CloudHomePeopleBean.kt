/*
 * Response wrapper that extends BaseBean and carries one CloudHomePeopleData in data.
 */
package com.tallafen.banji.bean

data class CloudHomePeopleBean(
    val data: CloudHomePeopleData
):BaseBean()
