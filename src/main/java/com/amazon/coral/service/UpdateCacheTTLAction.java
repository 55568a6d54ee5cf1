/*
 * Copies the result TTL from the job's activity context onto the reply as a cache TTL hint, doing
 * nothing when the context or its TTL is null.
 */
package com.amazon.coral.service;

import com.amazon.coral.core.api.Action;

public class UpdateCacheTTLAction implements Action<Job> {
    /**
     * Constructs an {@link UpdateCacheTTLAction}.
     */
    public UpdateCacheTTLAction() {
    }

    @Override
    public void apply(Job job) {
        Context context = job.getAttribute(ActivityConstant.CONTEXT);
        if (context != null) {
            Integer cacheTTL = context.getResultTTL();
            if (cacheTTL != null) {
                job.getReply().setAttribute(CacheHintHelper.CACHE_TTL, cacheTTL);
            }
        }
    }
}
