/*
 * Stand-in for com.github.PhilJay:RRule (not served by any registry here): a day of the week.
 */
package com.philjay;

public enum Weekday {
    Monday, Tuesday, Wednesday, Thursday, Friday, Saturday, Sunday
}
