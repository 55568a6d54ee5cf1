package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.JavaNameTraits;
import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.XmlFlattenedTraits;
import com.amazon.coral.model.XmlTraitsIndex;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.unknownevents.UnknownEventsCollector;

/**
 * The handler for the {@link StructureModel} type.
 */
class XmlStructureToObject extends XmlAttributeSerializer {

    /**
     * Handles the level between members: each further entry starts another member, and the end of
     * the list closes the whole structure.
     */
    private final Serializer outerListSerializer = new FailingSerializer() {

        @Override
        public boolean onListElementBegin(final Transmuter.Context context) {
            // Every following member again begins with its element name.
            context.replace(elementNameSerializer);
            return true;
        }

        @Override
        public void onListElementEnd(final Transmuter.Context context) {
        }

        // Events must mirror onListElementBegin of the structure in reverse. First any flattened
        // list still open is closed, then the complex value, then the two-element list.
        @Override
        public void onListEnd(final Transmuter.Context context) {
            ValueVisitor valueVisitor = context.getValueVisitor();
            FlatListState flatListState = (FlatListState) context.getData2();
            // A flattened member left open by memberSerializer is closed only here, or when a
            // different member follows it.
            if (flatListState != null) {
                valueVisitor.onListEnd();
                valueVisitor.onComplexElementEnd((CharSequence) context.getData());
            }
            valueVisitor.onComplexEnd();
            valueVisitor.onListElementEnd();
            valueVisitor.onListEnd();

            // Same pushback-then-pop exit as onListEnd of the structure below.
            context.pushback();
            context.pop();
        }
    };

    /**
     * Records the element name of the next member, which memberSerializer resolves once the name
     * part ends.
     */
    private final Serializer elementNameSerializer = new FailingSerializer() {

        @Override
        public void onElement(final Transmuter.Context context, final Object value) {
            CharSequence element = (CharSequence) value;
            NamespaceManager nm = (NamespaceManager) context.getAttachment();
            // The name stays with the namespace manager until removeElement in memberSerializer or
            // unknownElementSerializer.
            nm.addElement(element);
        }

        @Override
        public boolean onListBegin(final Transmuter.Context context) {
            return true;
        }

        @Override
        public boolean onListElementBegin(final Transmuter.Context context) {
            return true;
        }

        @Override
        public void onListElementEnd(final Transmuter.Context context) {
            context.replace(memberSerializer);
        }
    };

    /**
     * Resolves the element name to a member and pushes its model. Consecutive elements of a
     * flattened member are kept in one list.
     */
    private final Serializer memberSerializer = new FailingSerializer() {

        @Override
        public boolean onListElementBegin(final Transmuter.Context context) {
            pushAttributeSerializer(context);
            return true;
        }

        @Override
        public void onListElementEnd(final Transmuter.Context context) {
            NamespaceManager nm = (NamespaceManager) context.getAttachment();

            // retrieve the previously set element name
            String element = nm.getElement();

            ValueVisitor valueVisitor = context.getValueVisitor();
            // Searches the current structure and then its parents. Null means no level declares
            // this element.
            ReferenceModel member = getReferenceModel(context, element);
            if (member != null) {
                Model model = context.getModelIndex().getModel(member.getTarget());

                // the data2 holds the flat list state
                FlatListState flatState = (FlatListState) context.getData2();

                // if two lists within this structure apply flattening the values
                // are merged which is wrong

                // assure that the previous list with the same name was the same
                // member in the structure model
                if (flatState != null && (!model.equals(flatState.member) || !element.equals(flatState.name))) {
                    // Closes the previous flattened list, using the member name stored in data,
                    // before a different member opens.
                    valueVisitor.onListEnd();
                    valueVisitor.onComplexElementEnd((CharSequence) context.getData());

                    // reset the flat list state
                    flatState = null;
                }

                JavaNameTraits javaNameTraits = member.getTraits(JavaNameTraits.class);
                String memberName = javaNameTraits.getName();
                // Only a new member opens a complex element. A repeated element of an open
                // flattened list appends to that list instead.
                if (flatState == null) {
                    valueVisitor.onComplexElementBegin(memberName);

                    XmlFlattenedTraits traits = (XmlFlattenedTraits) member.getTraits(XmlFlattenedTraits.class);
                    // The list opens here and stays open across consecutive siblings with the same
                    // name and model. For example, three equal elements in a row yield one list of
                    // three entries.
                    if (traits != null) {
                        flatState = new FlatListState();
                        valueVisitor.onListBegin();
                        flatState.member = model;
                        flatState.name = nm.getElement();
                    }
                }

                // we have access to an intermediate buffer for storing the
                // previous element name
                context.setData2(flatState);

                // store the member name
                context.setData(memberName);

                context.push(model);
                if (flatState != null) {
                    context.setData2(flatState);
                }

                return;
            } else {
                // replace this serializer with a safe one
                if (!(valueVisitor instanceof UnknownEventsCollector)) {
                    // if the value visitor is not a collector the current element will be skipped
                    context.replace(unknownElementSerializer);
                } else {
                    // if the value visitor is a collector visit the unknown element
                    UnknownEventsXmlStructureToObject.handleUnknownEvents(context, element, unknownElementSerializer);
                }
            }
        }

        // Ends the member element. For a flattened member the complex element stays open so the
        // next sibling can extend it.
        @Override
        public void onListEnd(final Transmuter.Context context) {
            NamespaceManager nm = (NamespaceManager) context.getAttachment();
            // Balances addElement in elementNameSerializer.
            nm.removeElement();
            CharSequence memberName = (CharSequence) context.getData();

            ValueVisitor valueVisitor = context.getValueVisitor();

            FlatListState flatListState = (FlatListState) context.getData2();
            if (flatListState == null) {
                valueVisitor.onComplexElementEnd(memberName);
            }
            context.replace(afterMemberSerializer);
        }
    };

    /**
     * Called when an unknown element is encountered during the
     * processing of the content of a {@link StructureModel}.
     * Since either the object is asked to collect unknown events or
     * an unknown content is skipped this serializer only forwards the event to
     * the outer serializer.
     */
    private final Serializer unknownElementSerializer = new FailingSerializer() {

        // Both begin events return false, so nested content of the unknown element is not
        // descended into.
        @Override
        public boolean onListBegin(final Transmuter.Context context) {
            return false;
        }

        @Override
        public boolean onListElementBegin(final Transmuter.Context context) {
            return false;
        }

        @Override
        public void onListElementEnd(final Transmuter.Context context) {
        }

        @Override
        public void onListEnd(final Transmuter.Context context) {
            // Drops the unknown name and returns to the level between members. Flattened list
            // state in data2 is left as it was, so a matching sibling after the unknown element
            // continues the same list.
            NamespaceManager nm = (NamespaceManager) context.getAttachment();
            nm.removeElement();
            context.replace(outerListSerializer);
        }
    };

    /**
     * Waits for the member entry to end, then returns to the level between members.
     */
    private final Serializer afterMemberSerializer = new FailingSerializer() {

        @Override
        public void onListElementEnd(final Transmuter.Context context) {
            context.replace(outerListSerializer);
        }
    };

    private final XmlStrategy strategy;

    /**
     * Constructs a new instance for serializing structures.
     * 
     * @param strategy the strategy applied during serialization
     */
    public XmlStructureToObject(final XmlStrategy strategy) {
        this.strategy = strategy;
    }

    /**
     * Looks up the member based on its name.
     * 
     * @param context the serializer context
     * @param name the name of the member
     * @return the matching member of the currently active structure
     */
    public static ReferenceModel getReferenceModel(final Transmuter.Context context, final CharSequence name) {
        ReferenceModel memberModel = null;

        // The walk follows getParent until Model.Id.NONE, so a member on the nearer level wins
        // over a parent member of the same name. It returns null when no level declares the name.
        StructureModel structureModel = context.getModel(StructureModel.class);
        XmlTraitsIndex modelIndex = (XmlTraitsIndex) context.getModelIndex();
        while (structureModel != null) {
            memberModel = (ReferenceModel) modelIndex.getMemberModel(structureModel, name);
            if (memberModel != null) {
                return memberModel;
            }
            Model.Id parent = structureModel.getParent();
            if (Model.Id.NONE.equals(parent)) {
                structureModel = null;
            } else {
                structureModel = (StructureModel) modelIndex.getModel(parent);
            }
        }
        return memberModel;
    }

    @Override
    public boolean onListElementBegin(final Transmuter.Context context) {
        // Opening a structure emits a two-element list: first the Java class, then a complex value
        // whose members follow. A structure without JavaTraits cannot be mapped to a class.
        StructureModel model = context.getModel(StructureModel.class);
        JavaTraits javaTraits = model.getTraits(JavaTraits.class);
        if (javaTraits == null) {
            throw new SerializationException("Expected JavaTraits");
        }

        Class<?> javaClass = ClassLookupHelper.toClass(javaTraits.getClassName());

        // put the event into the pipeline
        ValueVisitor visitor = context.getValueVisitor();
        visitor.onListBegin();
        visitor.onListElementBegin();
        visitor.onElement(javaClass);
        visitor.onListElementEnd();
        visitor.onListElementBegin();
        visitor.onComplexBegin();

        context.replace(elementNameSerializer);
        return true;
    }

    @Override
    public void onListEnd(final Transmuter.Context context) {
        // Reached when the structure ends with no content. It emits the same header as
        // onListElementBegin and closes it at once, so an empty element yields an object with no
        // members.
        StructureModel model = context.getModel(StructureModel.class);
        JavaTraits javaTraits = model.getTraits(JavaTraits.class);
        if (javaTraits == null) {
            throw new SerializationException("Expected JavaTraits");
        }

        Class<?> javaClass = ClassLookupHelper.toClass(javaTraits.getClassName());

        // put the event into the pipeline
        ValueVisitor visitor = context.getValueVisitor();
        visitor.onListBegin();
        visitor.onListElementBegin();
        visitor.onElement(javaClass);
        visitor.onListElementEnd();
        visitor.onListElementBegin();
        visitor.onComplexBegin();

        // complete the structure
        visitor.onComplexEnd();
        visitor.onListElementEnd();
        visitor.onListEnd();

        context.pushback();
        context.pop();
    }

}
