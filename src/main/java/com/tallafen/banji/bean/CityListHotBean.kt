/*
 * Wraps a single CityListHotData payload in a BaseBean subclass.
 */
package com.tallafen.banji.bean

class CityListHotBean(
    val data: CityListHotData
):BaseBean()
