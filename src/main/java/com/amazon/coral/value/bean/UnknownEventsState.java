/*
 * A State that builds every object with an UnknownEventsObjectBuilder over reflective class info.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.reflect.ClassInfo;
import com.amazon.coral.reflect.ObjectBuilder;
import com.amazon.coral.reflect.ReflectiveClassInfoFactory;
import com.amazon.coral.reflect.UnknownEventsObjectBuilder;

class UnknownEventsState extends State
{
    public UnknownEventsState(int maxMapEntries)
    {
        super(maxMapEntries);
    }

    /**
     * Overriding this also covers the buffer overload, which calls it, and drops State's
     * WireEnvelope case.
     */
    @Override
    public ObjectBuilder createObjectBuilder(Class<?> clazz)
    {
        ClassInfo ci = new ReflectiveClassInfoFactory().newClassInfo(clazz);
        return new UnknownEventsObjectBuilder(ci);
    }
}
