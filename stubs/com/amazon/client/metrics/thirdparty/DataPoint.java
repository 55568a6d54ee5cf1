// Stand-in for the device-metrics SDK: events are kept in memory and nothing is sent.
package com.amazon.client.metrics.thirdparty;

/** One named value of an event: a timer (milliseconds), a counter or a string. */
public final class DataPoint {
    private final String name;
    private final String value;

    DataPoint(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /** The value as text; timers and counters are decimal numbers. */
    public String getValue() {
        return value;
    }
}
