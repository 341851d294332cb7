/*
 * Holds team counts as strings, so callers must parse them before doing arithmetic.
 */
package com.tallafen.banji.bean

data class MyTeamDean(val direct_invitate: String,
                      val indirect_invitate: String,
                      val total_num: String,
                      val fans_num: String, //粉丝
                      val vip_num: String) //vip
