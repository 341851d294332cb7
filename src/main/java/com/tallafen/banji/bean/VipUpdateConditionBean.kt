package com.tallafen.banji.bean

/**
 *
 * @ClassName:      VipUpdateConditionBean
 * @PackageName:    com.tallafen.banji.bean
 * @Description:    升级条件
 */
data class VipUpdateConditionBean(
    val data: VipUpdateConditionData
) : BaseBean()
