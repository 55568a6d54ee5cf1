package com.amazon.coral.value.json;

import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.ValueAdapter;
import com.amazon.coral.value.ValueVisitor;

/**
 * Wraps a {@link PermissiveJsonValueAdapter} and forwards all visitor events to it.
 *  
 * <p>
 * While in stealth mode the events go to a {@link NullValueVisitor} instead,
 * so they do not reach the wrapped adapter.
 * </p>
 */
public class SilencingJsonValueAdapter implements ValueAdapter<JsonValue> {
	/**
	 * Receives events while stealth mode is on.
	 */
	private final NullValueVisitor nullVisitor = new NullValueVisitor();
	private final PermissiveJsonValueAdapter workingAdapter; 
	/**
	 * Current target of all events: workingAdapter normally, and nullVisitor while stealthLevel is
	 * above zero.
	 */
	private ValueVisitor delegate;
	private int stealthLevel = 0;
	
	public SilencingJsonValueAdapter() {
		
		// This wrapping strategy does nothing on begin and end, and isWrapped always returns true.
		this(new PermissiveJsonValueAdapter(new PermissiveJsonValueAdapter.WrappingStrategy(){

			@Override
			public void begin() {}

			@Override
			public void end() {}

			@Override
			public boolean isWrapped() {
				return true;
			}			
		}));
	}
	
	public SilencingJsonValueAdapter(PermissiveJsonValueAdapter workingAdapter) {
		this.workingAdapter = workingAdapter;
		delegate = workingAdapter;
	}
	
	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueAdapter#getValue()
	 */
	@Override
	public JsonValue getValue() {
		// Always read from workingAdapter, so the value holds only events received outside stealth
		// mode.
		return workingAdapter.getValue();
	}
	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueVisitor#onComplexBegin()
	 */
	@Override
	public boolean onComplexBegin() {
		return delegate.onComplexBegin();
	}

	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueVisitor#onComplexElementBegin(java.lang.CharSequence)
	 */
	@Override
	public boolean onComplexElementBegin(CharSequence memberName) {
		return delegate.onComplexElementBegin(memberName);
	}

	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueVisitor#onComplexElementEnd(java.lang.CharSequence)
	 */
	@Override
	public void onComplexElementEnd(CharSequence memberName) {
		delegate.onComplexElementEnd(memberName);
	}

	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueVisitor#onComplexEnd()
	 */
	@Override
	public void onComplexEnd() {
		delegate.onComplexEnd();
	}

	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueVisitor#onElement(java.lang.Object)
	 */
	@Override
	public void onElement(Object element) {
		delegate.onElement(element);
	}

	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueVisitor#onListBegin()
	 */
	@Override
	public boolean onListBegin() {
		return delegate.onListBegin();
	}

	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueVisitor#onListElementBegin()
	 */
	@Override
	public boolean onListElementBegin() {
		return delegate.onListElementBegin();
	}

	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueVisitor#onListElementEnd()
	 */
	@Override
	public void onListElementEnd() {
		delegate.onListElementEnd();
	}

	/* (non-Javadoc)
	 * @see com.amazon.coral.value.ValueVisitor#onListEnd()
	 */
	@Override
	public void onListEnd() {
		delegate.onListEnd();
	}
	
	/**
	 * Sends further events to the null visitor until {@link #stealthModeOff()}
	 * has been called as often as this method.
	 */
	public void stealthMode() {
		++stealthLevel;
		delegate = nullVisitor;
	}

	public void stealthModeOff() {
		// Calls at level zero are ignored, so the count never goes below zero and the working
		// adapter is set again.
		if (stealthLevel > 0) {
			--stealthLevel;
		}
		if (stealthLevel == 0) {
			delegate = workingAdapter;
		}
	}
}
