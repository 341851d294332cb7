package com.tallafen.banji.bean

/**
 * A designer's or craftsman's profile; nothing reads its data yet.
 */
class PositionDetailsBean : BaseBean()
