/*
 * Rejects every type: a class gets an empty description and no type context builder, and resolving
 * any scheme fails with a SerializationException that names the joined string of its constants.
 */
package com.amazon.ditto.strategy;

import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.ditto.TypeContext;
import com.amazon.ditto.intern.InternTable;
import com.amazon.ditto.util.Constant;

public class CoralMissingTypeStrategy implements Strategy {
    @Override
    public Constant[] getClassDescription(Class<?> mappedType, InternTable targetPool) {
        return new Constant[0];
    }

    @Override
    public TypeContext.Builder getTypeContextBuilder(Class<?> type, InternTable targetPool) {
        return null;
    }

    @Override
    public Class<?> resolveClass(Constant... scheme) {
        // The constants' strings are appended without a separator, so an id made from "a" and "b"
        // reads "ab".
        StringBuilder str = new StringBuilder();
        for (Constant element : scheme) {
            str.append(element.getString());
        }
        throw new SerializationException("Invalid type " + Model.Id.makeId(str));
    }
}
