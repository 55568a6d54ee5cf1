package com.amazon.coral.validate;

import app.text.StringUtils;

import com.amazon.coral.annotation.Sensitive;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.reflect.ClassInfo;
import com.amazon.coral.reflect.ClassInfoFactory;
import com.amazon.coral.reflect.Invoker;
import com.amazon.coral.reflect.ReflectiveClassInfoFactory;
import com.amazon.coral.value.StreamContext;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A factory that builds {@link RuleSet} objects from registered
 * {@link ConstraintFactory} objects.
 *
 * The map contains known traits and {@link ConstraintFactory} objects. The factory
 * inspects the methods on a type to find constraint traits and attach
 * appropriate constraints.
 *
 * For each trait on a target, the provider looks up the trait's annotation type in
 * the Constraint map. If a {@link ConstraintFactory} object is found, the trait
 * object is passed to it and the resulting constraint is included in the rules for
 * that property.
 */
class ReflectiveRuleSetFactory implements RuleSetFactory {
    /**
     * Keyed by annotation type; a later factory for the same annotation replaces an earlier one.
     */
    private final Map<Class<?>, ConstraintFactory> constraintFactoryRegistry = new HashMap<>();

    private final ClassInfoFactory classInfoFactory;

    /**
     * Creates a new instance of this class by registring the provided
     * ConstraintFactory objects with it. Default ClassInfoFactory will
     * be used to obtain ClassInfo objects.
     *
     * @param constraintFactories Constraint factories to register for
     * constraint creation.
     *
     * @throws IllegalArgumentException If the constraint factories
     * or any of them is null.
     */
    public ReflectiveRuleSetFactory( final ConstraintFactory... constraintFactories ) {
        this( new ReflectiveClassInfoFactory(), constraintFactories );
    }

    /**
     * Creates a new instance of this class using the provided
     * ClassInfoFactory and ConstraintFactory objects.
     *
     * @param classInfoFactory ClassInfoFactory to use to gain class
     * information.
     *
     * @param constraintFactories Constraint factories to register for
     * constraint creation.
     *
     * @throws IllegalArgumentException If the ClassInfoFactory, the
     * constraint factories or any of them is null.
     */
    public ReflectiveRuleSetFactory( final ClassInfoFactory classInfoFactory,
            final ConstraintFactory... constraintFactories ) {
        if (classInfoFactory == null) {
            throw new IllegalArgumentException();
        }

        if (constraintFactories == null) {
            throw new IllegalArgumentException();
        }

        // A null entry throws before any field is set, so no partly registered instance escapes.
        for (final ConstraintFactory cf : constraintFactories) {
            if (cf == null) {
                throw new IllegalArgumentException();
            }
        }

        this.classInfoFactory = classInfoFactory;
        registerConstraintFactories(constraintFactories);
    }

    /**
     * Walks declared methods from rootClass upward, stopping before Object, so non-public and
     * inherited getters are found, and an override's return type wins over its parent's; passing
     * Object itself, or a method declared only in an interface, ends in the RuntimeException.
     */
    private Method findMethod( Class<?> rootClass, String methodName, Class<?>[] parameters ) {
        while (rootClass != Object.class) {
            try {
                return rootClass.getDeclaredMethod(methodName, parameters);
            } catch (NoSuchMethodException e) {
                            // proceed up the hierarchy 
            }
            rootClass = rootClass.getSuperclass();
        }

        throw new RuntimeException(StringUtils.concat(
                    "unable to find method ", methodName));
    }

    /**
     * Inspects the provided Invoker for any registered Constraint
     * annotations. For any found, if a ConstraintFactory has been
     * registered for processing it, this method will then construct
     * the appropriate Constraint objects by passing the associated
     * Constraint annotation into
     * {@link ConstraintFactory#newConstraint(Annotation)}.
     */
    private List<Constraint> getConstraints( final String memberName, final Invoker getter ) {
        final ArrayList<Constraint> constraints = new ArrayList<Constraint>();
        // Annotations with no registered factory are ignored; constraints follow the order
        // getAnnotations returns.
        for (Annotation a: getter.getAnnotations()) {
            final Class<?> at = a.annotationType();

            final ConstraintFactory factory = constraintFactoryRegistry.get(
                    at);

            if (factory != null) {
                constraints.add(factory.newConstraint(a));
            }
        }

        return constraints;
    }

    /**
     * Registers the provided ConstraintFactory objects with this
     * class, allowing them to be used for constraint creation, if
     * Constraint traits corresponding to them are detected by the
     * {@link #getConstraints(String,Invoker)} method.
     */
    private void registerConstraintFactories( final ConstraintFactory... constraintFactories ) {
        for (ConstraintFactory factory : constraintFactories) {
            // Each factory declares its annotation class, e.g. MaxValue.class, to its super
            // constructor.
            this.constraintFactoryRegistry.put(factory.getAnnotationClass(),
                    factory);
        }
    }

    /**
     * This method will detect if the the provided type should be
     * recursively evaluated.
     */
    private boolean shouldRecurse( final Type type ) {
        // If this is not a class or parameterized type, recurse.
        if (type instanceof Class<?>) {
            final Class<?> cls = (Class<?>) type;

            // String, boxed numbers and other java.lang types, and primitives, are leaves; Object
            // is excluded from this rule and is recursed.
            if ((cls != Object.class &&
                    cls.getName().startsWith("java.lang.")) ||
                    cls.isPrimitive()) {
                return false;
            }
            // Envelope and StreamContext types are never descended into.
            if (Envelope.class.isAssignableFrom(cls)) {
                return false;
            }

            return !StreamContext.class.isAssignableFrom(cls);

        } else if (!(type instanceof ParameterizedType)) {
            // Other kinds of type are recursed into.
            return true;
        }

        final ParameterizedType pt = (ParameterizedType) type;
        final Type rt = pt.getRawType();

        if (!(rt instanceof Class<?>)) {
            // Recurse when the raw type is not a class.
            return true;
        }

        // Handle Collection<T>, Map<K,V>.
        if(Map.class.isAssignableFrom((Class<?>)rt) ||
                Collection.class.isAssignableFrom((Class<?>)rt)) {
            // A collection or map recurses only if some type argument does: List<String> is false,
            // while Map<String, Foo> is true if Foo is a plain class.
            for (Type t : pt.getActualTypeArguments()) {
                if (shouldRecurse(t)) {
                    return true;
                }
            }
            return false;
        }

        // Any other parameterized type, e.g. Optional<String>, is recursed.
        return true;
    }

    @Override
    public RuleSet newRuleSet( final Class<?> targetClass ) {
        final ClassInfo ci = this.classInfoFactory.newClassInfo(targetClass);

        final ArrayList<RuleSet.MemberConstraints> constraints =
                new ArrayList<RuleSet.MemberConstraints>();

        // Read before the short-circuit so even an empty leaf RuleSet carries the class's
        // Sensitive flag.
        final boolean sensitive =
                targetClass.isAnnotationPresent(Sensitive.class);

        // if we have a leaf class here, we can short-circuit
        if (!shouldRecurse(targetClass)) {
            // A leaf class gets a RuleSet with no members.
            return new RuleSet(constraints, sensitive);
        }

        for (final String member : ci.getGetterProperties()) {
            final Invoker getter = ci.getGetter(member);
            final List<Constraint> memberConstraints =
                getConstraints(member, getter);

            // Decide on recursion from the generic return type of the
            // getter as declared in the class hierarchy.
            final Type type = findMethod(targetClass, getter.getSignature().getName(),
                getter.getSignature().getParameters()).getGenericReturnType();

            // Uses the generic return type, so for List<Foo> the argument Foo is inspected; the
            // erased return type would lose it.
            final boolean recurse = shouldRecurse(type);
            final boolean memberSensitive =
                getter.getAnnotation(Sensitive.class) != null;

            // Lacks constraints, and should not be recursed against,
            // we should be able to skip this.
            if (memberConstraints.isEmpty() && !recurse) {
                // Left out entirely, so RuleSet.validateMember finds no entry for this member and
                // returns at once.
                continue;
            }

            constraints.add(new RuleSet.MemberConstraints(member, getter,
                        memberConstraints, memberSensitive, recurse));
        }

        return new RuleSet(constraints, sensitive);
    }
}
