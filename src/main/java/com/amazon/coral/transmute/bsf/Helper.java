/*
 * Holds the reserved BSF member names; *className* selects a concrete subtype in
 * BsfStructureToObject.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.transmute.ClassLookupHelper;

/**
 * Helper for Bsf transmute functionality.
 */
abstract class Helper extends ClassLookupHelper {

    static final String CLASSHIERARCHY = "*classHierarchy*";
    static final String CLASSNAME = "*className*";

    public Helper() {}
}
