/*
 * Resolves classes, or tuples of constants, to TypeContext instances by trying an ordered strategy
 * list whose first entry is always a BlackListStrategy. Providers derived by snapshot() or
 * attach() share the root's concurrent caches, strategies and Version counter. Each build stamps
 * the context with the counter and then increments it. A provider ignores shared entries stamped
 * at or above its snapshot version and takes the synchronized build path instead. An attached
 * provider also keeps private caches of contexts rebuilt against its LocalTableSnapshot.
 */
package com.amazon.ditto;

import com.amazon.ditto.intern.GlobalInternTable;
import com.amazon.ditto.intern.LocalTableSnapshot;
import com.amazon.ditto.strategy.Strategy;
import com.amazon.ditto.util.Constant;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class TypeContextProvider {

    /**
     * Cache key that compares a constant array element by element. The array is held as given, so
     * it must not change while it is used as a key.
     */
    public static class ConstantTuple {
        public final Constant[] constants;

        public ConstantTuple(Constant... constants) {
            this.constants = constants;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ConstantTuple) {
                final Constant[] otherConstants = ((ConstantTuple) o).constants;
                if (this.constants.length != otherConstants.length) {
                    return false;
                }
                for (int i = 0; i < constants.length; i++) {
                    if (!constants[i].equals(otherConstants[i])) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Base-31 polynomial hash starting from 0, so order matters. For example, constants
            // hashing to 2 and 5 give (0*31+2)*31+5 = 67.
            int hashCode = 0;
            for (Constant constant : constants) {
                hashCode *= 31;
                hashCode += constant.hashCode();
            }

            return hashCode;
        }
    }

    /**
     * Counter shared by a provider and every provider derived from it. It also serves as the lock
     * for all builds. It is volatile so that snapshot() reads the latest value without taking the
     * lock.
     */
    public static class Version {
        volatile int version;

        private Version() {}
    }

    private final ConcurrentHashMap<ConstantTuple, TypeContext> cache;
    private final ConcurrentHashMap<Class<?>, TypeContext> classCache;

    private final List<Strategy> strategies;
    private final GlobalInternTable globalTable;

    private final int snapshotVersion;
    private final Version nextVersion;
    private final LocalTableSnapshot localTable;

    /**
     * Created lazily on the first build while a local table is attached. They are written under
     * the build lock but read without it in get().
     */
    private HashMap<ConstantTuple, TypeContext> localCache;
    private HashMap<Class<?>, TypeContext> localClazzCache;

    public TypeContextProvider(List<Strategy> strategies, GlobalInternTable globalTable) {
        this.cache = new ConcurrentHashMap<>();
        this.classCache = new ConcurrentHashMap<>();
        this.strategies = Stream.concat(Stream.of(new BlackListStrategy()), strategies.stream())
                .collect(Collectors.toList());
        this.globalTable = globalTable;
        // The root uses Integer.MAX_VALUE, so any context stamped below it passes the visibility
        // check.
        this.snapshotVersion = Integer.MAX_VALUE;
        this.nextVersion = new Version();
        this.localTable = null;
    }

    /**
     * A visible shared hit takes precedence over this provider's local cache, even when a local
     * table is attached.
     */
    public TypeContext get(Class<?> clazz) {
        final TypeContext context = classCache.get(clazz);
        if (context != null && context.version < this.snapshotVersion) {
            return context;
        }

        if (localClazzCache != null) {
            final TypeContext localContext = localClazzCache.get(clazz);
            if (localContext != null) {
                return localContext;
            }
        }

        return internalGet(clazz);
    }

    public TypeContext get(Constant... constants) {
        final ConstantTuple tuple = new ConstantTuple(constants);
        final TypeContext context = cache.get(tuple);
        if (context != null && context.version < this.snapshotVersion) {
            return context;
        }

        if (localCache != null) {
            final TypeContext localContext = localCache.get(tuple);
            if (localContext != null) {
                return localContext;
            }
        }

        // On a miss, each strategy in order is asked to map the constants to a class. The first
        // non-null class is resolved by class, and the tuple cache is filled only as a side effect
        // of that build.
        for (Strategy strategy : strategies) {
            Class<?> clazz = strategy.resolveClass(constants);
            if (clazz != null) {
                return internalGet(clazz);
            }
        }

        throw new IllegalArgumentException("No strategy configured for constants " + Arrays.toString(constants));
    }

    private TypeContextProvider(TypeContextProvider delegate, int snapshot) {
        this.cache = delegate.cache;
        this.classCache = delegate.classCache;
        this.strategies = delegate.strategies;
        this.globalTable = delegate.globalTable;

        this.snapshotVersion = snapshot;
        this.nextVersion = delegate.nextVersion;
        this.localTable = delegate.localTable;
    }

    private TypeContextProvider(TypeContextProvider delegate, LocalTableSnapshot localTable) {
        this.cache = delegate.cache;
        this.classCache = delegate.classCache;
        this.strategies = delegate.strategies;
        this.globalTable = delegate.globalTable;

        this.snapshotVersion = delegate.snapshotVersion;
        this.nextVersion = delegate.nextVersion;
        this.localTable = localTable;
    }

    /**
     * Rechecks under the lock, so a context that another thread built while this one waited is
     * reused if this provider can see it.
     */
    private TypeContext internalGet(Class<?> clazz) {
        synchronized (nextVersion) {
            final TypeContext context = classCache.get(clazz);
            if (context != null && context.version < this.snapshotVersion) {
                return context;
            }
            final int version = nextVersion.version;

            for (Strategy strategy : strategies) {
                final TypeContext.Builder builder = strategy.getTypeContextBuilder(clazz, globalTable);
                if (builder == null) {
                    continue;
                }

                return newContext(
                        new ConstantTuple(strategy.getClassDescription(clazz, globalTable)),
                        clazz,
                        builder.build(version),
                        strategy
                );
            }

            // Reached only if no strategy, the BlackListStrategy included, returns a builder for
            // the class.
            throw new IllegalArgumentException("We should have never reached to this point");
        }
    }

    private TypeContext newContext(ConstantTuple tuple, Class<?> clazz, TypeContext context, Strategy strategy) {
        // Contexts lacking a constructor or a description are never put in the tuple cache, so
        // they can only be found through the class cache.
        final boolean constructor = context.constructor != null;
        final boolean tag = tuple.constants != null;

        // First writer wins. An existing shared entry stays, and a context rebuilt by a snapshot
        // is discarded in favor of it.
        if (!classCache.containsKey(clazz)) {
            if (constructor && tag) {
                cache.put(tuple, context);
            }

            classCache.put(clazz, context);
        }

        if (localTable == null) {
            nextVersion.version += 1;

            return classCache.get(clazz);
        }

        if (localCache == null) {
            localClazzCache = new HashMap<>();
            localCache = new HashMap<>();
        }

        // With a local table, the same strategy builds the class again against that table. The
        // result keeps the shared version and is cached only in this provider.
        TypeContext localContext = strategy.getTypeContextBuilder(clazz, localTable).build(context.version);
        final ConstantTuple localTuple = new ConstantTuple(strategy.getClassDescription(clazz, localTable));

        if (constructor && tag) {
            localCache.put(localTuple, localContext);
        }

        localClazzCache.put(clazz, localContext);
        nextVersion.version += 1;

        return localContext;
    }

    public TypeContextProvider attach(LocalTableSnapshot localTable) {
        return new TypeContextProvider(this, localTable);
    }

    public Constant internConstant(String str) {
        return new Constant(globalTable, str);
    }

    /**
     * Everything built so far is stamped below the current counter and stays visible; later builds
     * are stamped at or above it.
     */
    public TypeContextProvider snapshot() {
        return new TypeContextProvider(this, nextVersion.version);
    }
}
