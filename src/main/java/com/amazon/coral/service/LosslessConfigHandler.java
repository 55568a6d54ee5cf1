package com.amazon.coral.service;

/**
 * This Handler applies to all operations for which it is added. Whether deserialization will be
 * lossless or lossy is specified by the handler's boolean constructor param.
 */
public class LosslessConfigHandler extends AbstractHandler {
    public static Constant<Boolean> LOSSLESS_CONFIG = new Constant<>(Boolean.class, "LOSSLESS_CONFIG");
    private final boolean lossless;

    /**
     * Lossless by default.
     */
    public LosslessConfigHandler() {
        this(true);
    }

    public LosslessConfigHandler(final boolean lossless) {
        this.lossless = lossless;
    }

    @Override
    public void before(final Job job) throws Throwable {
        // Set on every job passing through, replacing any earlier value for the job.
        job.setAttribute(LOSSLESS_CONFIG, lossless);
    }
}
