/*
 * Turns a structure value into list-and-complex output events by moving through a chain of inner
 * serializers held in fields. A structure's input opens with a list whose first element is the
 * value's class. onListBegin hands that list to the polymorphism check, which yields to the start
 * handler, which copies leading unknown events and installs the member handler. Each known,
 * non-null member goes through onMember, which writes the element name and attributes, pushes an
 * end handler and the member's model, and replays the current event to that model's serializer. A
 * NamespaceManager attached to the context tracks open elements: onMember adds one, and the
 * member-end or flat-list handler removes it.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.XmlFlattenedTraits;
import com.amazon.coral.model.XmlNamespaceTraits;
import com.amazon.coral.model.XmlOrderTraits;
import com.amazon.coral.model.XmlTraits;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.PolymorphismHelper;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class ObjectStructureToXml extends FailingSerializer {
    private static final Logger log = LogManager.getLogger(ObjectStructureToXml.class);

    /**
     * Reads the class that leads a structure's input, looks up its model and compares it with the
     * declared one. When the helper reports an ancestor relation, DeclaredClassOnly keeps the
     * declared model and logs a warning, while Error logs and fails. Models with no such relation
     * pass with no output.
     */
    private final Serializer polymorphismSerializer = new FailingSerializer() {
        @Override
        public void onElement(Transmuter.Context context, Object value) {
            StructureModel declaredModel = (StructureModel)context.getModel(Model.class);
            // The element value here is a Class, so the model is found through the JavaTraitsIndex
            // by Java type; a class with no model fails at once.
            StructureModel actualModel = ((JavaTraitsIndex)context.getModelIndex()).getModel((Class<?>)value);

            if (actualModel == null) {
                throw new SerializationException("No model found for " + value);
            }

            if (PolymorphismHelper.isAncestorModel(context.getModelIndex(), declaredModel, actualModel)) {
                switch (polyStrategy) {
                    case FullSupport:
                        throw new UnsupportedOperationException();
                    case DeclaredClassOnly:
                        if (log.isWarnEnabled()) {
                            String message = "Polymorphism is restricted in this serialization: object's actual " +
                                    "model '" + actualModel.getId() + "' is NOT used, only declared model '" +
                                    declaredModel.getId() + "' is used";
                            log.warn(message);
                        }
                        break;
                    case Error:
                        String errorMessage = "Polymorphism is disallowed in this serialization: " +
                                              actualModel.getId() + "," +
                                              declaredModel.getId();
                        log.error(errorMessage);
                        throw new SerializationException(errorMessage);
                }
            }
        }

        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            return true;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
            // Once the class element ends, the complex that holds the members goes to the start
            // handler.
            context.replace(structureStartSerializer);
        }
    };

    /**
     * Waits for the complex that holds the members. Passing a null name writes first only those
     * unknown event collections that have no previous sibling member.
     */
    private final Serializer structureStartSerializer = new FailingSerializer() {
        @Override
        public boolean onComplexBegin(Transmuter.Context context) {
            // Copy the unknown events that come before the first member.
            UnknownEventsObjectStructureToXmlHelper.copyUnknownEvents(null, context);
            context.replace(memberSerializer);
            return true;
        }
        @Override
        public boolean onListElementBegin(Transmuter.Context context) {
            return true;
        }
    };

    /**
     * Runs while the structure's members are read. The name seen at complex element begin is
     * stored in the frame's data, so the value event that follows can find its reference model.
     */
    private final Serializer memberSerializer = new FailingSerializer() {
        @Override
        public boolean onComplexElementBegin(Transmuter.Context context, CharSequence memberName) {
            // Names that are not found in this structure or any ancestor are declined by returning
            // false.
            if (getReferenceModel(context, memberName)!=null) {
                context.setData(memberName);
                return true;
            }
            // member is unknown
            return false;
        }

        @Override
        public void onComplexElementEnd(Transmuter.Context context, CharSequence memberName) {
            //copying unknown events to output before proceeding to next member
            UnknownEventsObjectStructureToXmlHelper.copyUnknownEvents(memberName, context);
        }

        // Closes the output list that the parent's onMember opened for this structure's element.
        @Override
        public void onComplexEnd(Transmuter.Context context) {
            StructureModel structure = context.getModel(StructureModel.class);
            ValueVisitor visitor = context.getValueVisitor();
            visitor.onListEnd();
        }

        @Override
        public void onElement(Transmuter.Context context, Object value) {
            // A null member writes nothing, so no element or namespace entry is opened for it.
            if (value != null) {
                CharSequence memberName = (CharSequence)context.getData();
                ReferenceModel reference = getReferenceModel(context, memberName);
                if (reference != null) {
                    Model member = context.getModelIndex().getModel(reference.getTarget());
                    XmlTraits memberTraits = reference.getTraits(XmlTraits.class);
                    onMember(context, reference, member, memberTraits);
                }

            }
        }

        @Override
        public boolean onListBegin(Transmuter.Context context) {
            CharSequence memberName = (CharSequence)context.getData();
            ReferenceModel reference = getReferenceModel(context, memberName);
            if (reference != null) {
                Model member = context.getModelIndex().getModel(reference.getTarget());
                XmlTraits memberTraits = reference.getTraits(XmlTraits.class);
                onMember(context, reference, member, memberTraits);
                return true;
            }

            return false;
        }

        @Override
        public void onListElementEnd(Transmuter.Context context) {
        }

        @Override
        public void onListEnd(Transmuter.Context context) {
            context.pop();
        }
    };

    /**
     * Pushed by onMember beneath the member's own serializer, so the member's complex element end
     * arrives here once that serializer has popped. It closes the list element opened for the
     * member, writes the unknown events that follow it, and removes its namespace entry before
     * popping back to the member handler.
     */
    private final Serializer memberEndSerializer = new FailingSerializer() {
        @Override
        public void onComplexElementEnd(Transmuter.Context context, CharSequence memberName) {
            StructureModel structure = context.getModel(StructureModel.class);
            ValueVisitor visitor = context.getValueVisitor();
            visitor.onListElementEnd();
            UnknownEventsObjectStructureToXmlHelper.copyUnknownEvents(memberName, context);
            NamespaceManager nsManager = (NamespaceManager)context.getAttachment();
            nsManager.removeElement();
            context.pop();
        }
    };

    /**
     * Sits below a flattened member's serializer, so repeated items are written as sibling
     * elements with no wrapper.
     */
    private final Serializer flatListSerializer = new FailingSerializer() {
        @Override
        public boolean onComplexElementBegin(Transmuter.Context context, CharSequence memberName) {
            // A new member begins: the event is handed back and this frame is popped, so the
            // member handler underneath receives it.
            context.pushback();
            context.pop();
            return true;
        }

        @Override
        public void onComplexElementEnd(Transmuter.Context context, CharSequence memberName) {
            // Each flattened item closes its own namespace entry and list element, matching what
            // onMember opened for it.
            NamespaceManager nsManager = (NamespaceManager)context.getAttachment();
            nsManager.removeElement();
            ValueVisitor visitor = context.getValueVisitor();
            visitor.onListElementEnd();
        }

        @Override
        public void onComplexEnd(Transmuter.Context context) {
            ValueVisitor visitor = context.getValueVisitor();
            visitor.onListEnd();

            if (context.getData2() == null) {
                context.pop();
            }
        }
    };

    private final XmlStrategy strategy;
    private final PolymorphismStrategy polyStrategy;

    public ObjectStructureToXml(XmlStrategy strategy) {
        this(strategy, PolymorphismStrategy.DeclaredClassOnly);
    }

    /**
     * Both strategies are required. FullSupport is refused here with
     * UnsupportedOperationException, so polyStrategy is only ever DeclaredClassOnly or Error.
     */
    public ObjectStructureToXml(XmlStrategy strategy, PolymorphismStrategy polyStrategy) {
        if (strategy == null) {
            throw new IllegalArgumentException("XmlStrategy cannot be null");
        }
        if (polyStrategy == null) {
            throw new IllegalArgumentException("PolymorphismStrategy cannot be null");
        }
        if (polyStrategy.equals(PolymorphismStrategy.FullSupport)) {
            throw new UnsupportedOperationException("PolymorphismStrategy.FullSupport is not supported");
        }
        this.strategy = strategy;
        this.polyStrategy = polyStrategy;
    }

    /**
     * Looks up the member in the current structure, then in each parent in turn until the parent
     * id is Model.Id.NONE. Returns the first match, or null. A member declared only on the direct
     * parent is found on the second pass.
     */
    public static ReferenceModel getReferenceModel(Transmuter.Context context, CharSequence memberName) {
        StructureModel structure = context.getModel(StructureModel.class);
        JavaTraitsIndex index = (JavaTraitsIndex)context.getModelIndex();
        while (structure != null) {
            ReferenceModel reference = (ReferenceModel)index.getMemberModel(structure, memberName);
            if (reference != null) {
                return reference;
            }
            Model.Id parentId = structure.getParent();
            if (Model.Id.NONE.equals(parentId)) {
                structure = null;
            } else {
                structure = (StructureModel)context.getModelIndex().getModel(parentId);
            }
        }
        return null;
    }

    /**
     * Writes the opening of one member element. The namespace prefix comes from the
     * NamespaceManager only in STRICT mode; otherwise it is empty and the bare name is used.
     */
    private void onMember(Transmuter.Context context, ReferenceModel reference, Model member, XmlTraits memberTraits) {
        NamespaceManager nsManager = (NamespaceManager)context.getAttachment();
        final String memberName = memberTraits.getXmlName();
        final String namespaceUri = memberTraits.getXmlNamespace();
        String namespacePrefix = (strategy == XmlStrategy.STRICT)
                                 ? nsManager.getPrefixForNamespace(namespaceUri)
                                 : "";

        nsManager.addElement(namespacePrefix, memberName);
        // Prefix "ns" and name "Item" give "ns:Item"; an empty prefix leaves "Item".
        String qualifiedMemberName = ("".contentEquals(namespacePrefix))
                                     ? memberName
                                     : namespacePrefix + ":" + memberName;

        ValueVisitor visitor = context.getValueVisitor();
        // Consecutive flattened items with the same qualified name share one FlatListState; a
        // different name starts a new one.
        if (reference.getTraits(XmlFlattenedTraits.class) != null) {
            FlatListState data2 = (FlatListState)context.getData2();
            if (data2 == null || !data2.name.equals(qualifiedMemberName)) {
                data2 = new FlatListState();
                data2.name = qualifiedMemberName;
                data2.reference = reference;
                data2.member = context.getModelIndex().getModel(reference.getTarget());
                context.setData2(data2);
            }

            // The flat-list handler goes beneath the member's serializer, which receives the
            // replayed event and gets the state in its own frame.
            context.push(flatListSerializer);
            context.push(member);
            context.setData2(data2);
            context.pushback();
        } else {
            // Opens a list element in the parent's list, then a nested list whose first item is
            // the qualified name and whose second is a complex of attributes. The member's
            // serializer later ends the nested list, and memberEndSerializer closes the outer
            // element.
            visitor.onListElementBegin();
            visitor.onListBegin();
            visitor.onListElementBegin();
            visitor.onElement(qualifiedMemberName);
            visitor.onListElementEnd();
            visitor.onListElementBegin();
            visitor.onComplexBegin();

            //STRICT mode: emit the member's namespace when it differs from the owner structure's namespace.
            if (strategy == XmlStrategy.STRICT) {
                // Writes an xmlns or xmlns:prefix attribute only when the member's namespace
                // differs from that of the owning structure.
                StructureModel ownerModel = context.getModel(StructureModel.class);
                XmlNamespaceTraits ownerNamespaceTraits = ownerModel.getTraits(XmlNamespaceTraits.class);
                XmlNamespaceTraits memberNamespaceTraits = reference.getTraits(XmlNamespaceTraits.class);
                if (!ownerNamespaceTraits.getXmlNamespace().equals(memberNamespaceTraits.getXmlNamespace())) {
                    String nsKey = ("".contentEquals(namespacePrefix)) ? "xmlns" : "xmlns:" + namespacePrefix;
                    visitor.onComplexElementBegin(nsKey);
                    visitor.onElement(namespaceUri);
                    visitor.onComplexElementEnd(nsKey);
                }
            }

            XmlOrderTraits orderTraits = reference.getTraits(XmlOrderTraits.class);
            if (orderTraits != null) {
                // The order is scaled by the number of unknown event collections plus one, which
                // leaves gaps for those collections. With 2 collections and order 3 the member
                // gets 9, the helper numbers the collections after it 10 and 11, and a member of
                // order 4 gets 12.
                Integer baseOrder = UnknownEventsObjectStructureToXmlHelper.getCurrentStructureUnknownEventsCollectionsSize(context);
                int orderBase = (baseOrder != null) ? baseOrder+1 : 1;
                visitor.onComplexElementBegin("@order");
                int order = orderBase* orderTraits.getOrder();
                visitor.onElement(order);
                visitor.onComplexElementEnd("@order");
            }

            visitor.onComplexEnd();
            visitor.onListElementEnd();
            // The end handler is pushed first, so it lies beneath the member's serializer and
            // takes over when that serializer pops. data2 is cleared on its frame before the
            // member model is pushed.
            context.push(memberEndSerializer);
            context.setData2(null);
            context.push(member);
            context.pushback();
        }
    }

    @Override
    public boolean onListBegin(Transmuter.Context context) {
        StructureModel structure = context.getModel(StructureModel.class);
        context.replace(polymorphismSerializer);
        return true;
    }
}
