/*
 * Metrics whose device id is set to the same fixed string the base class uses as its device type.
 */
package app.metrics;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;

public final class FixedDeviceMetrics extends BaseMetrics {
    public FixedDeviceMetrics() {
        super();
        AndroidMetricsFactoryImpl.setDeviceId(
                context, "YOUR_DEVICE_TYPE_ID");
    }
}
