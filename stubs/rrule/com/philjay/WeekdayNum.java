/*
 * Stand-in for com.github.PhilJay:RRule (not served by any registry here): a BYDAY entry,
 * an optional ordinal (0 = every) and a day of the week.
 */
package com.philjay;

public class WeekdayNum {
    final int number;
    final Weekday weekday;

    public WeekdayNum(int number, Weekday weekday) {
        this.number = number;
        this.weekday = weekday;
    }
}
