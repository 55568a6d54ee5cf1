/*
 * Checks the CacheValue round trip. A value built through BasicValueAdapter is encoded to bytes,
 * rebuilt from those bytes, and both are replayed into an EventLog to compare the event streams. A
 * separate case expects a NUMBER token followed by a serialized object that is neither a number
 * nor a date to be rejected with ValueFormatException.
 */
package com.amazon.coral.value.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.basic.BasicValueAdapter;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CacheValueTest {

    /** Writes every event it sees as one word, so two values can be compared event by event. */
    private static final class EventLog implements ValueVisitor {
        final List<String> events = new ArrayList<>();

        /**
         * Each element is logged with its class's simple name, so Integer 1 ("Integer:1") and
         * Double 1.0 ("Double:1.0") stay distinct. BigDecimal "0.10" logs with its scale
         * ("BigDecimal:0.10"). A null element logs as "null".
         */
        public void onElement(Object e) { events.add(e == null ? "null" : e.getClass().getSimpleName() + ":" + e); }
        /**
         * ArrayList.add always returns true, so every begin callback here returns true.
         */
        public boolean onComplexBegin() { return events.add("{"); }
        public boolean onComplexElementBegin(CharSequence name) { return events.add(name + "="); }
        public void onComplexElementEnd(CharSequence name) { events.add("/" + name); }
        public void onComplexEnd() { events.add("}"); }
        public boolean onListBegin() { return events.add("["); }
        public boolean onListElementBegin() { return events.add("<"); }
        public void onListElementEnd() { events.add(">"); }
        public void onListEnd() { events.add("]"); }
    }

    private static List<String> events(Value value) {
        EventLog log = new EventLog();
        value.accept(log);
        return log.events;
    }

    /** {name: text, sizes: [elements...]} */
    private static Value order(String text, Object... sizes) {
        // Calls open and close in nesting order: the name entry, then sizes as a list with one
        // element per argument, then the outer complex end. Only after that does getValue return
        // the built value.
        BasicValueAdapter adapter = new BasicValueAdapter();
        adapter.onComplexBegin();
        adapter.onComplexElementBegin("name");
        adapter.onElement(text);
        adapter.onComplexElementEnd("name");
        adapter.onComplexElementBegin("sizes");
        adapter.onListBegin();
        for (Object size : sizes) {
            adapter.onListElementBegin();
            adapter.onElement(size);
            adapter.onListElementEnd();
        }
        adapter.onListEnd();
        adapter.onComplexElementEnd("sizes");
        adapter.onComplexEnd();
        return adapter.getValue();
    }

    @Test
    public void aValueCachedAsBytesReadsBackAsTheSameValue() {
        // Integer, Double, a BigDecimal with a trailing zero, Boolean and null are mixed together.
        // The event comparison therefore fails if any type, scale or null is lost, not just if a
        // printed value changes.
        Value value = order("tea", 1, 2.5d, new BigDecimal("0.10"), true, null);

        // One CacheValue encodes the value and a second one decodes the resulting bytes.
        CacheValue read = new CacheValue(new CacheValue(value).getBytes());

        assertEquals(events(value), events(read));
        // The decoded value is expected to report the class of the value that was cached.
        assertEquals(value.getClass(), read.getValueClass());
    }

    @Test
    public void aLongTextOfWideCharactersIsCachedWhole() {
        // 30,000 copies of a character that takes three bytes in UTF-8 make 90,000 bytes. That is
        // more than the 65,535 an unsigned 16-bit length can hold, and the whole text is still
        // expected back.
        String text = String.join("", Collections.nCopies(30000, "\u20ac"));

        CacheValue read = new CacheValue(new CacheValue(order(text)).getBytes());

        assertEquals(events(order(text)), events(read));
    }

    @Test
    public void aSerializedObjectOtherThanANumberOrDateIsRefused() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The first byte is the NUMBER token's ordinal. Java-serialized data follows where the
        // number payload would be.
        bytes.write(Token.NUMBER.ordinal());
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // An ArrayList is serializable but is neither a number nor a date, so building a
            // CacheValue from these bytes is expected to throw.
            out.writeObject(new ArrayList<>(Arrays.asList("x")));
        }
        try {
            new CacheValue(bytes.toByteArray());
            fail();
        } catch (ValueFormatException expected) {
        }
    }
}
