/*
 * Pins TimeUtils conversions between milliseconds, formatted text, units, relative labels and
 * calendar months.
 */
package com.tallafen.banji.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void convertsBetweenMillisecondsTextAndUnits() {
        // The same instant formats without seconds under ORDER_SDF and as a dotted date under
        // LIVING_SDF.
        long t = TimeUtils.string2Milliseconds("2024-02-29 13:05:09", TimeUtils.PAY_ORDER_SDF);
        assertEquals("2024-02-29 13:05", TimeUtils.milliseconds2String(t, TimeUtils.ORDER_SDF));
        assertEquals("2024.02.29", TimeUtils.milliseconds2String(t, TimeUtils.LIVING_SDF));
        // Text that fails to parse gives -1.
        assertEquals(-1, TimeUtils.string2Milliseconds("yesterday", TimeUtils.INVITE_SDF));
        // Unit conversion truncates: 90999 ms gives 90 seconds.
        assertEquals(90, TimeUtils.milliseconds2Unit(90_999, TimeUtils.TimeUnit.SEC));
        assertEquals(2, TimeUtils.milliseconds2Unit(2 * 86_400_000L + 1, TimeUtils.TimeUnit.DAY));
        // 90061000 ms is 25 h 1 min 1 s, so hours are not wrapped at 24.
        assertEquals("25:01:01", TimeUtils.msecToTime(90_061_000));
        assertEquals("刚刚", TimeUtils.getFormatNumberString(System.currentTimeMillis() - 1000));
        assertEquals("5分钟前", TimeUtils.getFormatNumberString(System.currentTimeMillis() - 5 * 60_000 - 1000));
        // February 2024 has 29 days, and getNextMonthInts(2024, 1) returns the month before,
        // December 2023.
        assertEquals(29, TimeUtils.getLastDayToInt(2024, 2));
        assertArrayEquals(new int[]{2023, 12}, TimeUtils.getNextMonthInts(2024, 1));
    }
}
