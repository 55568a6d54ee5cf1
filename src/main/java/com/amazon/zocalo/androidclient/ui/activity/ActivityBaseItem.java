/*
 * List items implement render(), and ActivityItemType gives its two item kinds the fixed ints 0
 * and 1, read through a generated getter.
 */
package com.amazon.zocalo.androidclient.ui.activity;

import lombok.Getter;

public interface ActivityBaseItem
{
    enum ActivityItemType
    {
        VERSION_HEADER(0),
        ACTIVITY(1);

        @Getter
        private final int value;

        ActivityItemType(final int value) {
            this.value = value;
        }
    }

    void render();
}
