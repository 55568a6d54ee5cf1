package com.amazon.ditto.strategy;

import com.amazon.coral.annotation.Shape;
import com.amazon.coral.client.d;
import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.envelope.EnvelopeImpl;
import com.amazon.coral.envelope.WireEnvelope;
import com.amazon.coral.envelope.WireEnvelopeProvider;
import com.amazon.coral.model.BooleanModel;
import com.amazon.coral.model.EventStreamTraits;
import com.amazon.coral.model.HttpTraitsIndex;
import com.amazon.coral.model.JavaNameTraits;
import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.JsonNameTraits;
import com.amazon.coral.model.JsonTraits;
import com.amazon.coral.model.JsonTraitsIndex;
import com.amazon.coral.model.JsonTypeFieldTraits;
import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OmitNullTraits;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.SensitiveTraits;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.serialize.Descriptor;
import com.amazon.ditto.TypeContext;
import com.amazon.ditto.intern.InternTable;
import com.amazon.ditto.util.Constant;
import com.amazon.ditto.util.FieldTable;
import com.amazon.spicy.util.TheUnsafe;
import com.amazon.spicy.util.Throwables;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CoralStrategy implements Strategy {
    public static final String DEFAULT_TYPE_FIELD = "__type";

    private static final Logger LOG = LogManager.getLogger(CoralStrategy.class);

    private static final MethodHandles.Lookup LOOKUP = MethodHandles.lookup();
    private static final Model.Id WIRE_ENVELOPE = Model.Id.makeId("com.amazon.coral.envelope#WireEnvelope");

    private static final MethodHandle ENVELOPE_BEFORE_WRITE_MODIFIER;
    static {
        try {
            ENVELOPE_BEFORE_WRITE_MODIFIER = LOOKUP.unreflect(
                    CoralStrategy.class.getDeclaredMethod( "envelopeBeforeWriteModifier", Object.class));
        } catch (Exception e) {
            throw Throwables.sneakyThrow(e);
        }
    }

    protected final JavaTraitsIndex index;
    private final JsonTraitsIndex jsonIndex;

    private final boolean enableHttpBindings;
    private final boolean enableJsonTraits;

    /**
     * Basic construction of a strategy. HTTP bindings and JSON traits are disabled.
     *
     * @param index The index of classes that are supplied by this strategy
     */
    public CoralStrategy(JavaTraitsIndex index) {
        this.index = index;
        this.jsonIndex = null;
        this.enableHttpBindings = false;
        this.enableJsonTraits = false;
    }

    /**
     * Get the field with the name as defined in the given model.
     *
     * @param clazz the Java class
     * @param model reference model in the coral model
     * @return Field
     */
    public Field getField(Class<?> clazz, ReferenceModel model) {
        String memberName = getMemberName(model);
        return getField(clazz, memberName);
    }

    /**
     * Get the field by name, turning it into camel case first
     */
    private Field getField(Class<?> clazz, String name) {
        try {
            return clazz.getDeclaredField(getCamelCase(name));
        } catch (Exception e) {
            LOG.error(String.format("Failed to find declared field %s for Coral class %s", name, clazz.getName()));
            throw Throwables.sneakyThrow(e);
        }
    }

    /**
     * Supply a JSON traits index to dispatch on the JSON type name instead of (namespace, type) pairs and
     * supply a restricted view of the field table according to the HTTP bindings
     *
     * @param index The index of classes that are supplied by this strategy
     */
    public CoralStrategy(JavaTraitsIndex index,
                         JsonTraitsIndex jsonIndex,
                         boolean enableHttpBindings,
                         boolean enableJsonTraits) {
        this.index = index;

        if (enableJsonTraits && jsonIndex == null) {
            throw new NullPointerException("jsonIndex is required if enableJsonTraits is true");
        }

        this.jsonIndex = jsonIndex;
        this.enableHttpBindings = enableHttpBindings;
        this.enableJsonTraits = enableJsonTraits;
    }

    /**
     * A WireEnvelope is written out in place of the supplied Envelope.
     */
    public static WireEnvelope envelopeBeforeWriteModifier(Object input) {
        if (input instanceof WireEnvelopeProvider) {
            return ((WireEnvelopeProvider) input).getWireEnvelope();
        } else if (input instanceof WireEnvelope) {
            return (WireEnvelope) input;
        }

        throw new IllegalStateException("Unknown Envelope type" + String.valueOf(input.getClass()));
    }

    /**
     * If we're going to read this type as an Envelope, we'll first deserialize it into a
     * WireEnvelope and then convert it using the EnvelopeImpl constructor.
     *
     * @see CoralStrategy#getConstructor(Class)
     */
    private MethodHandle getAfterReadModifier(Class<?> clazz) {
        if (Envelope.class.isAssignableFrom(clazz)) {
            try {
                return LOOKUP.findConstructor(EnvelopeImpl.class,
                        MethodType.methodType(void.class, WireEnvelope.class));
            } catch (Exception e) {
                throw Throwables.sneakyThrow(e);
            }
        } else {
            return null;
        }
    }

    /**
     * The logic for a beforeWriteModifier for the type represented by the given class. This
     * supports working on Envelopes and substitutes an Envelope with a WireEnvelope.
     */
    private MethodHandle getBeforeWriteModifier(Class<?> clazz) {
        if (Envelope.class.isAssignableFrom(clazz)) {
            return ENVELOPE_BEFORE_WRITE_MODIFIER;
        } else {
            return null;
        }
    }

    /**
     * Convenience method for converting PascalCase into camelCase. This is used to determine the
     * JavaBean storage name (fields) of the JavaBean accessor (getters).
     *
     * @param input name to adjust the name case for
     */
    private static String getCamelCase(String input) {
        return input.length() > 0
                ? (Character.toLowerCase(input.charAt(0)) + ""
                + (input.length() == 1 ? "" : input.subSequence(1, input.length())))
                : input;
    }

    /**
     * Same as the other getCamelCase but for CharSequences.
     */
    private String getCamelCaseName(CharSequence name) {
        return (name.length() > 0
                ? (Character.toLowerCase(name.charAt(0)) + ""
                + (name.length() == 1 ? "" : name.subSequence(1, name.length())))
                : name).toString();
    }

    /**
     * For the respective class - return a constructor handle.
     * <p>
     * Descriptor - may be instantiated directly.
     * Envelope - read as a WireEnvelope, see {@link CoralStrategy#getAfterReadModifier}
     * Exception - uses a single String constructor if there is one
     * <p>
     * Any other class uses its no-argument constructor.
     *
     * @param clazz Target class to return a constructor for
     */
    private MethodHandle getConstructor(Class<?> clazz) {
        try {
            if (Envelope.class.isAssignableFrom(clazz) || WireEnvelope.class.isAssignableFrom(clazz)) {
                return LOOKUP.findConstructor(WireEnvelope.class, MethodType.methodType(void.class));
            } else if (!Descriptor.class.isAssignableFrom(clazz)) {
                Class<?>[] args = getConstructorArgs(clazz);
                if (args.length == 0) {
                    return LOOKUP.findConstructor(clazz, MethodType.methodType(void.class));
                } else {
                    return LOOKUP.findConstructor(clazz, MethodType.methodType(void.class, args));
                }
            } else {
                return LOOKUP.findConstructor(Descriptor.class, MethodType.methodType(void.class));
            }
        } catch (Throwable t) {
            throw Throwables.sneakyThrow(t);
        }
    }

    /**
     * Constructor arguments for exceptions that have a public constructor taking a single String.
     */
    private Class<?>[] getConstructorArgs(Class<?> clazz) {
        if (Exception.class.isAssignableFrom(clazz)) {
            Constructor<?>[] ctors = clazz.getConstructors();
            for (Constructor<?> ctor : ctors) {
                Class<?>[] types = ctor.getParameterTypes();
                if (types.length == 1 && types[0].equals(String.class)) {
                    return new Class<?>[]{String.class};
                }
            }
        }
        return new Class<?>[]{};
    }

    /**
     * Get the fieldTable for the specified type.
     *
     * @see CoralStrategy#getConstructor
     * @see CoralStrategy#envelopeBeforeWriteModifier
     */
    private FieldTable getFieldTable(Class<?> clazz, InternTable table, boolean direct) {
        // Envelopes are read and written as WireEnvelopes. See #getAfterReadModifier.
        if (Envelope.class.isAssignableFrom(clazz)) {
            clazz = WireEnvelope.class;
        }

        // Descriptors are read using the Descriptor class itself
        if (Descriptor.class.isAssignableFrom(clazz)) {
            clazz = Descriptor.class;
        }

        StructureModel model = getStructureModel(clazz);

        // TreeMap keeps the fields ordered by serialized name
        TreeMap<String, com.amazon.ditto.util.Field> fieldMap = getFieldTreeMap(model, clazz, table, direct);
        com.amazon.ditto.util.Field[] fields = fieldMap.values().toArray(new com.amazon.ditto.util.Field[fieldMap.size()]);
        return new FieldTable(fields);
    }

    /**
     * Nested helper for getFieldTable - called recursively if the model has a parent model.
     *
     * @param model StructureModel for the current class being read in this recursive step
     * @param clazz Current class referenced by the model being read in this recursive step
     * @param table intern table for the member names
     * @param direct whether members are read through their fields rather than their getters
     * @return the fields keyed by serialized name
     */
    private TreeMap<String, com.amazon.ditto.util.Field> getFieldTreeMap(
            StructureModel model,
            Class<?> clazz,
            InternTable table,
            boolean direct) {
        TreeMap<String, com.amazon.ditto.util.Field> fields = new TreeMap<>();

        StructureModel superModel = (StructureModel)index.getModel(model.getParent());

        if (superModel != null) {
            fields.putAll(getFieldTreeMap(superModel, clazz.getSuperclass(), table, direct));
        }

        HttpTraitsIndex.StructureInfo info = null;
        if (enableHttpBindings) {
            info = HttpTraitsIndex.getCachedIndex(index).getStructure(model);
        }

        for (CharSequence memberName : model.getMemberNames()) {
            ReferenceModel rm = model.getMemberModel(memberName);
            String serializedName = getSerializedNameForMember(rm, memberName);

            // Direct reads use the field offsets, except for the message of a Throwable
            if (direct && (!Throwable.class.isAssignableFrom(clazz)
                    || !getCamelCaseName(memberName).equals("message"))) {
                // Event stream members are skipped
                if (index.getModel(rm.getTarget()).getTraits(EventStreamTraits.class) != null) {
                    continue;
                }

                Field f = getField(clazz, rm);

                long offset = TheUnsafe.instance.objectFieldOffset(f);

                // Members with OmitNullTraits are left out when null
                boolean omitNull = rm.getTraits(OmitNullTraits.class) != null;
                com.amazon.ditto.util.Field fieldMember = new com.amazon.ditto.util.Field(
                        table,
                        serializedName,
                        f.getGenericType(),
                        offset,
                        -1,
                        sensitiveDepth(rm, index),
                        omitNull);

                if (enableHttpBindings) {
                    fieldMember = fieldMember.withHttpBindings(
                            info.getRequestFieldFilter().contains(serializedName),
                            info.getResponseFieldFilter().contains(serializedName));
                }

                fields.put(serializedName, fieldMember);
            } else {
                // Otherwise the member is read through its getter
                Method getter;
                MethodHandle getterHandle;
                try {
                    getter = getGetter(clazz, rm);
                    getterHandle = LOOKUP.unreflect(getter);
                } catch (Throwable t) {
                    throw Throwables.sneakyThrow(t);
                }

                fields.put(serializedName, new com.amazon.ditto.util.Field(
                        table,
                        serializedName,
                        getter.getGenericReturnType(),
                        getterHandle,
                        0,
                        sensitiveDepth(rm, index)));
            }
        }

        return fields;
    }

    /**
     * Get the namespace and classname
     */
    private String[] getNamespaceAndClassname(Class<?> clazz) {
        StructureModel model = getStructureModel(clazz);
        if (model == null) {
            if (clazz.isAnnotationPresent(Shape.class)) {
                throw new IllegalStateException("index does not contain @Shape annotated type");
            } else {
                return null;
            }
        }

        return new String[]{model.getId().getNamespace(), model.getId().getName()};
    }

    /**
     * Convenience function for converting a given camelCase string to PascalCase.
     *
     * @param input string to adjust the case for
     */
    private static String getPascalCase(String input) {
        return input.length() > 0
                ? (Character.toUpperCase(input.charAt(0)) + ""
                + (input.length() == 1 ? "" : input.subSequence(1, input.length())))
                : input;
    }

    /**
     * Walk down suspected Sensitive fields and attempting to detect a cycle.
     *
     * @param root  The root model to start our sensitivity search from
     * @param index The index for the model given
     * @return the depth at which a sensitive model is found, or Integer.MAX_VALUE if none is found
     *         or a cycle is detected
     */
    public static int sensitiveDepth(Model root, ModelIndex index) {
        Model model = (root instanceof ReferenceModel) ? index.getModel(((ReferenceModel) root).getTarget()) : root;

        int counter = 0;
        Set<Model.Id> objs = null;

        // Walk the model tree until something goes terminal or we reach a cycle
        do {
            // if sensitive = false, go to children
            if (model.getTraits(SensitiveTraits.class) != null) {
                return counter;
            }

            Model nextModel;
            if (model instanceof MapModel) {
                MapModel map = (MapModel) model;

                // A sensitive key makes the map sensitive at this depth
                if (index.getModel(map.getKeyModel().getTarget()).getTraits(SensitiveTraits.class) != null) {
                    return counter;
                }

                nextModel = index.getModel(map.getValueModel().getTarget());
            } else if (model instanceof ListModel) {
                ListModel list = (ListModel) model;

                nextModel = index.getModel(list.getMemberModel().getTarget());
            } else {
                // Not a container and not sensitive
                return Integer.MAX_VALUE;
            }

            if (objs == null) {
                objs = new HashSet<>();
            }

            // A repeated id means a cycle
            if (!objs.add(model.getId())) {
                return Integer.MAX_VALUE;
            }

            model = nextModel;

            counter = counter + 1;
        } while (true);
    }

    /**
     * Returns the namespace and classname for the given class
     *
     * @param clazz Class to get the description for it to format the serialization format
     * @param table Intern Table to attempt to intern with
     * @return [namespace, classname]
     */
    @Override
    public Constant[] getClassDescription(Class<?> clazz, InternTable table) {
        String[] namespaceAndClass = getNamespaceAndClassname(clazz);
        return new Constant[]{
                new Constant(table, namespaceAndClass[0]),
                new Constant(table, namespaceAndClass[1])
        };
    }

    /**
     * Returns the getter for a particular field.
     */
    public Method getGetter(Class<?> clazz, ReferenceModel m) {
        String memberName = getMemberName(m);
        String getterName;
        // Get a getter from the model to search for
        Model model = index.getModel(m.getTarget());
        JavaTraits javaTraits = model.getTraits(JavaTraits.class);

        Method getterMethod;
        try {
            // special-case booleans
            if (model instanceof BooleanModel
                    || (javaTraits != null
                    && ("boolean".equals(javaTraits.getClassName())
                    || "java.lang.Boolean".equals(javaTraits.getClassName())))) {
                getterName = "is" + getPascalCase(memberName);
            } else {
                getterName = "get" + getPascalCase(memberName);
            }
            getterMethod = clazz.getMethod(getterName);
        } catch (Throwable e) {
            throw Throwables.sneakyThrow(e);
        }

        return getterMethod;
    }

    /** Returns the Java name of a member. */
    public String getMemberName(ReferenceModel m) {
        JavaNameTraits javaNameTraits = m.getTraits(JavaNameTraits.class);
        if (javaNameTraits == null) {
            throw new IllegalArgumentException();
        } else {
            return javaNameTraits.getName();
        }
    }

    /** Returns the serialized name of a member, using its JsonNameTraits if JSON traits are enabled. */
    public String getSerializedNameForMember(ReferenceModel model, CharSequence fieldName) {
        String serializedName = String.valueOf(fieldName);

        if (enableJsonTraits) {
            JsonNameTraits name = model.getTraits(JsonNameTraits.class);
            if (name != null) {
                serializedName = name.getName();
            }
        }

        return serializedName;
    }

    /** Returns the StructureModel from the underlying index for some Java class. */
    public StructureModel getStructureModel(Class<?> clazz) {
        if (Envelope.class.isAssignableFrom(clazz)) {
            return (StructureModel)index.getModel(WIRE_ENVELOPE);
        } else {
            return index.getModel(clazz);
        }
    }

    /**
     * Create a builder to make a TypeContext
     * @param clazz The underlying class we're serializing
     * @param table Local InternTable depending on the strategy - use the delegate's interntable
     *              if you're layering strategies or the global one if you're not.
     * @return The builder to construct the TypeContext for this clazz
     */
    @Override
    public TypeContext.Builder getTypeContextBuilder(Class<?> clazz, InternTable table) {
        // WireEnvelopes are handled as Envelopes. See #getAfterReadModifier.
        if (WireEnvelope.class.isAssignableFrom(clazz)) {
            clazz = Envelope.class;
        }

        String[] namespaceAndClass = getNamespaceAndClassname(clazz);
        if (namespaceAndClass == null) {
            return null;
        }

        StructureModel model = getStructureModel(clazz);

        JavaTraits javaTraits = model.getTraits(JavaTraits.class);

        Class<?> modelClazz = clazz;
        if (!Envelope.class.isAssignableFrom(clazz)) {
            // Walk up to the class named by the model's JavaTraits
            do {
                if (javaTraits.getClassName().equals(modelClazz.getName())) {
                    break;
                }
                modelClazz = modelClazz.getSuperclass();
            } while (modelClazz != null);
        }

        SensitiveTraits sensitiveTraits = model.getTraits(SensitiveTraits.class);

        Constant down, elide, type;
        if (enableJsonTraits) {
            down = new Constant(table, model.getTraits(JsonTraits.class).getClassName());

            JsonTypeFieldTraits typeFieldTraits = model.getTraits(JsonTypeFieldTraits.class);
            if (typeFieldTraits == null) {
                type = new Constant(table, DEFAULT_TYPE_FIELD);
            } else {
                type = new Constant(table, typeFieldTraits.getTypeField());
            }

            elide = down;
        } else {
            down = new Constant(table, namespaceAndClass[0] + namespaceAndClass[1]);
            elide = new Constant(table, namespaceAndClass[1]);
            type = new Constant(table, DEFAULT_TYPE_FIELD);
        }

        return new TypeContext.Builder()
                .withBeforeWriteModifier(getBeforeWriteModifier(modelClazz))
                .withAfterReadModifier(getAfterReadModifier(modelClazz))
                .withFieldTable(getFieldTable(modelClazz, table, modelClazz == clazz))
                .withConstructor(
                        (modelClazz == clazz)
                                ? getConstructor(clazz)
                                : null)
                .withNamespace(new Constant(table, namespaceAndClass[0]))
                .withQualifiedTypename(down)
                .withUnqualifiedTypename(elide)
                .withTypeField(type)
                .withSensitivity(sensitiveTraits != null)
                .withClass(modelClazz);
    }

    /**
     * Attempts to resolve a classname and namespace or type from a constant. Resolution is strategy-specific
     *
     * @param constants Constants that this strategy should understand as a way for a Class to present themselves as.
     * @return null if unable to resolve
     */
    @Override
    public Class<?> resolveClass(Constant... constants) {
        if (constants.length == 0) {
            return null;
        }

        Model model;

        try {
            if (constants.length == 1) {
                if (enableJsonTraits) {
                    model = jsonIndex.getModel(constants[0].getString());
                } else {
                    Model.Id id = Model.Id.makeId(constants[0].getString());
                    model = index.getModel(id);
                }
            } else {
                Model.Id id = new Model.Id(constants[1].getString(), constants[0].getString());
                model = index.getModel(id);
            }
        } catch (Exception e) {
            return null;
        }

        // Short circuit for the failure
        if (model == null) {
            return null;
        } else if (!(model instanceof StructureModel)) {
            throw new IllegalStateException(d.b(
                    "model should be a structure model but was ", model));
        }

        Class<?> underlying = index.getClassForModel(model.getId());
        if (underlying == null) {
            throw new IllegalStateException(d.b("no class for ", model));
        }

        return underlying;
    }
}
