/*
 * Abstract contract giving a name, content, image and tag list, and all four results are nullable.
 */
package com.tallafen.banji.bean

import java.util.ArrayList

abstract class BaseProfessionalsBean {
    abstract fun getProfessionalsContent(): String?
    abstract fun getProfessionalsImage(): String?
    abstract fun getProfessionalsName(): String?
    abstract fun getProfessionalsTag(): ArrayList<String>?
}
