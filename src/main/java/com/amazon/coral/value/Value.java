package com.amazon.coral.value;

/**
 * Value is the base interface most coral values implement. It provides little
 * more than basic query and visitor pattern for Value exchange between
 * ValueVisitors and services.
 */
public interface Value {

    /**
     * Accept a ValueVisitor. This supports traversing this Data object's
     * entire data model.
     * 
     * @param visitor
     *            Visitor to accept
     */
    void accept(ValueVisitor visitor) throws ValueFormatException;

    /**
     * Apply read-only operation on exposed value
     * 
     * @param path value path
     * @return read-only operation on exposed value
     */
    Value getValue(CharSequence... path) throws ValueFormatException;

    /**
     * Provide the data in bytes
     */
    default byte[] getBytes() {
    	throw new UnsupportedOperationException("getBytes() is not supported for this Value implementation");
    }

    /**
     * Provide the data length, if known
     */
    default Long getBytesLength() {
    	// The default derives the length from getBytes: a 5-byte array gives 5L. Null bytes or an
    	// unsupported getBytes give null instead of an exception. Overriding avoids building the
    	// whole array just to measure it.
    	try {
    		byte[] bytes = getBytes();
    		return bytes != null ? Long.valueOf(bytes.length) : null;
    	} catch (UnsupportedOperationException ex) {
    		return null;
    	}
    }
}
