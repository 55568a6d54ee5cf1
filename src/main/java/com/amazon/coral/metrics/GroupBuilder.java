/*
 * Collects a name and attributes, then newGroup() copies them into a group whose ordering,
 * equality and hash all derive from its text form. The copy means later setAttribute calls leave
 * groups already built unchanged.
 */
package com.amazon.coral.metrics;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds a {@link Group}: a name and named attributes.
 */
public class GroupBuilder {
    /**
     * Built at class load with the name "default" and no attributes.
     */
    public static final Group DEFAULT_GROUP = new GroupBuilder("default").newGroup();

    private final String name;
    /**
     * Sorted keys make toString stable: name "a" with y=2 then x=1 prints "a{x=1, y=2}".
     */
    private final Map<String, String> attributes = new TreeMap<>();

    public GroupBuilder(String name) {
        this.name = name;
    }

    /**
     * A repeated key replaces the earlier value; a null key throws NullPointerException.
     */
    public GroupBuilder setAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public Group newGroup() {
        return new BasicGroup(name, new TreeMap<>(attributes));
    }

    private static final class BasicGroup implements Group {
        private final String name;
        private final TreeMap<String, String> attributes;

        BasicGroup(String name, TreeMap<String, String> attributes) {
            this.name = name;
            this.attributes = attributes;
        }

        @Override
        public Iterator<String> getAttributeNames() {
            return attributes.keySet().iterator();
        }

        @Override
        public String getAttributeValue(String key) {
            return attributes.get(key);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int compareTo(Group other) {
            return toString().compareTo(other.toString());
        }

        @Override
        public boolean equals(Object obj) {
            // Only BasicGroup instances can be equal, while compareTo accepts any Group by its
            // text.
            return obj instanceof BasicGroup && toString().equals(obj.toString());
        }

        @Override
        public int hashCode() {
            return toString().hashCode();
        }

        @Override
        public String toString() {
            return name + attributes;
        }
    }
}
