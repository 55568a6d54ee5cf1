package com.amazon.ditto.strategy;

import com.amazon.ditto.TypeContext;
import com.amazon.ditto.intern.InternTable;
import com.amazon.ditto.util.Constant;
import com.amazon.ditto.util.Field;
import com.amazon.ditto.util.FieldTable;
import com.amazon.spicy.util.TheUnsafe;
import com.amazon.spicy.util.Throwables;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * A strategy which serializes the non-static, non-transient fields of a class in name order.
 * A type is described by its package name followed by a '#' and by its class name, which
 * can be resolved again on the other end.
 */
public class FieldStrategy implements Strategy {
    private static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();

    /**
     * Builds a FieldTable from fields of a given class (using inheritance)
     * @param subject The class to examine
     * @param table Interns strings if necessary
     * @return Our table
     */
    private FieldTable getFieldTable(Class<?> subject, InternTable table) {
        List<Class<?>> classes = new ArrayList<>();

        Class<?> ptr = subject;
        while (ptr != null && ptr != Object.class) {
            classes.add(ptr);
            ptr = ptr.getSuperclass();
        }

        // Order the fields by name; superclasses are read first, so a subclass field
        // replaces a superclass field of the same name
        SortedMap<String, Field> fields = new TreeMap<>();

        for (int i = classes.size() - 1; i >= 0; i--) {
            Class<?> current = classes.get(i);

            for (java.lang.reflect.Field field : current.getDeclaredFields()) {
                if (!Modifier.isTransient(field.getModifiers())
                        && !Modifier.isStatic(field.getModifiers())) {
                    String fieldName = field.getName();
                    long offset = TheUnsafe.instance.objectFieldOffset(field);

                    fields.put(fieldName, new Field(
                            table,
                            fieldName,
                            field.getGenericType(),
                            offset,
                            -1,
                            Integer.MAX_VALUE));
                }
            }
        }

        int size = fields.size();
        return new FieldTable(fields.values().toArray(new Field[size]));
    }

    /**
     * Describes a class as its package name followed by a '#', and its class name
     */
    @Override
    public Constant[] getClassDescription(Class<?> clazz, InternTable table) {
        String name = clazz.getName();

        int indexOfLastDot = name.lastIndexOf(".");
        String namespace = name.substring(0, indexOfLastDot) + "#";
        String className = name.substring(indexOfLastDot + 1);

        return new Constant[] {
                new Constant(table, namespace),
                new Constant(table, className)
        };
    }

    /**
     * Builds a TypeContext.Builder from the non-transient, non-static fields of this class.
     * A declared no-argument constructor is used if there is one.
     */
    @Override
    public TypeContext.Builder getTypeContextBuilder(Class<?> clazz, InternTable table) {
        if (clazz.isMemberClass() && (clazz.getModifiers() & Modifier.STATIC) == 0 ) {
            throw new IllegalStateException(
                    "Unable to Serialize non-static type " + clazz.getName());
        }

        TypeContext.Builder builder = new TypeContext.Builder();

        Constructor<?>[] constructors = clazz.getDeclaredConstructors();
        for (Constructor<?> constructor : constructors) {
            if (constructor.getParameterTypes().length == 0) {
                constructor.setAccessible(true);

                try {
                    builder.withConstructor(LOOKUP.unreflectConstructor(constructor));
                } catch (IllegalAccessException e) {
                    throw Throwables.sneakyThrow(e);
                }

                break;
            }
        }

        Constant[] description = getClassDescription(clazz, table);
        builder.withQualifiedTypename(
                new Constant(table, description[0].getString() + description[1].getString()));
        builder.withUnqualifiedTypename(description[1]);
        builder.withNamespace(description[0]);
        builder.withTypeField(new Constant(table, "__type"));
        builder.withSensitivity(false);
        builder.withClass(clazz);

        return builder.withFieldTable(getFieldTable(clazz, table));
    }

    /** Resolves a class from a namespace ending in '#' and a class name. */
    @Override
    public Class<?> resolveClass(Constant... constants) {
        if (constants.length != 2 || !constants[0].getString().endsWith("#")) {
            return null;
        }

        String namespace = constants[0].getString();
        String className = constants[1].getString();

        String fullyQualifiedClassName = namespace.substring(0, namespace.length() - 1) + "." + className;

        try {
            return Class.forName(fullyQualifiedClassName);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
