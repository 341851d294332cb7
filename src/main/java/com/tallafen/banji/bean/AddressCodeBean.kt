package com.tallafen.banji.bean

/**
 * Answer to the region-code lookup; callers only need the success, so only BaseBean's fields are read.
 */
class AddressCodeBean : BaseBean()
