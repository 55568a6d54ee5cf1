package com.amazon.coral.envelope;

import com.amazon.coral.reflect.ClassInfo;
import com.amazon.coral.reflect.ObjectBuilder;
import com.amazon.coral.reflect.SystemClassInfoFactory;

/**
 * Object builder that always builds {@link WireEnvelope} instances, ignoring the
 * supplied class information, and wraps them in an {@link EnvelopeImpl}.
 */
public class EnvelopeObjectBuilder
    extends ObjectBuilder
{
    // static state

    private static final ClassInfo WIRE_ENVELOPE_INFO =
        SystemClassInfoFactory.newInstance().newClassInfo(WireEnvelope.class);


    // ----------------------------------------------------------------------------------
    // <constructors>
    // ----------------------------------------------------------------------------------

    /**
     * Constructs a new instance for the specified class information.
     *
     * @param classInfo the original class information (unused)
     */
    public EnvelopeObjectBuilder(ClassInfo classInfo) {
        // The supplied classInfo is ignored, so the superclass always builds WireEnvelope
        // instances.
        super(WIRE_ENVELOPE_INFO);
    }

    // ----------------------------------------------------------------------------------
    // </constructors>
    // ----------------------------------------------------------------------------------
    // <overrides>
    // ----------------------------------------------------------------------------------

    @Override
    public Object newObject() {
        WireEnvelope wire = (WireEnvelope)super.newObject();
        if (wire == null) {
            return null;
        }
        // The wrapper uses the default EnvelopeContext. A null object is returned unwrapped.
        return new EnvelopeImpl(wire);
    }

    // ----------------------------------------------------------------------------------
    // </overrides>
    // ----------------------------------------------------------------------------------
}
