/*
 * A BeanValueAdapter whose State builds UnknownEventsObjectBuilder instances, so unknown events
 * can be attached to the object under construction.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.reflect.UnknownEventsObjectBuilder;
import com.amazon.coral.value.unknownevents.UnknownEvents;
import com.amazon.coral.value.unknownevents.UnknownEventsCollector;

public class UnknownEventsBeanValueAdapter extends BeanValueAdapter
        implements UnknownEventsCollector
{
    public UnknownEventsBeanValueAdapter()
    {
        this(-1);
    }

    public UnknownEventsBeanValueAdapter(int maxMapEntries)
    {
        super(new UnknownEventsState(maxMapEntries));
    }

    @Override
    public void addUnknownEvents(UnknownEvents unknownEvents)
    {
        // Throws once the state stack is empty. Otherwise the top object is cast to
        // UnknownEventsObjectBuilder, which UnknownEventsState creates.
        if (getState().isComplete())
        {
            throw new IllegalStateException(
                    "UnknownBeanValueAdapter already is already completed");
        }
        ((UnknownEventsObjectBuilder) getState().getObject())
                .addUnknownEvents(unknownEvents);
    }
}
