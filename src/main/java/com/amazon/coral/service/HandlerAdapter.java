/*
 * Lets a plain Handler run where continuation-style hooks are expected. Each before or after call
 * runs the wrapped handler synchronously, then completes the continuation with null. If the
 * handler throws, completion is skipped and the throwable reaches the caller. getChainComponents
 * lists the wrapped handler first, then any components it collects itself.
 */
package com.amazon.coral.service;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Adapts Handler {@code before} and {@code after}
 * methods to {@link ContinuationHandler} hooks. Always completes the {@link JobContinuation}
 * upon returning from the delegated before/after call.
 */
public class HandlerAdapter
        implements ContinuationHandler, ChainComponentCollection {
    private final Handler handler;

    /**
     * Rejecting null here lets every later method use the handler without a null check.
     */
    public HandlerAdapter(Handler handler) {
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        this.handler = handler;
    }

    @Override
    public void after(Job job, JobContinuation jobContinuation) throws Throwable {
        this.handler.after(job);
        jobContinuation.complete(null);
    }

    @Override
    public void before(Job job, JobContinuation jobContinuation) throws Throwable {
        this.handler.before(job);
        jobContinuation.complete(null);
    }

    @Override
    public SimpleConfigurationRepresentation describe() {
        return SimpleConfigurationRepresentation.ofSingleDelegatingHandler(getClass(), this.handler.describe());
    }

    @Override
    public Iterable<ChainComponent> getChainComponents() {
        Collection<ChainComponent> set = new LinkedList<>();
        set.add(this.handler);

        Handler handler = this.handler;
        // Only one level is flattened: nested components are added as returned, not expanded
        // further.
        if (handler instanceof ChainComponentCollection) {
            for (ChainComponent jobContinuationComponent : ((ChainComponentCollection) this.handler).getChainComponents()) {
                set.add(jobContinuationComponent);
            }
        }
        // Callers get a read-only view and cannot add to the list.
        return Collections.unmodifiableCollection(set);
    }

    @Override
    public String toString() {
        return "ContinuationAdapted " + handler.toString();
    }

}
