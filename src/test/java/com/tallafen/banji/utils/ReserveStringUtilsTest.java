/*
 * Pins the reservation titles that ReserveStringUtils gives for each status code, through its
 * Kotlin companion object.
 */
package com.tallafen.banji.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReserveStringUtilsTest {
    private static final ReserveStringUtils.Companion R = ReserveStringUtils.Companion;

    @Test
    public void reservationButtonFollowsItsStatus() {
        // Statuses -1 and 3 share "再次预约", and 0 and 1 share "取消体验". An unknown status such as 7
        // gives "" rather than failing.
        assertEquals("再次预约", R.getReserveBtnTitle(-1));
        assertEquals("取消体验", R.getReserveBtnTitle(0));
        assertEquals("取消体验", R.getReserveBtnTitle(1));
        assertEquals("去评价", R.getReserveBtnTitle(2));
        assertEquals("再次预约", R.getReserveBtnTitle(3));
        assertEquals("", R.getReserveBtnTitle(7));
    }

    /**
     * The detail-page title can be longer than the list title: "已取消" becomes "预约已取消" for -1.
     * Status 2 is the same on both pages, and unknown status 9 gives "".
     */
    @Test
    public void listAndDetailTitlesDifferOnlyWhereTheDetailPageSaysMore() {
        assertEquals("已取消", R.getReserveTitle(-1));
        assertEquals("预约已取消", R.getReserveDetailsTitle(-1));
        assertEquals("待体验", R.getReserveTitle(1));
        assertEquals("等待体验", R.getReserveDetailsTitle(1));
        assertEquals(R.getReserveTitle(2), R.getReserveDetailsTitle(2));
        assertEquals("", R.getReserveDetailsTitle(9));
    }
}
