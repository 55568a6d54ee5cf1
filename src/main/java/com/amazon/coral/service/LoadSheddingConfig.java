/*
 * Holds per-job load-shedding settings, a response delay and a close-connection flag. They are
 * stored in the job's user-state map under one class-scoped key, so one piece of code can set them
 * and later code can read them back from the same job.
 */
package com.amazon.coral.service;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@NoArgsConstructor
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public final class LoadSheddingConfig {
    public static final String KEY = "LoadSheddingConfig";

    private static final UserStateKey USER_STATE_KEY = new UserStateKey(LoadSheddingConfig.class, KEY);

    /**
     * Returns empty both when the job has no user-state map and when the map holds no config.
     */
    public static Optional<LoadSheddingConfig> getLoadSheddingConfig(final Job job) {
        Map userStateMap = job.getAttribute(ServiceConstant.USER_STATE_MAP);
        if (userStateMap == null) {
            return Optional.empty();
        }
        LoadSheddingConfig injectedConfig = (LoadSheddingConfig) userStateMap.get(USER_STATE_KEY);
        return Optional.ofNullable(injectedConfig);
    }

    public static void setLoadSheddingConfig(final Job job, final LoadSheddingConfig loadSheddingConfig) {
        Map userStateMap = job.getAttribute(ServiceConstant.USER_STATE_MAP);

        // The map is created on first use and attached to the job before the put, so later getters
        // find it.
        if (userStateMap == null) {
            userStateMap = new HashMap<>();
            job.setAttribute(ServiceConstant.USER_STATE_MAP, userStateMap);
        }

        userStateMap.put(USER_STATE_KEY, loadSheddingConfig);
    }

    @Getter
    @Setter
    @Builder.Default
    private Duration responseDelay = Duration.ZERO;
    @Setter
    @Builder.Default
    private boolean shouldCloseConnection = false;

    public boolean shouldCloseConnection() {
        return shouldCloseConnection;
    }
}
