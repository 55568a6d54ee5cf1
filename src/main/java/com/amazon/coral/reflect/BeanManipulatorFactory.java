/*
 * Exposes JavaBean-style objects through the generic accessor and mutator interfaces by resolving
 * a ClassInfo for a class and looking up getter or setter invokers by property name. Accessors
 * wrap an existing object and read through its getters. Mutators create a fresh instance through
 * the no-argument instantiator as soon as they are built, then write through its setters. In both,
 * a key with no matching invoker yields the caller's fallback instead of an error.
 */
package com.amazon.coral.reflect;

import java.util.Collections;
import java.util.Set;

public class BeanManipulatorFactory implements ObjectManipulatorFactory {

    private final ClassInfoFactory classInfoFactory;

    public BeanManipulatorFactory(final InvokerFactory invokerFactory) {
        if(invokerFactory == null) {
            throw new IllegalArgumentException();
        }
        this.classInfoFactory = SystemClassInfoFactory.newInstance();
    }

    @Override
    public ObjectAccessor newAccessor(Object object) {
        if(object == null) throw new IllegalArgumentException();

        // Metadata is resolved for the runtime class of the object, not for any declared type the
        // caller holds.
        ClassInfo classInfo = classInfoFactory.newClassInfo(object.getClass());
        return new BeanAccessor(classInfo ,object);
    }

    @Override
    public ObjectMutator newMutator(Class<?> clazz) {
        if(clazz == null) throw new IllegalArgumentException();

        ClassInfo classInfo = classInfoFactory.newClassInfo(clazz);
        return new BeanMutator(classInfo);
    }

    public static class BeanAccessor implements ObjectAccessor {
        private final ClassInfo info;
        private final Object target;

        private BeanAccessor(ClassInfo info, Object target) {
            this.info = info;
            this.target = target;
        }

        @Override
        public Object get(Object key, Object missing) {
            if(key==null) {
                throw new IllegalArgumentException();
            }
            // Keys of any type are matched by their string form, so an Integer key 5 looks up the
            // getter for property "5".
            Invoker invoker = info.getGetter(String.valueOf(key));
            if( invoker == null ) {
                return missing;
            }
            return invoker.invoke(target);
        }

        @Override
        public Iterable<Object> keys() {
            return (Set) info.getGetterProperties();
        }

    }


    public static class BeanMutator implements ObjectMutator {

        private final ClassInfo info;
        private final Object target;

        private BeanMutator(ClassInfo info) {
            this.info = info;

            // An empty parameter list selects the no-argument instantiator; a class without one is
            // rejected here, so newMutator fails up front rather than on the first set.
            Instantiator instantiator = this.info.getInstantiator(Collections.EMPTY_LIST);
            if ( instantiator == null ) {
                throw new IllegalArgumentException();
            }
            this.target = instantiator.newInstance();
        }

        @Override
        public Object getTarget() {
            return target;
        }

        @Override
        public Object set(Object key, Object value, Object missing) {
            if(key==null) {
                throw new IllegalArgumentException();
            }
            Invoker invoker = info.getSetter(String.valueOf(key));
            if( invoker == null ) {
                return missing;
            }
            invoker.invoke(target, value);
            // On success the value passed in is returned, so callers can tell a write from a miss
            // only when the fallback differs from the value.
            return value;
        }
    }

}
