// Stand-in for the device-metrics SDK: events are kept in memory and nothing is sent.
package com.amazon.client.metrics.thirdparty;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The one metrics factory of the process. Recorded events are kept in memory (the latest 1000,
 * with the device type and id they were recorded under); nothing leaves the device.
 */
public final class AndroidMetricsFactoryImpl implements MetricsFactory {
    private static final int KEPT_EVENTS = 1000;
    private static AndroidMetricsFactoryImpl instance;
    private static String deviceType;
    private static String deviceId;

    private final Deque<String> recorded = new ArrayDeque<>();

    private AndroidMetricsFactoryImpl() {
    }

    public static synchronized AndroidMetricsFactoryImpl getInstance(Context context) {
        if (instance == null) {
            instance = new AndroidMetricsFactoryImpl();
        }
        return instance;
    }

    public static synchronized void setDeviceType(Context context, String type) {
        deviceType = type;
    }

    public static synchronized void setDeviceId(Context context, String id) {
        deviceId = id;
    }

    @Override
    public MetricEvent createConcurrentMetricEvent(String program, String source, MetricEventType type) {
        return new MetricEvent(program, source, type);
    }

    @Override
    public void record(MetricEvent event, Priority priority) {
        String entry;
        synchronized (AndroidMetricsFactoryImpl.class) {
            entry = deviceType + "/" + deviceId + " " + priority + " " + event.snapshot();
        }
        synchronized (recorded) {
            if (recorded.size() == KEPT_EVENTS) {
                recorded.removeFirst();
            }
            recorded.addLast(entry);
        }
    }
}
