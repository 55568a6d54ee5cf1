package com.amazon.zocalo.androidclient.whatsnew;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.HashMap;

import lombok.Getter;
import lombok.Setter;

/**
 * Data of a single "what's new" entry, with the app versions it applies to.
 */
@Getter
@Setter
public class WhatsNewData implements Serializable {

	protected HashMap<String, String> title = new HashMap<String, String>();
    protected int id;
    protected String html;

    protected String minVersion;
    protected String maxVersion;

    // Indicated whether or not handled as a result of a fresh(not previously seen) what's new entry
    protected boolean handled = false;

    /**
     *
     * @return true if the version of the client app is between minVersion and maxVersion
     */
    @JsonIgnore
    public boolean isValidForCurrentVersion(){

        // Comparison uses this fixed four-part version. A bound is indexed only while it still
        // ties with current, and parts missing from a shorter bound like "1.2" count as zero;
        // non-numeric parts throw NumberFormatException.
        final String currentVersion = "1.2.0.0";
        final String[] current = currentVersion.split("\\.");

        String[] min = null;
        String[] max = null;

        if (minVersion != null)
            min = minVersion.split("\\.");
        if (maxVersion != null)
            max = maxVersion.split("\\.");

        // compare the version components in order; once a component differs, the bound is decided
        // if maxVersion and minVersion are not set, current is a valid version
        boolean checkMin = min != null;
        boolean checkMax = max != null;
        for (int i=0; i<current.length; i++)
        {
            final long part = Long.parseLong(current[i]);
            if (checkMin) {
                final long minPart = i < min.length ? Long.parseLong(min[i]) : 0;
                if (part < minPart)
                    return false;
                checkMin = part == minPart;
            }
            if (checkMax) {
                final long maxPart = i < max.length ? Long.parseLong(max[i]) : 0;
                if (part > maxPart)
                    return false;
                checkMax = part == maxPart;
            }
        }

        return true;
    }
}
