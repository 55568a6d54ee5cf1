/*
 * Serializes envelopes through the structure serializer with full polymorphism support. Before
 * delegating, it replaces the current model in the context with the wire envelope model, so
 * ObjectStructureToJson works against that model instead of the declared one.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.FieldNamingStrategy;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.Transmuter;

public class ObjectEnvelopeToJson extends ObjectStructureToJson
{
    public ObjectEnvelopeToJson()
    {
        super(PolymorphismStrategy.FullSupport);
    }

    public ObjectEnvelopeToJson(
        final FieldNamingStrategy fieldNamingStrategy)
    {
        super(
            PolymorphismStrategy.FullSupport,
            fieldNamingStrategy);
    }

    @Override
    public void onElement(final Transmuter.Context context, final Object datum)
    {
        // The replace comes before the call to the parent class, so that call starts with the wire
        // model already in place.
        context.replace(EnvelopeHelper.getWireEnvelopeModel());

        super.onElement(context, datum);
    }

    @Override
    public boolean onListBegin(final Transmuter.Context context)
    {
        // List entry gets the same replacement as single elements, so both paths start from the
        // wire envelope model.
        context.replace(EnvelopeHelper.getWireEnvelopeModel());

        return super.onListBegin(context);
    }
}
