/*
 * Pins StringUtil's phone and password checks and its exact decimal money arithmetic.
 */
package com.tallafen.banji.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void phoneIsElevenDigitsFromOneAndPasswordMixesLettersAndDigits() {
        // A valid phone has exactly 11 digits and starts with 1: ten digits, a leading 2 or a
        // trailing letter are rejected.
        assertTrue(StringUtil.checkMobilePhone("13800000001"));
        assertFalse(StringUtil.checkMobilePhone("1380000000"));
        assertFalse(StringUtil.checkMobilePhone("23800000001"));
        assertFalse(StringUtil.checkMobilePhone("1380000000a"));
        // A password needs both letters and digits and no spaces. Six characters pass, while 4 and
        // 21 characters are rejected.
        assertTrue(StringUtil.checkPassword("abc123"));
        assertFalse(StringUtil.checkPassword("123456"));
        assertFalse(StringUtil.checkPassword("abcdef"));
        assertFalse(StringUtil.checkPassword("ab12"));
        assertFalse(StringUtil.checkPassword("abc123abc123abc123abc"));
        assertFalse(StringUtil.checkPassword("abc 123"));
    }

    @Test
    public void moneyIsExactDecimal() {
        // 2 × 1.50 gives "3" with trailing zeros stripped, and 3 × 0.1 gives "0.3" with no binary
        // rounding error. An empty operand counts as zero.
        assertEquals("3", StringUtil.getMoney("2", "1.50"));
        assertEquals("0.3", StringUtil.getMoney("3", "0.1"));
        assertEquals("0", StringUtil.getMoney("", "3"));
        // Subtraction keeps two decimals: 120 − 15.5 gives "104.50", and "" − 0.1 gives "-0.10".
        assertEquals("104.50", StringUtil.getSubtractMoney("120", "15.5"));
        assertEquals("-0.10", StringUtil.getSubtractMoney("", "0.1"));
        assertEquals(3.15, StringUtil.formatValue(3.145), 0);
    }
}
