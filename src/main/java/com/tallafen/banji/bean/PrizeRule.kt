package com.tallafen.banji.bean

import java.io.Serializable

/**
 * The goods' prize rule; no field of it is read.
 */
class PrizeRule : Serializable
