/*
 * Presents a DOM attribute map as a complex value: accept reports each attribute as a member named
 * by its qualified name carrying its string value, and getValue looks one attribute up by name and
 * wraps its value in a TextValue.
 */
package com.amazon.coral.value.xml;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;

class NamedNodeMapValue implements Value {
    private final NamedNodeMap map;

    public NamedNodeMapValue(NamedNodeMap map) {
        if (map == null) {
            throw new IllegalArgumentException();
        }
        this.map = map;
    }

    @Override
    public void accept(ValueVisitor visitor) throws ValueFormatException {
        if (visitor == null) throw new IllegalArgumentException();

        //don't bother trying to recover from exceptions here
        if (visitor.onComplexBegin()) {
            for (int i = 0; i < map.getLength(); i++) {
                // Entries are assumed to be Attr nodes.
                Attr attr = (Attr) map.item(i);
                String name = attr.getNodeName();
                if (visitor.onComplexElementBegin(name)) {
                    visitor.onElement(attr.getValue());
                }
                visitor.onComplexElementEnd(name);
            }
        }
        visitor.onComplexEnd();
    }

    @Override
    public Value getValue(CharSequence ... keys) {
        // Only a single non-null key is looked up; no keys, several keys, a null key or a missing
        // attribute all give null.
        if (keys != null && keys.length == 1) {
            CharSequence key = keys[0];
            if (key != null) {
                Attr attribute = (Attr) map.getNamedItem(key.toString());
                if (attribute == null) {
                    return null;
                }
                return new TextValue(attribute.getValue());
            }
        }

        return null;
    }
}
