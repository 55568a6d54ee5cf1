/*
 * Base class for cached database rows, each keyed by a non-null string id and stamped with the
 * time it was cached.
 */
package dao;

import com.j256.ormlite.field.DatabaseField;

import lombok.Data;

import org.joda.time.DateTime;

@Data
public abstract class AbstractModelDao {
    private static final int NUMBER_OF_HOURS_FOR_CACHE_EXPIRATION = 8;

    @DatabaseField(canBeNull = false, id = true, index = true)
    private String id;
    @DatabaseField(canBeNull = false)
    private DateTime cacheDate = new DateTime();

    /**
     * True once more than 8 hours have passed since cacheDate: 8 * 60 * 60 = 28800 seconds are
     * added to it, and the current time is compared with that instant.
     */
    public final boolean isCacheExpired() {
        return (new DateTime())
                .isAfter(cacheDate.plusSeconds(NUMBER_OF_HOURS_FOR_CACHE_EXPIRATION * 60 * 60));
    }
}
