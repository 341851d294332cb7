/*
 * Wraps a list of CityListData entries in a BaseBean subclass.
 */
package com.tallafen.banji.bean

class CityListChildrenBean(
    val data: List<CityListData>,
) : BaseBean()
