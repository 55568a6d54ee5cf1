// Stand-in for the device-metrics SDK: events are kept in memory and nothing is sent.
package com.amazon.client.metrics.thirdparty;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Named timers, counters and strings of one program and source. Timers run from startTimer to
 * stopTimer (milliseconds of the uptime clock) or take a value from addTimer; a timer given several
 * values reports their mean (AVERAGING) or their sum (AGGREGATING). All methods are thread-safe.
 */
public final class MetricEvent {
    private final String program;
    private final String source;
    private final MetricEventType type;
    private final Map<String, Long> runningTimers = new LinkedHashMap<>();
    private final Map<String, double[]> timers = new LinkedHashMap<>(); // name -> {sum, count}
    private final Map<String, Double> counters = new LinkedHashMap<>();
    private final Map<String, String> strings = new LinkedHashMap<>();

    MetricEvent(String program, String source, MetricEventType type) {
        this.program = program;
        this.source = source;
        this.type = type;
    }

    public synchronized void startTimer(String name) {
        runningTimers.put(name, SystemClock.uptimeMillis());
    }

    /** Ends a running timer and adds its time; a timer that is not running is left alone. */
    public synchronized void stopTimer(String name) {
        Long started = runningTimers.remove(name);
        if (started != null) {
            addTimerValue(name, SystemClock.uptimeMillis() - started);
        }
    }

    /** Drops the timer, running or not, with its values. */
    public synchronized void removeTimer(String name) {
        runningTimers.remove(name);
        timers.remove(name);
    }

    public synchronized void addTimer(String name, double milliseconds) {
        addTimerValue(name, milliseconds);
    }

    public synchronized void incrementCounter(String name, double amount) {
        Double current = counters.get(name);
        counters.put(name, current == null ? amount : current + amount);
    }

    public synchronized void addString(String name, String value) {
        strings.put(name, value);
    }

    /** The finished timers, the counters and the strings, in that order. */
    public synchronized List<DataPoint> getAsDataPoints() {
        List<DataPoint> points = new ArrayList<>();
        for (Map.Entry<String, double[]> timer : timers.entrySet()) {
            double[] sumAndCount = timer.getValue();
            double value = type == MetricEventType.AVERAGING ? sumAndCount[0] / sumAndCount[1] : sumAndCount[0];
            points.add(new DataPoint(timer.getKey(), String.valueOf(value)));
        }
        for (Map.Entry<String, Double> counter : counters.entrySet()) {
            points.add(new DataPoint(counter.getKey(), String.valueOf(counter.getValue())));
        }
        for (Map.Entry<String, String> string : strings.entrySet()) {
            points.add(new DataPoint(string.getKey(), string.getValue()));
        }
        return points;
    }

    private void addTimerValue(String name, double milliseconds) {
        double[] sumAndCount = timers.get(name);
        if (sumAndCount == null) {
            timers.put(name, new double[] {milliseconds, 1});
        } else {
            sumAndCount[0] += milliseconds;
            sumAndCount[1] += 1;
        }
    }

    /** What the event holds now, as one line of text. */
    synchronized String snapshot() {
        StringBuilder line = new StringBuilder(program).append('/').append(source).append(' ').append(type);
        for (DataPoint point : getAsDataPoints()) {
            line.append(' ').append(point.getName()).append('=').append(point.getValue());
        }
        return line.toString();
    }
}
