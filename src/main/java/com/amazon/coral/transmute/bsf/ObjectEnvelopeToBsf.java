/*
 * Serializes an envelope as a structure, replacing the context's current model with the wire
 * envelope model in both onElement and onListBegin, so the inherited structure logic works from
 * that model.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.Transmuter;

class ObjectEnvelopeToBsf extends ObjectStructureToBsf
{

    public ObjectEnvelopeToBsf()
    {
    }

    @Override
    public void onElement(Transmuter.Context context, Object obj)
    {
        context.replace(EnvelopeHelper.getWireEnvelopeModel());
        super.onElement(context, obj);
    }

    @Override
    public boolean onListBegin(Transmuter.Context context)
    {
        context.replace(EnvelopeHelper.getWireEnvelopeModel());
        return super.onListBegin(context);
    }
}
