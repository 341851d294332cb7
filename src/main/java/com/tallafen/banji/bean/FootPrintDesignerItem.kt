/*
 * Holds one designer browsing record; getTrackId and isChoose expose its track_id and isItemChoose
 * to BaseFootPrintItemBean.
 */
package com.tallafen.banji.bean

data class FootPrintDesignerItem(
        var track_id: Long,
        /**
         * 头像
         */
        val avatar: String,
        /**
         * 是否可删除,true:已失效,不可删除,false:未失效,可以删除
         */
        val delete: Boolean,
        /**
         * 设计师id
         */
        val designer_id: Long,
        /**
         * 设计师名称
         */
        val designer_name: String,
        /**
         * 方案数量
         */
        val program_num: Int,
        /**
         * 风格
         */
        val style_list: List<String>,
        /**
         * 标签
         */
        val tag_list: List<String>,
        var isItemChoose: Boolean = false
) : BaseFootPrintItemBean() {
    override fun getTrackId(): Long {
        return track_id
    }

    /**
     * Selection lives in the constructor property isItemChoose, so the data class's equals,
     * hashCode and copy include it; a selected and an unselected copy of the same record compare
     * unequal.
     */
    override var isChoose: Boolean
        get() = isItemChoose
        set(value) {
            isItemChoose = value
        }
}
