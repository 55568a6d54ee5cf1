/*
 * Holds two retry-quota wrappers, one per kind of fault, set once at construction and returned
 * unchanged. Neither argument is checked for null.
 */
package com.amazon.retry.retryquota;

public class RetryQuotaWrapperContainer {
    private RetryQuotaWrapper faultRetryQuotaWrapper;
    private RetryQuotaWrapper throttleFaultRetryQuotaWrapper;

    /**
     * Being private, this constructor keeps outside code on the two-argument form.
     */
    private RetryQuotaWrapperContainer() {};

    public RetryQuotaWrapperContainer(
            RetryQuotaWrapper faultRetryQuotaWrapper,
            RetryQuotaWrapper throttleFaultRetryQuotaWrapper
    ) {
        this.faultRetryQuotaWrapper = faultRetryQuotaWrapper;
        this.throttleFaultRetryQuotaWrapper = throttleFaultRetryQuotaWrapper;
    }

    public RetryQuotaWrapper getFaultRetryQuotaWrapper() {
        return this.faultRetryQuotaWrapper;
    }

    public RetryQuotaWrapper getThrottleFaultRetryQuotaWrapper() {
        return this.throttleFaultRetryQuotaWrapper;
    }
}
