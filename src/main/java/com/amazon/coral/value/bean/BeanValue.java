/*
 * Wraps an arbitrary object graph as a Value that can be read by path or streamed to a
 * ValueVisitor. accept emits scalars as single elements and every other object as a list whose
 * first element is its Class: a list or collection follows it with one element per item, while a
 * map or bean follows it with one complex of named entries, and an enum with its name. getValue
 * walks the same shape, where position 0 selects the class and higher positions select the body,
 * while getValueBySimplePath skips those positions. The private lookup helpers return this
 * instance as a not-found marker, kept apart from a real null.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.envelope.Envelope;
import com.amazon.coral.envelope.EnvelopeImpl;
import com.amazon.coral.envelope.WireEnvelope;
import com.amazon.coral.reflect.ClassInfo;
import com.amazon.coral.reflect.ClassInfoFactory;
import com.amazon.coral.reflect.ObjectAccessor;
import com.amazon.coral.reflect.SystemClassInfoFactory;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class BeanValue implements Value {

    /**
     * Shared by all instances and used only when encoding beans, to list and invoke their getters.
     */
    private final static ClassInfoFactory infoFactory = SystemClassInfoFactory.newInstance();

    /**
     * The wrapped root; it may be null, which encodes as a single null element.
     */
    private final Object target;

    /**
     * When true, null properties for JavaBeans will not be encoded for use in conjunction with
     * the ValueConsumers.
     * <p/>
     * <b>Deprecated.</b> Use {@link #setSkipNull(boolean)} instead.
     */
    @Deprecated
    public boolean skipNull = false;

    public BeanValue(final Object target) {
        this.target = target;
    }

    @Override
    public Value getValue(final CharSequence... path) throws ValueFormatException {
        if (path == null)
            return null;
        if (path.length < 1)
            return null;

        try {
            return getValue(target, path, true);
        } catch (final Throwable t) {
            throw new ValueFormatException(t.getMessage(), t);
        }
    }

    // There are two kinds of paths,
    // 1. without class list wrapped,
    // 2. with class list wrapped.
    //
    // E.g. we have,
    // 1. X { s: "s" } Y { s: X } Z { s: X }
    // 2. [X, {s: "s"}] [Y, {s:X}] [[Z, {s:X}], [Z, {s:X}]]
    private Value getValue(Object node, final CharSequence[] path, final boolean isClassListWrapped) {
        CharSequence subPath;
        // Each pass consumes one segment, or two when position 1 selects a structure body, and
        // replaces node with the child it names.
        for (int i = 0; i < path.length; i++) {
            subPath = path[i];
            if (subPath == null) {
                return null;
            }
            // Scalars and null have no children, so a segment left over at such a node yields
            // null.
            if (BeanValueHelper.isElement(node)) {
                return null;
            }

            final Class<?> nodeType = node.getClass();

            if (isClassListWrapped) {
                // Retrieve the real subPath
                int index;
                try {
                    // In wrapped mode every segment that reaches here must be a position in the
                    // [class, body...] list.
                    index = Integer.parseInt(subPath.toString());
                } catch (final NumberFormatException nfe) {
                    throw new IllegalArgumentException("We are expecting a non-negative integer in a value path that expects a class list wrapper, instead of we got: " + subPath);
                }
                if (index < 0) {
                    throw new IndexOutOfBoundsException("We are expecting a non-negative integer in a value path that expects a class list wrapper, instead of we got: " + subPath);
                }

                // 1. What type of this node
                if (index == 0) {
                    // Position 0 returns the node's Class wrapped as a value, not the node.
                    return new BeanValue(nodeType);
                }

                // 2. Retrieve real subPath
                if (node instanceof List<?> || node instanceof Collection<?>) {
                    // type+
                    index -= 1;
                    // Lists are encoded as [class, item0, item1, ...], so position n reads item
                    // n-1; for example, segment "3" reads item 2.
                    subPath = String.valueOf(index);
                } else if (index == 1) {
                    // type+B
                    if (++i >= path.length) {
                        // We are asking for the whole object ([X, B] or [[Z, B]...])
                        return new BeanValue(node);
                    } else {
                        // For maps and beans position 1 is the body, so the next segment names the
                        // key or property and is consumed here. For example, {"1","s"} reads
                        // property s.
                        subPath = path[i];
                    }
                } else {
                    // Positions above 1 exist only for lists and collections.
                    throw new IndexOutOfBoundsException("We are expecting 0 or 1 in a value path that points to a structure/map and expects a class list wrapper, instead of we got: " + subPath);
                }
            }

            // Enums have no path below them
            if (nodeType.isEnum()) {
                return null;
            }

            if (node instanceof List<?>) {
                // The three lookup helpers return this when the key is absent or out of range.
                node = getValue((List<?>) node, subPath);
            } else if (node instanceof Collection<?>) {
                node = getValue((Collection<?>) node, subPath);
            } else if (node instanceof Map<?, ?>) {
                node = getValue((Map<?, ?>) node, subPath);
            } else if (node instanceof Envelope) {
                // Reading into envelopes is not supported
                return null;
            } else {
                // Try simple type
                final ObjectAccessor manipulator = BeanValueHelper.manipulatorFactory
                        .newAccessor(node);
                if (manipulator != null) {
                    // this is passed as the default, so a missing property comes back as the
                    // not-found marker.
                    node = manipulator.get(subPath, this);
                } else {
                    // A type with no accessor is treated as having nothing at this segment.
                    node = this;
                }
            }

            // The marker ends the whole lookup with null. A child that exists but is null is
            // returned as BeanValue(null) if it is the last segment, and otherwise it stops at the
            // scalar check.
            if (node == this)
                return null;
        }
        return new BeanValue(node);
    }

    private Object getValue(final Map<?, ?> map, final CharSequence key) {
        // containsKey is checked first so that a key mapped to null returns null rather than the
        // marker. The segment object itself is the key, with no conversion.
        if (map.containsKey(key))
            return map.get(key);

        return this;
    }

    private Object getValue(final List<?> list, final CharSequence key) {
        // A segment that is not a number yields -1 and fails the range check.
        final int index = getIndex(key);
        if (index < 0 || index >= list.size())
            return this;

        return list.get(index);
    }

    private Object getValue(final Collection<?> collection, final CharSequence key) {
        final int index = getIndex(key);
        if (index < 0 || index >= collection.size())
            return this;

        // The pre-decrement returns the item at position index in iteration order. For index 2, i
        // becomes 1, 0, then -1 on the third item, which is returned.
        int i = index;
        for (final Object o : collection) {
            if (--i < 0)
                return o;
        }

        return this;
    }

    /**
     * Scalars go out as one element. Envelopes are encoded through their wire envelope, which
     * copies skipNull. All other values become a [class, body...] list.
     */
    private void encode(final ValueVisitor visitor, final Object o) {
        if (BeanValueHelper.isElement(o)) {
            visitor.onElement(o);
        } else if (o instanceof Envelope) {
            final WireEnvelope wireEnvelope = ((EnvelopeImpl) o).getWireEnvelope();
            final BeanValue b = new BeanValue(wireEnvelope);
            b.setSkipNull(skipNull);
            b.accept(visitor);
        } else {
            // Each Begin call may return false to skip content, but the matching End call is made
            // either way, so the visitor always receives balanced events.
            if (visitor.onListBegin()) {
                Class<?> clazz;
                // An enum constant with its own body is an anonymous subclass whose isEnum() is
                // false. Its enclosing class is the declared enum, so that enum is what gets
                // emitted as the class.
                if (Enum.class.isAssignableFrom(clazz = o.getClass())) {
                    if (!clazz.isEnum()) {
                        clazz = clazz.getEnclosingClass();
                    } // else it's an enum w/ overridden methods

                    if (visitor.onListElementBegin()) {
                        visitor.onElement(clazz);
                    }

                    visitor.onListElementEnd();
                    encodeEnum(visitor, (Enum<?>) o);
                } else {
                    // The accessor is used only in the map branch, to list and read the entries.
                    final ObjectAccessor manipulator = BeanValueHelper.manipulatorFactory
                            .newAccessor(o);
                    if (visitor.onListElementBegin()) {
                        visitor.onElement(clazz);
                    }

                    visitor.onListElementEnd();

                    if (o instanceof List) {
                        encodeList(visitor, (List<?>) o);
                    } else if (o instanceof Collection) {
                        encodeCollection(visitor, (Collection<?>) o);
                    } else if (o instanceof Map) {
                        if (visitor.onListElementBegin()) {
                            if (visitor.onComplexBegin()) {
                                for (final Object _k : manipulator.keys()) {
                                    // Each key goes out under its string form and is read back
                                    // through the accessor. Entries for which it returns the
                                    // marker are left out.
                                    final String key = String.valueOf(_k);
                                    final Object value = manipulator.get(key, this);
                                    if (value != this) {
                                        if (visitor.onComplexElementBegin(key)) {
                                            this.encode(visitor, value);
                                        }
                                        visitor.onComplexElementEnd(key);
                                    }
                                }
                            }
                            visitor.onComplexEnd();
                        }
                        visitor.onListElementEnd();

                    } else {
                        if (visitor.onListElementBegin()) {
                            if (visitor.onComplexBegin()) {
                                final ClassInfo jclass = infoFactory.newClassInfo(clazz);
                                // Each getter property of the bean becomes one complex entry, read
                                // by invoking the getter with no arguments.
                                for (final String key : (Iterable<String>) (Iterable) jclass.getGetterProperties()) {
                                    final Object value = jclass.getGetter(key).invoke(o, new Object[0]);
                                    // Null values are dropped when skipNull is set. Otherwise they
                                    // are announced with onNullComplexElementBegin so the visitor
                                    // can tell them apart from present values.
                                    if ((value == null && skipNull) || value == this) {
                                        continue;
                                    }
                                    if ((value == null) ? visitor
                                            .onNullComplexElementBegin(key) : visitor
                                            .onComplexElementBegin(key)) {
                                        // Nested values recurse with this instance's skipNull
                                        // setting.
                                        this.encode(visitor, value);
                                    }
                                    visitor.onComplexElementEnd(key);
                                }
                            }
                            visitor.onComplexEnd();
                        }
                        visitor.onListElementEnd();
                    }
                }
            }
            visitor.onListEnd();
        }

    }

    private void encodeCollection(final ValueVisitor visitor, final Collection<?> list) {
        // Each item becomes its own list element, in iteration order, after the class element.
        for (final Object o : list) {
            if (visitor.onListElementBegin()) {
                this.encode(visitor, o);
            }
            visitor.onListElementEnd();
        }
    }

    private void encodeEnum(final ValueVisitor visitor, final Enum<?> e) {
        if (visitor.onListElementBegin()) {
            visitor.onElement(e.name());
        }
        visitor.onListElementEnd();
    }

    private void encodeList(final ValueVisitor visitor, final List<?> list) {
        for (int i = 0; i < list.size(); i++) {
            if (visitor.onListElementBegin()) {
                this.encode(visitor, list.get(i));
            }
            visitor.onListElementEnd();
        }
    }

    /**
     * Returns -1 for anything that does not parse as an int, including null, whose string form is
     * "null".
     */
    private int getIndex(final CharSequence s) {
        int index = -1;
        try {
            index = Integer.parseInt(String.valueOf(s));
        } catch (final NumberFormatException e) {
            // not a number: keep -1
        }
        return index;
    }

    @Override
    public void accept(final ValueVisitor visitor) throws ValueFormatException {
        try {
            this.encode(visitor, target);
        } catch (final Throwable t) {
            throw new ValueFormatException(t.getMessage(), t);
        }

    }

    public Object getObject() {
        return target;
    }

    /**
     * Segments name keys, properties or list indexes directly, with no class-wrapper positions.
     * For example, {"s"} reads what the wrapped form writes as {"1","s"}, and list item 0 is "0"
     * rather than "1".
     */
    public Value getValueBySimplePath(final CharSequence... path) throws ValueFormatException {
        if (path == null)
            return null;
        if (path.length < 1)
            return null;

        try {
            return getValue(target, path, false);
        } catch (final Throwable t) {
            throw new ValueFormatException(t.getMessage(), t);
        }
    }

    /**
     * When true, the consumers for this value will not encode null properties for JavaBeans.
     */
    public void setSkipNull(final boolean skipNull) {
        this.skipNull = skipNull;
    }

    @Override
    public String toString() {
        return String.valueOf(target);
    }

    /**
     * Returns true if the consumer for this value will not encode null properties.
     * Currently, only applies to JavaBeans.
     */
    public boolean willSkipNulls() {
        return Boolean.valueOf(this.skipNull);
    }

}
