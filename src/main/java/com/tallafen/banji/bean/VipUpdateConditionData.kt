/*
 * Holds the nullable next member level and a mutable list of upgrade conditions.
 */
package com.tallafen.banji.bean

data class VipUpdateConditionData(

    /**
     * 下一会员等级
     */
    val next_identity: String?,
    /**
     *  升级条件
     */
    val condition: MutableList<Condition>
)
