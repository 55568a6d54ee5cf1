package com.amazon.coral.envelope;

import com.amazon.coral.serialize.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * A singleton registry for retrieving contexts using a name.
 */
public final class ContextRegistry {

    /** The singleton instance; never null. */
    private static final ContextRegistry instance = new ContextRegistry();

    /** Returns the singleton instance.
     * @return The singleton instance; never null.
     */
    public static final ContextRegistry get() { return instance; }

    /** The default context name. */
    static final String DEFAULT = "default";

    /** The registry of contexts. */
    private final Map<String, Context> registry = new HashMap<String, Context>();

    private ContextRegistry() {
        // Every registry starts with an EnvelopeContext under "default"; putContext with that name
        // replaces it.
        putContext(DEFAULT, new EnvelopeContext());
    }

    /**
     * Returns the context with the specified name, or null if not found.
     * @param name The context name; may not be null.
     * @return The context; null if not found. 
     */
    public Context get(final String name) {
        Context context = null;
        // HashMap is not thread-safe, so both reads and writes lock the map itself.
        synchronized (registry) {
            // HashMap accepts a null key, so a null name returns null here instead of throwing.
            context = registry.get(name);
        }

        return context;
    }

    /**
     * Puts the specified context with the specified name.
     * @param name The context name; may not be null.
     * @param context The context; may not be null.
     */
    public void putContext(final String name, final Context context) {
        if (name == null) { throw new IllegalArgumentException(); }
        if (context == null) { throw new IllegalArgumentException(); }
        synchronized (registry) {
            // An existing entry with the same name is replaced without notice.
            registry.put(name, context);
        }
    }

}
