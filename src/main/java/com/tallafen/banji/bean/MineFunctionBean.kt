/*
 * Groups two Int values and a String name; all three are var.
 */
package com.tallafen.banji.bean

data class MineFunctionBean(var functionIcon: Int, var functionType: Int, var functionName: String)
