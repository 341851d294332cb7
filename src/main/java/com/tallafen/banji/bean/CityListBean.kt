/*
 * Wraps a list of Data entries in a BaseBean subclass.
 */
package com.tallafen.banji.bean

class CityListBean(
    val data: List<Data>,
) : BaseBean()
