/*
 * Rejects a negative entry limit at construction and, before each job, stores it in the job's
 * MAX_INPUT_MAP_ENTRIES attribute; zero is allowed.
 */
package com.amazon.coral.service;

/**
 * Sets the max size for a map in number of entries.
 */
public class MapSizeLimitingHandler extends AbstractHandler {
    /**
     * Boxed once here, so each before call passes the same Integer to setAttribute.
     */
    private final Integer maxEntries;

    public MapSizeLimitingHandler(int maxEntries) {
        if (maxEntries < 0) {
            throw new IllegalArgumentException();
        }

        this.maxEntries = maxEntries;
    }

    @Override
    public void before(final Job job) {
        job.setAttribute(ServiceConstant.MAX_INPUT_MAP_ENTRIES, maxEntries);
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }
}
