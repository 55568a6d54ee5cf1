package com.amazon.coral.annotation;

/**
 * Who is at fault in a query-protocol error.
 */
public enum AwsQueryErrorType {
    Sender, Receiver
}
