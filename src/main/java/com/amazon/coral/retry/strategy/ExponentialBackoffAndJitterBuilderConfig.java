/*
 * Holds the mutable settings that ExponentialBackoffAndJitterBuilder reads when it builds a
 * strategy or its retrofit builder: starting delay, growth ratio, jitter, attempt limit, total
 * wait and three throwable lists. The add methods append to the current lists. The set methods
 * replace a list with the caller's own collection, so adds made after a set change that
 * collection, and they throw UnsupportedOperationException if it is unmodifiable. The list getters
 * return read-only live views, so later adds show through views already handed out.
 */
package com.amazon.coral.retry.strategy;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;

public final class ExponentialBackoffAndJitterBuilderConfig {
    /**
     * A double allows fractional milliseconds; the retrofit builder rounds it up with Math.ceil,
     * so 12.3 becomes 13 and the default 50 stays 50.
     */
    private double initialIntervalMillis = 50;

    private double geometricRatio = 2;

    /**
     * The largest double below 1.0, so the default jitter sits just under 1 rather than at it.
     */
    private double randomizationFactor = Math.nextAfter(1.0, 0.0);

    /**
     * Counts the first call, so the default 3 gives maxAttempts - 1 = 2 retries in newStrategy,
     * which rejects values below 1 with IllegalArgumentException.
     */
    private int maxAttempts = 3;

    /**
     * Long.MAX_VALUE leaves the total wait effectively unbounded.
     */
    private long maxWait = Long.MAX_VALUE;

    /**
     * LinkedList keeps insertion order and keeps duplicates, so adding a class twice stores it
     * twice.
     */
    private Collection<Class<? extends Throwable>> recoverableThrowables = new LinkedList<>();

    private Collection<Class<? extends Throwable>> recoverableCauseThrowables = new LinkedList<>();

    private Collection<Class<? extends Throwable>> unrecoverableThrowables = new LinkedList<>();

    public void addRecoverableCauseThrowables(Collection<Class<? extends Throwable>> recoverableCauseThrowables) {
        this.recoverableCauseThrowables.addAll(recoverableCauseThrowables);
    }

    /**
     * Arrays.asList wraps the varargs array so addAll can copy its elements; a null array throws
     * NullPointerException.
     */
    public void addRecoverableThrowables(Class<? extends Throwable>[] recoverableThrowables) {
        this.recoverableThrowables.addAll(Arrays.asList(recoverableThrowables));
    }

    public void addUnrecoverableThrowables(final Class<? extends Throwable>[] unrecoverableThrowables) {
        this.unrecoverableThrowables.addAll(Arrays.asList(unrecoverableThrowables));
    }

    public void addRecoverableCauseThrowables(Class<? extends Throwable>[] recoverableCauseThrowables) {
        this.recoverableCauseThrowables.addAll(Arrays.asList(recoverableCauseThrowables));
    }

    public void addRecoverableThrowables(Collection<Class<? extends Throwable>> recoverableThrowables) {
        this.recoverableThrowables.addAll(recoverableThrowables);
    }

    public void addUnrecoverableThrowables(
            final Collection<Class<? extends Throwable>> unrecoverableThrowables) {
        this.unrecoverableThrowables.addAll(unrecoverableThrowables);
    }

    public void addRecoverableCauseThrowable(Class<? extends Throwable> recoverableCauseThrowable) {
        this.recoverableCauseThrowables.add(recoverableCauseThrowable);
    }

    public void addRecoverableThrowable(Class<? extends Throwable> recoverableThrowables) {
        this.recoverableThrowables.add(recoverableThrowables);
    }

    public void addUnrecoverableThrowable(Class<? extends Throwable> unrecoverableThrowable) {
        this.unrecoverableThrowables.add(unrecoverableThrowable);
    }

    public double getGeometricRatio() {
        return geometricRatio;
    }

    public double getInitialIntervalMillis() {
        return initialIntervalMillis;
    }

    public int getMaxAttempts() {
        return maxAttempts;
    }

    public long getMaxWait() {
        return maxWait;
    }

    public double getRandomizationFactor() {
        return randomizationFactor;
    }

    /**
     * An unmodifiable view, not a copy: callers cannot add through it, but later add calls on this
     * config show up in it.
     */
    public Collection<Class<? extends Throwable>> getRecoverableCauseThrowables() {
        return Collections.unmodifiableCollection(recoverableCauseThrowables);
    }

    public Collection<Class<? extends Throwable>> getRecoverableThrowables() {
        return Collections.unmodifiableCollection(recoverableThrowables);
    }

    public Collection<Class<? extends Throwable>> getUnrecoverableThrowables() {
        return Collections.unmodifiableCollection(unrecoverableThrowables);
    }

    public void setGeometricRatio(double geometricRatio) {
        this.geometricRatio = geometricRatio;
    }

    public void setInitialIntervalMillis(double initialIntervalMillis) {
        this.initialIntervalMillis = initialIntervalMillis;
    }

    public void setMaxAttempts(int maxAttempts) {
        this.maxAttempts = maxAttempts;
    }

    public void setMaxWait(long maxWait) {
        this.maxWait = maxWait;
    }

    public void setRandomizationFactor(double randomizationFactor) {
        this.randomizationFactor = randomizationFactor;
    }

    /**
     * Stores the caller's collection itself; passing null makes later add and get calls for this
     * list throw NullPointerException.
     */
    public void setRecoverableCauseThrowables(
            Collection<Class<? extends Throwable>> recoverableCauseThrowables) {
        this.recoverableCauseThrowables = recoverableCauseThrowables;
    }

    public void setRecoverableThrowables(Collection<Class<? extends Throwable>> recoverableThrowables) {
        this.recoverableThrowables = recoverableThrowables;
    }

    public void setUnrecoverableThrowables(
            Collection<Class<? extends Throwable>> unrecoverableThrowables) {
        this.unrecoverableThrowables = unrecoverableThrowables;
    }
}
