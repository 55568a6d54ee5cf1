/*
 * Handles a structure as the wire envelope model instead of the one already in context.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.transmute.EnvelopeHelper;
import com.amazon.coral.transmute.Transmuter;

/*package*/ class BsfEnvelopeToObject extends BsfStructureToObject {

    public BsfEnvelopeToObject() {
    }

    @Override
    public boolean onComplexBegin(Transmuter.Context ct) {
        // The model is replaced before delegating, so the parent's begin step runs against the
        // envelope model.
        ct.replace(EnvelopeHelper.getWireEnvelopeModel());
        return super.onComplexBegin(ct);
    }
}
