/*
 * Puts the job id in Log4j's thread context as RequestId before the job and removes it after, so
 * logs from that thread carry it; a null id is stored as null.
 */
package com.amazon.coral.service;

import java.util.Objects;

import org.apache.logging.log4j.ThreadContext;

public class Log4jAwareRequestIdHandler implements Handler {

    @Override
    public void after(final Job job) throws Throwable {
        ThreadContext.remove("RequestId");
    }

    @Override
    public void before(final Job job) throws Throwable {
        ThreadContext.put("RequestId", Objects.toString(job.getId(), null));
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofTerminalHandler(getClass());
    }
}
