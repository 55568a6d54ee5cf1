package com.amazon.coral.envelope;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.reflect.ResourceIndex;
import com.amazon.coral.schema.DefaultTypeIndex;
import com.amazon.coral.schema.TypeIndex;
import com.amazon.coral.serialize.Context;
import com.amazon.coral.serialize.DefaultContext;
import com.amazon.coral.serialize.RegistrySerializerFactory;
import com.amazon.coral.serialize.SerializerFactory;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A {@link Context} that uses reflection to look up resources.
 *
 * @see DefaultContext
 */
public class EnvelopeContext
    extends DefaultContext
{
    // static state

    private static final AdapterFactory detectedAdapterFactory = new DetectedAdapterFactory();
    /**
     * Filled once, when the class loads, from factories that need no context. The list is shared
     * by every EnvelopeContext.
     */
    private static final List<SerializerFactory> staticSerializers = new LinkedList<>();

    static {
        // The raw Iterator needs the cast below. Each element is expected to be a
        // SerializerFactory.
        for (Iterator iterator = new ResourceIndex(SerializerFactory.class, "serialize").iterator();
            iterator.hasNext();) {
            SerializerFactory factory = (SerializerFactory) iterator.next();
            staticSerializers.add(factory);
        }
    }

    // ----------------------------------------------------------------------------------
    // <constructors>
    // ----------------------------------------------------------------------------------

    /**
     * Constructs a new context that uses the detected model index.
     */
    public EnvelopeContext() {
        this(detectedModelIndex);
    }

    /**
     * Constructs a new context that uses the provided model index.
     *
     * @param index the model index
     */
    public EnvelopeContext(ModelIndex index) {
        this(new DefaultTypeIndex(index));
    }

    /**
     * Constructs a new context that uses the provided type index.
     *
     * @param index the type index
     */
    public EnvelopeContext(TypeIndex index) {
        // The order of these steps matters. prepare reads the model index attribute, so it must
        // follow super. Serializer factories are handed this context while it already holds the
        // envelope index but not yet the adapter factory.
        super(index);
        prepare();
        prepareSerializers();
        prepareAdapters();
    }

    // ----------------------------------------------------------------------------------
    // </constructors>
    // ----------------------------------------------------------------------------------
    // <helpers>
    // ----------------------------------------------------------------------------------

    private void prepare() {
        // This is the serialize package's Attributes. The keys this class writes come from this
        // package's Attributes.
        ModelIndex modelIndex = (ModelIndex)getAttribute(com.amazon.coral.serialize.Attributes.MODEL_INDEX);
        EnvelopeIndex index = new DefaultEnvelopeIndex(modelIndex);
        putAttribute(Attributes.ENVELOPE_INDEX, index);
    }

    private void prepareAdapters() {
        putAttribute(Attributes.ADAPTER_FACTORY, detectedAdapterFactory);
    }

    /**
     * Builds the registry from factories created with this context, plus the static factories
     * whose class is not already present.
     */
    private void prepareSerializers() {

        // first, detect and create resource descriptors with this context

        ResourceIndex dynamicSerializers = new ResourceIndex(
            SerializerFactory.class,
            "serialize",
            new Class[] { Context.class });

        // Keyed by factory class, so each class appears once. LinkedHashMap keeps insertion order,
        // so dynamic factories come before static ones in the registry.
        Map<Class<?>,SerializerFactory> serializerMap = new LinkedHashMap<>();
        for (ResourceIndex.Resource serializer :
            (Iterable<ResourceIndex.Resource>) (Iterable) dynamicSerializers.getResourceDescriptors()) {
            SerializerFactory factory = (SerializerFactory) serializer.newResource(new Object[] { this });
            // A resource that yields no factory aborts construction of the context.
            if (factory == null) {
                throw new IllegalStateException();
            }
            serializerMap.put(factory.getClass(), factory);
        }

        // second, merge in any static resources without overrides from dynamic list

        for (SerializerFactory factory : staticSerializers) {
            // A dynamic factory overrides a static factory of the same class.
            if (serializerMap.containsKey(factory.getClass()) == false) {
                serializerMap.put(factory.getClass(), factory);
            }
        }

        // last, prepare the registry

        SerializerFactory registry = new RegistrySerializerFactory(
            serializerMap.values().toArray(new SerializerFactory[]{}));
        putAttribute(Attributes.SERIALIZER_FACTORY, registry);
    }

    // ----------------------------------------------------------------------------------
    // </helpers>
    // ----------------------------------------------------------------------------------
}
