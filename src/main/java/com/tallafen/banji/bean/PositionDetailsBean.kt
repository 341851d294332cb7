package com.tallafen.banji.bean

/**
 * A designer's or craftsman's profile (CraftsmanHomeActivity, DesignerHomeActivity).
 */
data class PositionDetailsBean(
    val data: PositionDetailsData
) : BaseBean()
