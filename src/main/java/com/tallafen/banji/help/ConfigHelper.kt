package com.tallafen.banji.help

import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs

/**
 * The IM kit's configuration handed to TUIKit.init in MainActivity: the kit's shared configs
 * with their defaults.
 */
class ConfigHelper {
    val configs: TUIKitConfigs
        get() = TUIKitConfigs.getConfigs()
}
