/*
 * Builds an ActivityInvokerFactory from the Activity classes found by DetectedActivityIndex and
 * forwards each lookup to it unchanged. The delegate is built once in the constructor, so the
 * classpath search, the map building and the class priming all run at construction time, not on
 * each newActivityInvoker call.
 */
package com.amazon.coral.service;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.reflect.InvokerFactory;

import java.util.Objects;
import java.util.Set;

public class DetectedActivityInvokerFactory implements ActivityInvokerFactory {

    private final ActivityInvokerFactory delegate;

    public DetectedActivityInvokerFactory(InvokerFactory reflector) {
        this(reflector, ModelIndexes.createModelIndex());
    }

    public DetectedActivityInvokerFactory(InvokerFactory reflector, ModelIndex index) {
        Objects.requireNonNull(reflector);
        Objects.requireNonNull(index);
        this.delegate = constructDelegate(reflector, index);
    }

    private static ActivityInvokerFactory constructDelegate(InvokerFactory reflector, ModelIndex index) {
        // The index returns one static set, so every instance of this factory reuses the same
        // classpath search.
        Set<Class<? extends Activity>> activities = new DetectedActivityIndex().getActivities();
        return DirectActivityInvokerFactory.buildFromGivenClasses(activities, reflector, index);
    }

    @Override
    public ActivityInvoker newActivityInvoker(CharSequence service, CharSequence operation) {
        return delegate.newActivityInvoker(service, operation);
    }
}
