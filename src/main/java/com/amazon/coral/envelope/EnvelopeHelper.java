/*
 * Loads a model index once, when the class initializes, and looks up the wire-envelope structure
 * model in it; static getters expose the index, the model id and the model. Static fields
 * initialize in declaration order, so the index and id exist before the lookup runs. The static
 * block then fails class initialization with IllegalStateException if the model is absent, so any
 * code that reaches a getter receives a non-null model.
 */
package com.amazon.coral.envelope;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.StructureModel;

final class EnvelopeHelper
{
    // static state

    private static final ModelIndex detected = ModelIndexes.createModelIndex();
    private static final Model.Id wireEnvelopeId = new Model.Id(
        "WireEnvelope",
        "com.amazon.coral.envelope#");
    private static final StructureModel wireEnvelopeModel =
        (StructureModel) detected.getModel(wireEnvelopeId);

    static {
        // A missing model aborts class initialization here, rather than surfacing later as a null
        // model.
        if (wireEnvelopeModel == null) {
            throw new IllegalStateException();
        }
    }

    // ----------------------------------------------------------------------------------
    // <constructors>
    // ----------------------------------------------------------------------------------

    private EnvelopeHelper() {
        // The constructor throws, so the class cannot be instantiated, even by reflection; it
        // serves only as a holder of static values.
        throw new UnsupportedOperationException();
    }

    // ----------------------------------------------------------------------------------
    // </constructors>
    // ----------------------------------------------------------------------------------
    // <accessors>
    // ----------------------------------------------------------------------------------

    public static final ModelIndex getDetectedIndex() {
        return detected;
    }

    public static final Model.Id getWireEnvelopeId() {
        return wireEnvelopeId;
    }

    public static final StructureModel getWireEnvelopeModel() {
        return wireEnvelopeModel;
    }

    // ----------------------------------------------------------------------------------
    // </accessors>
    // ----------------------------------------------------------------------------------
}
