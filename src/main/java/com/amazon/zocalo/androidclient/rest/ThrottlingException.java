/*
 * Checked exception that makes ServiceRequest.perform back off and retry a throttled call.
 */
package com.amazon.zocalo.androidclient.rest;

public class ThrottlingException extends Exception {
}
