// Stand-in for CalendarView 3.7.x (com.haibin:calendarview, with the app's CalendarLayout shrinkNoAnim/expandNoAnim; not served by any registry here): a day.
package com.haibin.calendarview;

import java.io.Serializable;

public class Calendar implements Serializable {
    private int year, month, day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    @Override
    public String toString() {
        return year + "" + (month < 10 ? "0" + month : month) + (day < 10 ? "0" + day : day);
    }
}
