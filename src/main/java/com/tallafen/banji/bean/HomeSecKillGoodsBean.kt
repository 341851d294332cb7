/*
 * Wraps the home-page flash-sale data in a Serializable response extending BaseBean.
 */
package com.tallafen.banji.bean

import java.io.Serializable

data class HomeSecKillGoodsBean(val data: HomeSecKillGoodsData) : BaseBean(), Serializable
