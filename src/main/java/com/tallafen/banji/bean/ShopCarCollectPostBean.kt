/*
 * Carries a mutable list of item ids typed Any, so no id type is enforced.
 */
package com.tallafen.banji.bean

data class ShopCarCollectPostBean(var item_id_list:List<Any>)
