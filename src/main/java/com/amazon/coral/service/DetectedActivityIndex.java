package com.amazon.coral.service;

import com.amazon.coral.annotation.Service;
import com.amazon.coral.util.reflection.MetaInfAnnotatedClassLocator;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Searches through the classpath for {@link Activity} implementation classes.
 * This searching is cached internally to speed up reuse.
 *
 */
public final class DetectedActivityIndex {

    private static final Logger LOG = LogManager.getLogger(DetectedActivityIndex.class);

    /**
     * Gets the public, concrete {@link Activity} implementation classes visible by
     * this index. Fast-paths reuse of this method by leveraging a static, shared
     * index internally. See the static fields and methods of this class for
     * details.
     *
     * @return set of all public, non-abstract classes implementing Activity
     */
    public Set<Class<? extends Activity>> getActivities() {
        // SharedIndex is initialized on first call, and the JVM runs that initialization once and
        // thread-safely. Every instance returns the same set.
        return SharedIndex.ACTIVITIES;
    }

    /**
     * Shared index of the Activity classes found on the classpath, built once
     * when first used.
     */
    public static class SharedIndex {

        /**
         * Built during class initialization. If the search throws, this and later uses of
         * SharedIndex fail with NoClassDefFoundError.
         */
        private static final Set<Class<? extends Activity>> ACTIVITIES = getActivities();

        private SharedIndex() {
            super();
        }

        public static boolean isActivityCandidate(Class clazz) {
            return isConcretePublicClass(clazz);
        }

        @SuppressWarnings("unchecked")
        private static Set<Class<? extends Activity>> getActivities() {
            long start = System.currentTimeMillis();
            if (LOG.isDebugEnabled()) {
                LOG.debug("Searching for Activity implementations");
            }
            // The cast is unchecked. Only public, non-abstract, non-interface classes are kept,
            // and the set drops duplicates.
            Set<Class<? extends Activity>> set = (Set<Class<? extends Activity>>) StreamSupport
                    .stream(MetaInfAnnotatedClassLocator.get(Activity.class, Service.class).spliterator(), false)
                    .filter(SharedIndex::isActivityCandidate).collect(Collectors.toSet());
            if (LOG.isDebugEnabled()) {
                LOG.debug("Found all Activities (total: {}) in {} ms", set.size(), System.currentTimeMillis() - start);
            }
            // Returned unmodifiable because the same set is shared by every caller.
            return Collections.unmodifiableSet(set);
        }

        private static boolean isConcretePublicClass(Class<?> clazz) {
            int modifiers = clazz.getModifiers();
            if (Modifier.isAbstract(modifiers)) {
                return false;
            }

            if (clazz.isInterface()) {
                return false;
            }

            if (!Modifier.isPublic(modifiers)) {
                return false;
            }

            return true;
        }

    }
}
