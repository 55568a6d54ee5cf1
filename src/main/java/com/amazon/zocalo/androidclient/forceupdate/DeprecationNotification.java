/*
 * Immutable deprecation notice; Lombok generates a constructor taking type, title and message in
 * declaration order.
 */
package com.amazon.zocalo.androidclient.forceupdate;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class DeprecationNotification {
    public enum Type {
        NONE,
        DEPRECATED,
        EOL;
    }

    public final Type type;
    public final String title;
    public final String message;
}
