package com.amazon.coral.model;

import com.amazon.coral.client.ModelIndexes;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.amazon.coral.kestrel.SwitchConsumer;
import com.amazon.coral.reflect.CachedClassInfoFactory;
import com.amazon.coral.reflect.ClassInfo;
import com.amazon.coral.reflect.ClassInfoFactory;
import com.amazon.coral.reflect.Invoker;
import com.amazon.coral.reflect.ReflectiveClassInfoFactory;
import com.amazon.coral.value.EventStreamDecoder;
import com.amazon.coral.value.EventStreamEncoder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * This indexes models to make it easier to identify which are event streaming structures and the members they contain.
 *
 */
public final class EventTraitsIndex extends WrappedModelIndex<ModelIndex> {

    private static final ClassInfoFactory CLASS_INFO_FACTORY;
    /**
     * Soft values let an entry go under memory pressure, after which its weakly held ModelIndex
     * can be collected once no longer strongly reachable. Weak-keyed
     * caches compare keys by identity, not equals.
     */
    private static final LoadingCache<ModelIndex, EventTraitsIndex> CACHE;

    private final Map<Model, EventStructureInfo> structures;

    static {
        CACHE = CacheBuilder.newBuilder()
                .weakKeys()
                .softValues()
                .build(new CacheLoader<ModelIndex, EventTraitsIndex>() {
                    @Override
                    public EventTraitsIndex load(ModelIndex key) throws Exception {
                        return new EventTraitsIndex(key);
                    }
                });
        CLASS_INFO_FACTORY = new CachedClassInfoFactory(
                new ReflectiveClassInfoFactory()
        );
    }

    /**
     * Constructor
     * @param delegate   The ModelIndex to wrap
     */
    public EventTraitsIndex(ModelIndex delegate) {
        super(delegate);
        this.structures = new HashMap<>();
        // Every structure model is visited. loadStructure skips entries already recorded, so a
        // parent loaded early is not rebuilt.
        getModels(StructureModel.class).forEach(new SwitchConsumer(this, 1));
    }

    /**
     * Loads the structure for the given id; used as the callback for each structure model.
     */
    public static void loadStructureFor(EventTraitsIndex etindex, Model.Id id) {
        etindex.loadStructure(id);
    }

    /**
     * Parents are loaded before children, so a child can copy its parent's member and codec
     * fields. Structures without JavaTraits are never stored, and getStructure throws for them.
     */
    private void loadStructure(Model.Id id) {
        StructureModel structure = getModel(id);
        // The structure may already be present after being loaded as another structure's parent.
        if (structures.containsKey(structure)) {
            return;
        }
        JavaTraits jtraits = structure.getTraits(JavaTraits.class);
        if (jtraits == null) {
            // not a Java model, so we don't need to create models for java classes
            return;
        }
        EventStructureInfo parentInfo = null;
        Model.Id parentId = structure.getParent();
        // Model.Id.NONE marks a structure with no parent.
        if (!parentId.equals(Model.Id.NONE)) {
            loadStructure(parentId);
            // A parent without JavaTraits was not stored, so parentInfo stays null and nothing is
            // inherited.
            parentInfo = structures.get(getModel(parentId));
        }
        structures.put(structure, new EventStructureInfo(structure, this, parentInfo));
    }

    /**
     * @param model   A model
     * @return  The EventStructureInfo associated with the model
     */
    public EventStructureInfo getStructure(final Model model) {
        Preconditions.checkNotNull(model, "model");
        EventStructureInfo store = structures.get(model);
        if (store == null) {
            throw new IllegalArgumentException(
                    ModelIndexes.appendModel("No event streaming members are associated with ", model));
        }
        return store;
    }

    /**
     * Returns a cached instance of this class based on the provided
     * ModelIndex.  This prevents the need to load models each time.
     * @param delegate The ModelIndex to wrap
     * @return The cached instance
     */
    public static EventTraitsIndex forIndex(ModelIndex delegate) {
        // An index that is already an EventTraitsIndex is returned as is, so it is never wrapped
        // twice.
        if (delegate instanceof EventTraitsIndex) {
            return (EventTraitsIndex) delegate;
        }
        // A failure while building the index surfaces as an unchecked exception from getUnchecked.
        return CACHE.getUnchecked(delegate);
    }

    /**
     * Contains information about an event stream member.
     */
    public static class EventStreamMember {
        private final Model targetModel;
        private final Invoker getter;
        private final Invoker setter;

        /**
         * Constructor.
         * @param targetModel  The target model of the event stream member
         * @param info  The class info containing the member
         * @param name  The Java name to use for the member
         */
        public EventStreamMember(Model targetModel, ClassInfo info, String name) {
            this.targetModel = targetModel;
            // The getter and setter are resolved once here rather than on every access.
            this.getter = info.getGetter(name);
            this.setter = info.getSetter(name);
        }

        /** @return The getter */
        public Invoker getGetter() { return getter; }

        /** @return The setter */
        public Invoker getSetter() { return setter; }

        /** @return The target model */
        public Model getTargetModel() { return targetModel; }
    }


    /**
     * Contains information about a Java class that can act as an event stream.
     */
    public static class EventStructureInfo {
        private final StructureModel model;
        private EventStreamMember eventStreamMember;
        private Method getEncoderMethod;
        private Constructor<?> decoderConstructor;

        /**
         * Constructor.
         * @param model   The structure model
         * @param etindex   A ModelIndex used to load associated models
         * @param parentInfo   The parent info
         */
        public EventStructureInfo(
                StructureModel model,
                EventTraitsIndex etindex,
                EventStructureInfo parentInfo) {
            this.model = model;

            JavaTraits jtraits = model.getTraits(JavaTraits.class);
            if (jtraits == null) {
                throw new IllegalArgumentException(
                        "No java traits found on model " + String.valueOf(model.getId()));
            }
            final String className = jtraits.getClassName();
            Class<?> thisClass;
            ClassInfo thisClassInfo;
            try {
                // Any Throwable, including a missing class or a linkage error, is rethrown wrapped
                // in a RuntimeException.
                thisClass = Class.forName(className);
                thisClassInfo = CLASS_INFO_FACTORY.newClassInfo(thisClass);
            } catch (Throwable ex) {
                throw new RuntimeException(ex);
            }

            // A subclass inherits its parent's event stream member and codec. A second event
            // stream member declared on the child then throws below.
            if (parentInfo != null) {
                eventStreamMember = parentInfo.eventStreamMember;
                getEncoderMethod = parentInfo.getEncoderMethod;
                decoderConstructor = parentInfo.decoderConstructor;
            }

            // The loop stops at the first member whose target has EventStreamTraits. So the
            // "already defined" error fires only when a member was inherited from the parent.
            for (CharSequence member : model.getMemberNames()) {
                ReferenceModel referenceModel = model.getMemberModel(member);
                Model targetModel = etindex.getModel(referenceModel.getTarget());
                EventStreamTraits etraits = targetModel.getTraits(EventStreamTraits.class);
                if (etraits == null) {
                    continue;
                }
                if (eventStreamMember != null) {
                    throw new RuntimeException("There is already an event stream defined for  " + model);
                }
                JavaNameTraits name = referenceModel.getTraits(JavaNameTraits.class);
                eventStreamMember = new EventStreamMember(targetModel, thisClassInfo, name.getName());
                break;
            }
            // Without an event stream member the codec fields stay null, and getDecoder and
            // getEncoder throw IllegalStateException.
            if (eventStreamMember == null) {
                return;
            }
            // The encoder method and decoder constructor must be either both set or both unset.
            if ((getEncoderMethod == null) ^ (decoderConstructor == null)) {
                throw new RuntimeException("We found only one of the encoder and decoder for " + model);
            }
            if (getEncoderMethod == null) {
                try {
                    Model.Id targetId = eventStreamMember.targetModel.getId();
                    String targetNs = targetId.getNamespace();
                    // The last character of the namespace is dropped. For example, namespace
                    // "a.b#" with name "Ev" gives "a.b.Ev", and the classes "a.b.EvEncoder" and
                    // "a.b.EvDecoder" are loaded. An empty namespace throws
                    // StringIndexOutOfBoundsException, which this catch does not wrap.
                    String packageName = targetNs.substring(0, targetNs.length() - 1) + '.' + targetId.getName();
                    Class<?> encoderClass = Class.forName(packageName + "Encoder");
                    Class<?> decoderClass = Class.forName(packageName + "Decoder");
                    // getEncoder must be a public static method taking a String. The decoder needs
                    // a public no-argument constructor.
                    getEncoderMethod = encoderClass.getMethod("getEncoder", String.class);
                    decoderConstructor = decoderClass.getConstructor();
                } catch (ReflectiveOperationException ex) {
                    throw new RuntimeException("Unable to load event stream codec", ex);
                }
            }
        }

        /** @return The EventStreamDecoder that can be used */
        public EventStreamDecoder getDecoder() {
            if (decoderConstructor == null) {
                throw new IllegalStateException("This structure has no event info");
            }
            try {
                // A new decoder is created on every call.
                return (EventStreamDecoder) decoderConstructor.newInstance();
            } catch (Exception ex) {
                throw new RuntimeException("Couldn't create a new event stream decoder", ex);
            }
        }

        /**
         * @param contentType    The content type to return
         * @return   The EventStreamEncoder that can be used
         */
        public EventStreamEncoder getEncoder(final String contentType) {
            if (getEncoderMethod == null) {
                throw new IllegalStateException("This structure has no event info");
            }
            try {
                // The method is invoked statically with a null target. An exception thrown inside
                // getEncoder arrives wrapped in InvocationTargetException.
                return (EventStreamEncoder) getEncoderMethod.invoke(null, contentType);
            } catch (IllegalAccessException | InvocationTargetException ex) {
                throw new RuntimeException("Couldn't invoke getEncoder", ex);
            }
        }

        /** @return Information about the event stream member */
        public EventStreamMember getEventStreamMember() {
            return eventStreamMember;
        }
    }
}
