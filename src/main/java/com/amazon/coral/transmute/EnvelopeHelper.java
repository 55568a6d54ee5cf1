/*
 * Loads a model index once, when the class is initialized, and resolves the WireEnvelope structure
 * from it, exposing both through static getters.
 */
package com.amazon.coral.transmute;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.StructureModel;

public class EnvelopeHelper
{

    /**
     * Provides the index that holds the envelope models.
     */
    public static ModelIndex getEnvelopeModelIndex()
    {
        return modelIndex;
    }

    /**
     * Provides a {@link StructureModel} for the "WireEnvelope" model.
     */
    public static StructureModel getWireEnvelopeModel()
    {
        return wireEnvelopeModel;
    }

    private static StructureModel initWireEnvelopeModel()
    {
        StructureModel result = (StructureModel)modelIndex.getModel(new Model.Id(
                "WireEnvelope", "com.amazon.coral.envelope#"));

        // A missing envelope model aborts class initialization, so the first use of this class
        // fails.
        if (result == null) {
            throw new IllegalStateException();
        }

        return result;
    }

    /**
     * Must stay above wireEnvelopeModel: static fields initialize in textual order, and
     * initWireEnvelopeModel reads this field.
     */
    private static final ModelIndex modelIndex = ModelIndexes.createModelIndex();

    private static final StructureModel wireEnvelopeModel = initWireEnvelopeModel();
}
