/*
 * Holds one setting entry's icon, type, name and content, all as mutable fields.
 */
package com.tallafen.banji.bean

data class SettingBean(
    var settingIcon:Int,
        var settingType:Int,
        var settingName:String,
        var settingContent:String
)
