package com.amazon.coral.client;

/**
 * A proxy class for a Coral service that conforms to a particular Java interface.
 *
 * @see Calls
 */
public interface Client {
}
