/*
 * Metrics that use the current user's id as the device id; when there is no user id, the base
 * class setup is left unchanged.
 */
package app.metrics;

import com.amazon.client.metrics.thirdparty.AndroidMetricsFactoryImpl;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;

public final class UserMetrics extends BaseMetrics {
    public UserMetrics() {
        super();
        final String userId = CurrentUserModel.getInstance().getUserId();
        if (userId == null) return;
        AndroidMetricsFactoryImpl.setDeviceId(context, userId);
    }
}
