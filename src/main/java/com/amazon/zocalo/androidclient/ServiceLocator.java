package com.amazon.zocalo.androidclient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;

/**
 * A singleton class responsible for providing objects.
 */
public final class ServiceLocator {

    /** Singleton instance of service locator. */
    public static ServiceLocator instance;

    /** Map of registered implementations. */
    public final HashMap<Class<?>, Class<?>> implementations =
        new HashMap<Class<?>, Class<?>>();

    /** Map of created instances. */
    public final HashMap<Class<?>, Object> instances =
        new HashMap<Class<?>, Object>();

    /** Collection of singletons waiting to be created. */
    public final HashSet<Class<?>> pendingSingletons =
        new HashSet<Class<?>>();

    /**
     * Resolves a class into an object instance.
     *
     * @param <T> Class type.
     * @param clazz Class object.
     * @return An object instance.
     */
    public static <T> T resolve(final Class<T> clazz) {
        // Check if there is an instance associated with the class.
        if (instance.instances.containsKey(clazz)) {
            // A registered instance is returned as is, including null if null was registered.
            return (T) instance.instances.get(clazz);
        }

        // Lookup the implementation.
        Class<?> implementation = instance.implementations.get(clazz);

        // If none found, use the class itself.
        if (implementation == null) {
            // An unregistered interface cannot be built and fails at once. Any other class falls
            // back to itself, so an abstract class fails later at newInstance.
            if (clazz.isInterface()) {
                final StringBuilder builder = new StringBuilder();
                final String noImpError = builder.
                        append("No implementation available for ").
                        append(clazz).append('.').toString();
                throw new RuntimeException(noImpError);
            } else {
                implementation = clazz;
            }
        }

        Object createdInstance;
        try {
            // Find the first constructor with the most parameters.
            Constructor<?> construct = null;

            // Keep track of the number of arguments
            int injectableParamCount = -1;
            // Only public constructors are seen. The longest parameter list wins, and on a tie the
            // first returned wins, though reflection returns constructors in no fixed order.
            for (final Constructor<?> curr : implementation.getConstructors()) {
                final int vars = curr.getParameterTypes().length;
                if (vars > injectableParamCount) {
                    injectableParamCount = vars;
                    construct = curr;
                }
            }

            // A class with no public constructor ends in the wrapped error below.
            if (construct == null) {
                throw new InstantiationException("Could not find a constructor");
            }

            // Resolve the injectable parameters
            final Object[] params = new Object[injectableParamCount];
            final Class<?>[] injectables = construct.getParameterTypes();

            for (int i = 0; i < injectableParamCount; i++) {
                // Each parameter is resolved by its declared type through these same rules, so
                // every parameter type must itself be resolvable.
                params[i] = resolve(injectables[i]);
            }

            // Invoke the constructor to create the object
            createdInstance = construct.newInstance(params);
        } catch (InstantiationException e) {
            final StringBuilder builder = new StringBuilder();
            final String instantiateError = builder.
                    append("Could not create an instance of  ").
                    append(clazz).append('.').toString();
            throw new RuntimeException(instantiateError, e);
        } catch (IllegalAccessException e) {
            final StringBuilder builder = new StringBuilder();
            final String instantiateError = builder.
                    append("Could not create an instance of  ").
                    append(clazz).append('.').toString();
            throw new RuntimeException(instantiateError, e);
        } catch (InvocationTargetException e) {
            final StringBuilder builder = new StringBuilder();
            final String instantiateError = builder.
                    append("Could not create an instance of  ").
                    append(clazz).append('.').toString();
            // The cause keeps the exception the constructor itself threw.
            throw new RuntimeException(instantiateError, e);
        }

        // If the instance was pending, register it
        if (instance.pendingSingletons.contains(clazz)) {
            instance.pendingSingletons.remove(clazz);
            instance.instances.put(clazz, createdInstance);
        }

        return (T) createdInstance;
    }

    /**
     * Register an object instance to a given class.
     *
     * @param <T> Class type.
     * @param clazz Class object.
     * @param obj Object instance.
     */
    public synchronized <T> void register(final Class<T> clazz, final T obj) {
        // Replaces any earlier entry. resolve then returns this object without building anything.
        instances.put(clazz, obj);
    }

}
