package com.amazon.coral.transmute;

/**
 * This defines what strategy is used when polymorphic shapes are involved in the operation.
 */
public enum PolymorphismStrategy {
	/**
	 * Neither rejects inherited types nor limits output to the declared type.
	 */
	FullSupport,

	/**
	 * This strategy will return errors if there is an attempt to serialize an inherited type.
	 */
	Error,

	/**
	 * This strategy will only serialize the type written in the Model and not the subtype.
	 */
	DeclaredClassOnly;
}
