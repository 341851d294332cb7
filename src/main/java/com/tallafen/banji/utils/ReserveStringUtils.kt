/*
 * Maps a reservation status code to display text for three places: a list title, a details-page
 * title and an action-button label. Each function is a plain lookup over the codes -1 through 3,
 * and any other code returns the empty starting value instead of failing.
 */
package com.tallafen.banji.utils

class ReserveStringUtils {

    companion object{
        fun getReserveTitle(reserveStatus: Int): String {
            var title = ""
            when (reserveStatus) {
                -1 -> {
                    title = "已取消"
                }

                0 -> {
                    title = "待审核"
                }

                1 -> {
                    title = "待体验"
                }

                2 -> {
                    title = "待评价"
                }

                3 -> {
                    title = "已结束"
                }

                else -> {}
            }

            return title
        }


        /**
         * This function differs from getReserveTitle only in the texts for codes -1 and 1.
         */
        fun getReserveDetailsTitle(reserveStatus: Int): String {
            var title = ""
            when (reserveStatus) {
                -1 -> {
                    title = "预约已取消"
                }

                0 -> {
                    title = "待审核"
                }

                1 -> {
                    title = "等待体验"
                }

                2 -> {
                    title = "待评价"
                }

                3 -> {
                    title = "已结束"
                }

                else -> {}
            }

            return title
        }


        /**
         * Codes 0 and 1 share one label, and so do -1 and 3. The when has no else branch, so a
         * code such as 5 matches nothing and returns the empty starting value.
         */
        fun getReserveBtnTitle(reserveStatus: Int): String {
            var title = ""
            when (reserveStatus) {
                -1 -> {
                    title = "再次预约"
                }

                0, 1 -> {
                    title = "取消体验"
                }

                2 -> {
                    title = "去评价"
                }

                3 -> {
                    title = "再次预约"
                }
            }
            return title
        }

    }



}
