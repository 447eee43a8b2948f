/*
 * Stand-in for com.github.PhilJay:RRule (not served by any registry here): holds the fields of
 * an RFC 5545 recurrence rule and writes its text, with the members GoogleCalendar.kt calls
 * (freq, count, toRFC5545String).
 */
package com.philjay;

public class RRule {
    private Frequency freq = Frequency.Daily;
    private int count = 0;

    public Frequency getFreq() {
        return freq;
    }

    public void setFreq(Frequency freq) {
        this.freq = freq;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String toRFC5545String() {
        StringBuilder sb = new StringBuilder("RRULE:FREQ=").append(freq.name().toUpperCase());
        if (count > 0) sb.append(";COUNT=").append(count);
        return sb.toString();
    }
}
