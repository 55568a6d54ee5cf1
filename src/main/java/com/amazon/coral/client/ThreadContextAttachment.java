/*
 * Records the log4j thread context map of the thread that constructs it, for reading later through
 * getThreadContext.
 */
package com.amazon.coral.client;

import com.amazon.coral.service.CallAttachment;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;

import org.apache.logging.log4j.ThreadContext;

public class ThreadContextAttachment implements CallAttachment {

    /**
     * Substitutes an empty map when ThreadContext.getContext() yields null, so this method never
     * returns null.
     */
    public static Map<String, String> safeGetThreadContext() {
        return Optional.ofNullable(ThreadContext.getContext()).orElse(Collections.emptyMap());
    }

    private final Map<String, String> threadContext;

    public ThreadContextAttachment() {
        threadContext = safeGetThreadContext();
    }

    public Map<String, String> getThreadContext() {
        return threadContext;
    }
}
