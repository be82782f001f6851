package org.joda.time;

/** Sample stand-in for Joda-Time's DateTime (only what the sample's sources call). */
public class DateTime {
    private final long millis;

    public DateTime(long millis) {
        this.millis = millis;
    }

    public static DateTime now() {
        return new DateTime(System.currentTimeMillis());
    }

    @Override
    public String toString() {
        return new java.util.Date(millis).toString();
    }
}
