/*
 * Routes each accepted value to one of four static handlers chosen by the handlerId fixed at
 * construction. The value and the stored target are cast to that handler's parameter types.
 */
package com.amazon.coral.kestrel;

import com.amazon.coral.model.EventTraitsIndex;
import com.amazon.coral.model.Model;

import java.util.function.Consumer;

import org.apache.hc.client5.http.entity.mime.MimeField;
import org.apache.hc.core5.http.NameValuePair;

import software.amazon.eventstream.Message;
import software.amazon.eventstream.MessageDecoder;

// Dispatches to one of several handlers chosen by handlerId.
public final class SwitchConsumer implements Consumer {
    public final int handlerId;
    public final Object target;
    public SwitchConsumer(Object target, int handlerId) {
        this.handlerId = handlerId;
        this.target = target;
    }
    @Override
    @SuppressWarnings("unchecked")
    public final void accept(Object t) {
        // Ids 0 to 2 select a specific handler; any other id, including a negative one, falls to
        // the default. A wrong type for target or value throws ClassCastException.
        switch (handlerId) {
            case 0:
                KestrelPayloadBufferer.enqueueBytes(((KestrelPayloadBufferer)target), ((byte[])t));
                break;
            case 1:
                EventTraitsIndex.loadStructureFor(((EventTraitsIndex)target), ((Model.Id)t));
                break;
            case 2:
                MimeField.a(((StringBuilder)target), ((NameValuePair)t));
                break;
            default:
                MessageDecoder.a(((MessageDecoder)target), ((Message)t));
        }
    }
}
