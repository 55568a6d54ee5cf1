/*
 * Reacts to remote configuration sync results. A modified or unmodified result passes the
 * configuration JSON to the allowlist manager, then stores the current time under
 * "lastAllowlistArcusSyncMillis" in SharedPreferences. Failure and throttle results are only
 * logged.
 */
package com.amazon.client.metrics.thirdparty.configuration;

import android.content.SharedPreferences;

import com.amazon.dp.logger.DPLogger;
import com.amazonaws.mobileconnectors.remoteconfiguration.Configuration;
import com.amazonaws.mobileconnectors.remoteconfiguration.ConfigurationSyncCallback;

public class RemoteMetricsAllowlistConfigurationUpdater implements ConfigurationSyncCallback {
  private static final DPLogger log = new DPLogger(RemoteMetricsAllowlistConfigurationUpdater.class);
  private MetricsAllowlistConfigurationManager mAllowlistConfigurationManager;
  private SharedPreferences mSharedPreferences;

  public RemoteMetricsAllowlistConfigurationUpdater(MetricsAllowlistConfigurationManager allowlistConfigurationManager, SharedPreferences sharedPreferences)
  {
    mAllowlistConfigurationManager = allowlistConfigurationManager;
    mSharedPreferences = sharedPreferences;
  }

  @Override
  public void onConfigurationModified(Configuration configuration) {
    log.info("onConfigurationModified", "Remote configuration changed");
    // The update runs before the timestamp is written, so an exception here leaves the previous
    // sync time in place.
    this.mAllowlistConfigurationManager.updateWithRemoteConfiguration(configuration.getAsJsonObject());
    // apply() commits the edit in memory at once and writes it to disk asynchronously.
    mSharedPreferences.edit().putLong("lastAllowlistArcusSyncMillis", System.currentTimeMillis()).apply();
  }

  @Override
  public void onConfigurationUnmodified(Configuration configuration) {
    log.info("onConfigurationUnmodified", "Remote configuration unchanged, no action to take");
    // The unchanged configuration is still reapplied, so the manager receives the remote JSON on
    // every successful sync.
    this.mAllowlistConfigurationManager.updateWithRemoteConfiguration(configuration.getAsJsonObject());
    mSharedPreferences.edit().putLong("lastAllowlistArcusSyncMillis", System.currentTimeMillis()).apply();
  }

  @Override
  public void onFailure(Exception exception) {
    log.error("onFailure", "Remote configuration sync failed", exception);
  }

  @Override
  public void onThrottle(long timeMillis) {
    log.warning("onThrottle", "Sync request to Arcus was throttled");
  }
}
