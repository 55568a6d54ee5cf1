/*
 * Works out which structure model an RPC reply carries and whether that structure represents a
 * failure. TypeExtractor walks the reply, reading only the top-level Output member and the __type
 * field directly inside it. The type name is then resolved through the ModelIndex and checked
 * against the operation's declared output, its ancestors, the declared errors and their ancestors.
 * The Result holds the model, the unchanged reply value and a flag that is true for synthetic or
 * error structures. A reply matching none of these throws SerializationException, unless the
 * declared output is an envelope.
 */
package com.amazon.coral.client;

import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.ExceptionTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.OperationModel;
import com.amazon.coral.model.ServiceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.SyntheticTraits;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

class RpcClientTransmutingProxy
    implements ClientTransmutingProxy
{

    /**
     * This field inside Output holds the name of the reply's structure type.
     */
    private static final String TYPE_FIELD_NAME = "__type";

    private final ModelIndex index;

    public RpcClientTransmutingProxy(final ModelIndex index) {
        if (index == null) {
            throw new IllegalArgumentException();
        }

        this.index = index;
    }

    @Override
    public Result transmute(final ServiceModel service,
                            final OperationModel operation,
                            final Model requestModel,
                            final Value request,
                            final Object... params) {

        // Get returned struct type, and the result view
        final TypeExtractor extractor = new TypeExtractor();
        // Visiting fills the extractor. It never enters lists or any member other than Output, so
        // at most the type name is read.
        request.accept(extractor);

        final boolean noOutput = Model.Id.NONE.equals(operation.getOutput());

        // A body without an output is only valid when the operation declares no output.
        if (!extractor.hasOutput()) {
            if (!noOutput) {
                throw new SerializationException("Output value missing");
            }

            // With no Output and no declared output, the reply passes through with a null model
            // and the non-failure flag.
            return new Result(null, request, false);
        }

        final CharSequence type = extractor.getType();

        if (type == null) {
            throw new SerializationException("Could not extract from return value");
        }

        final Model.Id id = Model.Id.makeId(type);

        final Model model = this.index.getModel(id);

        if (model == null) {
            throw new SerializationException(
                    "Could not find returned type " + type + " in model");
        }

        if (!(model instanceof StructureModel)) {
            throw new SerializationException(
                    "Expected a structure or envelope, "
                            + "but the service returned " + model);
        }

        final StructureModel structureModel = (StructureModel) model;

        // Synthetic structures are returned as failures before any hierarchy check, so they never
        // need to be declared on the operation.
        if (structureModel.getTraits(SyntheticTraits.class) != null) {
            return new Result(structureModel, request, true);
        }

        // Check whether the returned type is the declared output type or a subtype of it.
        final Model.Id output = operation.getOutput();
        // An exact match with the declared output returns at once, without walking parents.
        if (id.equals(output)) {
            return new Result(structureModel, request, false);
        } else {
            // check if in output hierarchy
            StructureModel subModel = structureModel;
            boolean found = false;

            // This climbs parent links until it reaches a structure with no parent. For example,
            // with C extends B extends A and a declared output of A, the loop checks B, then A,
            // and stops there. Each parent looked up is cast to StructureModel.
            while (!Model.Id.NONE.equals(subModel.getParent())) {
                final Model.Id super_ = subModel.getParent();

                if (output.equals(super_)) {
                    found = true;

                    break;
                }

                subModel = (StructureModel) index.getModel(super_);
            }

            if (found) {
                return new Result(structureModel, request, false);
            }

            // Check whether the returned type is a declared error or a subtype of one.
            for (final Model.Id error : operation.getErrors()) {
                if (id.equals(error)) {
                    return new Result(structureModel, request, true);
                }

                subModel = structureModel;
                while (!Model.Id.NONE.equals(subModel.getParent())) {
                    final Model.Id super_ = subModel.getParent();

                    if (error.equals(super_)) {
                        found = true;

                        break;
                    }

                    subModel = (StructureModel) index.getModel(super_);
                }

                if (found) {
                    return new Result(structureModel, request, true);
                }
            }

            // When the declared output is an envelope, any other structure is accepted as a
            // non-failure result.
            final Model outputModel = index.getModel(output);
            if (outputModel instanceof EnvelopeModel) {
                return new Result(structureModel, request, false);
            }

            // If we get here we've got an unexpected output: if it's an exception,
            // throw it, otherwise issue an error
            if (structureModel.getTraits(ExceptionTraits.class) != null) {
                throw new SerializationException(
                        "Service threw undeclared exception " + structureModel);

            } else {
                throw new SerializationException(
                        "Service returned " + structureModel + " but expected " + operation.getOutput());
            }
        }
    }

    /**
     * Depth 1 is the reply root and depth 2 is the Output structure. A __type field at the root,
     * or nested deeper inside Output, is ignored.
     */
    public static class TypeExtractor
        implements ValueVisitor
    {

        private CharSequence type;

        private boolean expectingType = false;

        private boolean hasOutput = false;

        private int depth = 0;

        private TypeExtractor() {
        }

        /**
         * Get the type pointed to by the type field.
         *
         * @return the type
         */
        public CharSequence getType() {
            return this.type;
        }

        /**
         * Returns whether an output member was present at the top level of the reply.
         *
         * @return true if output was visited
         */
        public boolean hasOutput() {
            return this.hasOutput;
        }

        @Override
        public boolean onComplexBegin() {
            ++this.depth;

            // Returning false beyond depth 2 keeps the visit out of structures nested inside
            // Output.
            return this.depth <= 2;
        }

        @Override
        public boolean onComplexElementBegin(final CharSequence fieldName) {
            if (this.depth == 1 && "Output".contentEquals(fieldName)) {
                this.hasOutput = true;

                return true;
            } else if (this.depth == 2 && TYPE_FIELD_NAME.contentEquals(fieldName)) {
                this.expectingType = true;

                return true;
            } else {
                // Any other field is declined, so its contents are never visited.
                return false;
            }
        }

        @Override
        public void onComplexElementEnd(final CharSequence fieldName) {
            // The flag is cleared at every field end, so a __type field with no scalar element
            // cannot pass its flag to a later element.
            this.expectingType = false;
        }

        @Override
        public void onComplexEnd() {
            --this.depth;
        }

        @Override
        public void onElement(final Object element) {
            if (this.expectingType) {
                // The cast requires the __type element to be a CharSequence.
                this.type = (CharSequence) element;
                this.expectingType = false;
            }
        }

        @Override
        public boolean onListBegin() {
            // Lists are never entered, so a type name is never looked for inside one.
            return false;
        }

        @Override
        public boolean onListElementBegin() {
            return false;
        }

        @Override
        public void onListElementEnd() {}

        @Override
        public void onListEnd() {}
    }
}
