package com.amazon.coral.service;

import com.amazon.coral.value.xml.QueryStringFormatException;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.measure.unit.Unit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is a HACKY handler that enables service versioning workarounds: when the <code>Version</code>
 * query parameter of a request is one of the configured versions, the job is flagged so that the
 * query version is ignored.  This handler should only be used when absolutely necessary.
 */
public class HackedAwsQueryVersioningFixMe extends AbstractHandler {
    private final Logger log = LogManager.getLogger(HackedAwsQueryVersioningFixMe.class);
    private final Set<String> ignoredVersions;

    /**
     * @param supportedVersions the set of version numbers to be ignored if indicated by
     * an incoming request.
     */
    public HackedAwsQueryVersioningFixMe(final Set<String> supportedVersions) {
        // A null set or a null element is rejected. An empty set is accepted, and then no version
        // is ever ignored.
        if (supportedVersions == null) {
            throw new IllegalArgumentException();
        }
        for (final String version : supportedVersions) {
            if (version == null) {
                throw new IllegalArgumentException();
            }
        }
        // The set is copied, so later changes to the caller's set have no effect.
        this.ignoredVersions = Collections.unmodifiableSet(new HashSet<String>(supportedVersions));
        // Logged once per instance, at construction.
        log.warn("Using temporary versioning workaround.  Please fix.  "
                + "https://support.example/contact-us/ContactUsIssue.cgi"
                + "?issue=1140&profile=platform-libraries");
    }

    @Override
    public void before(final Job job) {
        final AbstractMap queryStringMap;
        try {
            // A request without a query string is left untouched.
            queryStringMap = AwsQueryStringHelper.getQueryStringMap(job);
        } catch (QueryStringFormatException e) {
            // If there is no querystring format, then we can just return
            return;
        }
        // The value from the raw map is cast to CharSequence and compared via toString(), because
        // the set holds Strings and another CharSequence type would not equal a String. The match
        // is exact and case-sensitive.
        final CharSequence versionSpecified = (CharSequence) queryStringMap.get("Version");
        if (versionSpecified != null && ignoredVersions.contains(versionSpecified.toString())) {
            job.setAttribute(ServiceConstant.IGNORE_QUERY_VERSION, Boolean.TRUE);
            // Counts one for each flagged job.
            job.getMetrics().addCount("IgnoredQueryVersion", 1, Unit.ONE);
            if (log.isDebugEnabled()) {
                log.debug("Ignoring 'Version=" + versionSpecified + "' ");
            }
        }
    }
}
