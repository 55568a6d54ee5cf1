package com.amazon.coral.annotation;

/**
 * Who is at fault in a SOAP error.
 */
public enum AwsErrorType {
    Sender, Receiver
}
