/*
 * Does decimal money arithmetic with BigDecimal on numeric strings or doubles, and returns text, a
 * BigDecimal or a Double. The string overloads share one guard: if either operand is blank they
 * skip parsing and return a zero fallback. Otherwise a non-numeric operand makes the BigDecimal
 * constructor throw NumberFormatException. Division and the two-decimal helpers fix the scale at
 * 2; other results keep the scale that BigDecimal arithmetic produces.
 */
package com.tallafen.banji.utils

import java.math.BigDecimal
import java.math.RoundingMode

class BigDecimalUtils {

    companion object {

        /**
         * 加法
         */
        fun getAddMoney(intBagNum: String?, unitNum: String?): String {
            // Addition keeps the larger operand scale, so "1.5" and "2.25" give "3.75", and "1.50"
            // plus "2" gives "3.50".
            return if (
                !StringUtil.isBlank(intBagNum) &&
                !StringUtil.isBlank(unitNum)
            ) {
                val addBD = BigDecimal(intBagNum).add(BigDecimal(unitNum))
                addBD.toString()
            } else {
                "0.00"
            }
        }

        /**
         * 加法
         */
        fun getAddMoneyToBD(intBagNum: String?, unitNum: String?): BigDecimal {
            return if (
                !StringUtil.isBlank(intBagNum) &&
                !StringUtil.isBlank(unitNum)
            ) {
                val addBD = BigDecimal(intBagNum).add(BigDecimal(unitNum))
                addBD
            } else {
                // Zero with scale 2, the BigDecimal form of the "0.00" fallback.
                BigDecimal("0.00")
            }
        }

        /**
         * 加法
         */
        fun getAddMoneyToBD(intBagNum: Double, unitNum: String?): BigDecimal {
            // The Double first becomes text through Double.toString, so 0.1 arrives as "0.1"
            // rather than its full binary expansion.
            return getAddMoneyToBD(intBagNum.toString(), unitNum)
        }


        /**
         *  减法
         */
        fun getSubtractMoney(intBagNum: String?, unitNum: String?): String {
            return if (
                !StringUtil.isBlank(intBagNum) &&
                !StringUtil.isBlank(unitNum)
            ) {
                val addBD = BigDecimal(intBagNum).subtract(BigDecimal(unitNum))
                addBD.toString()
            } else {
                "0.00"
            }
        }

        /**
         *  减法
         */
        fun getSubtractMoneyToBD(intBagNum: String?, unitNum: String?): BigDecimal {
            return if (
                !StringUtil.isBlank(intBagNum) &&
                !StringUtil.isBlank(unitNum)
            ) {
                val addBD = BigDecimal(intBagNum).subtract(BigDecimal(unitNum))
                addBD
            } else {
                BigDecimal("0.00")
            }
        }

        /**
         * 乘法
         */
        fun getMultiplyMoney(intBagNum: String?, unitNum: String?): String? {
            // Multiplication adds the operand scales, so "1.50" times "2.0" gives "3.000".
            return if (
                !StringUtil.isBlank(intBagNum) &&
                !StringUtil.isBlank(unitNum)
            ) {
                val addBD = BigDecimal(intBagNum).multiply(BigDecimal(unitNum))
                addBD.toString()
            } else {
                "0.00"
            }
        }

        fun getMultiplyMoneyDouble(intBagNum: String?, unitNum: String?): Double {
            return if (!StringUtil.isBlank(intBagNum) &&
                !StringUtil.isBlank(unitNum)) {
                BigDecimal(intBagNum).multiply(BigDecimal(unitNum)).toDouble()
            } else 0.0
        }

        fun getMultiplyMoneyDouble(intBagNum: Double, unitNum: Double): BigDecimal {
            // valueOf reads each Double through its shortest decimal text, so 0.1 times 3.0 gives
            // exactly 0.30.
            return BigDecimal.valueOf(intBagNum).multiply(BigDecimal.valueOf(unitNum))
        }

        fun subFloorString(money: Double): Double {
            // FLOOR rounds toward negative infinity: 2.789 becomes 2.78 and -2.781 becomes -2.79.
            return BigDecimal.valueOf(money).setScale(2, RoundingMode.FLOOR).toDouble()
        }

        /**
         * 除法
         */
        fun getDivideMoney(intBagNum: String?, unitNum: String?): String? {
            return if (
                !StringUtil.isBlank(intBagNum) &&
                !StringUtil.isBlank(unitNum)
            ) {
                // Uses scale 2 with half-up rounding: "10" over "3" gives "3.33" and "2" over "3"
                // gives "0.67". A zero divisor throws ArithmeticException. The blank fallback here
                // is an empty string, not "0.00".
                val addBD = BigDecimal(intBagNum).divide(BigDecimal(unitNum), 2, BigDecimal.ROUND_HALF_UP)
                addBD.toString()
            } else {
                ""
            }
        }

        /**
         * 除法
         */
        fun getDivideMoney(intBagNum: Double, unitNum: Double): BigDecimal {
            // A zero or negative dividend returns BigDecimal(0.0) with scale 0, without dividing;
            // otherwise the divisor must be non-zero.
            return if (intBagNum <= 0.0) {
                BigDecimal(0.0)
            } else BigDecimal.valueOf(intBagNum).divide(BigDecimal.valueOf(unitNum), 2, BigDecimal.ROUND_HALF_UP)
        }

        fun getTwoDecimalString(moneyStr: Double): String {
            if (moneyStr <= 0.0) return "0.00"
            // Floors to two places and then converts to Double text, so 12.349 gives "12.34" while
            // 1.5 gives "1.5".
            val money = BigDecimal.valueOf(moneyStr).setScale(2, RoundingMode.FLOOR).toDouble()
            return money.toString()
        }

        fun getTwoDecimalString(moneyStr: String): String {
            if (StringUtil.isBlank(moneyStr)) return "0.00"
            val money = BigDecimal.valueOf(moneyStr.toDouble()).setScale(2, RoundingMode.FLOOR).toDouble()
            return money.toString()
        }

    }
}
