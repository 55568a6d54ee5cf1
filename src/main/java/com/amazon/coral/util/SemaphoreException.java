/*
 * Unchecked exception both async semaphores throw when their waiting queue is full.
 */
package com.amazon.coral.util;

public class SemaphoreException extends RuntimeException {

	public SemaphoreException() {
		super();
	}

	public SemaphoreException(String msg) {
		super(msg);
	}

}
