/*
 * Stand-in for com.github.PhilJay:RRule (not served by any registry here): the repeat frequency
 * of an RFC 5545 recurrence rule, with only the values GoogleCalendar.kt uses.
 */
package com.philjay;

public enum Frequency {
    Daily, Weekly, Monthly, Yearly
}
