/*
 * Wraps the case details in data alongside the BaseBean fields, and is marked Serializable.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class CaseDetailsBean(
    val `data`: CaseDetailsData
) : BaseBean(), Serializable
