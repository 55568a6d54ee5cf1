package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.FieldNamingStrategy;
import com.amazon.coral.transmute.Transmuter;

/**
 * Reads an envelope as an ordinary structure after swapping in the wire envelope model.
 */
public class JsonEnvelopeToObject extends JsonStructureToObject {

    public JsonEnvelopeToObject(FieldNamingStrategy fieldNamingStrategy) {
        super(fieldNamingStrategy);
    }

    public JsonEnvelopeToObject() {
    }

    /**
     * Replaces the current model with the wire envelope model before the structure is read.
     *
     * @param context The current serialization context.
     * @return true if deserialization of the structure should proceed.
     */
    @Override
    public boolean onComplexBegin(Transmuter.Context context) {
        // The replace comes before delegating, so the superclass sees the wire envelope model as
        // the current one.
        context.replace(EnvelopeHelper.getWireEnvelopeModel());
        return super.onComplexBegin(context);
    }

    @Override
    public void onElement(Transmuter.Context context,
                          Object entity) {
        // The same swap is made on the scalar path, so both paths run against the wire model
        // rather than the declared one.
        context.replace(EnvelopeHelper.getWireEnvelopeModel());
        super.onElement(context, entity);
    }
}
