/*
 * Presents an AWS Query XML response as a Value whose visits skip the outer result element and,
 * when the result model's wrapper trait asks for it, one more wrapping element, then forward only
 * the inner content to the caller's visitor. accept derives the expected result element name from
 * the operation model, or uses "Error" when the result model carries error traits, and takes the
 * value name from the result model. It then drives the wrapped value through an UnwrappingVisitor.
 * That visitor is a state machine that moves through START, WRAPPER, NAME, ATTRIBUTES, CONTENT and
 * TERM as matching element names and list elements arrive, while a depth counter tracks nesting to
 * find where the content ends.
 */
package com.amazon.coral.client;

import com.amazon.coral.model.AwsQueryErrorTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.WrapperTraits;
import com.amazon.coral.model.XmlTraits;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.coral.value.xml.DomValue;
import com.amazon.coral.value.xml.XmlValue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 * Implements &lt;wrapper&gt; trait.
 * </p>
 */
class AwsQueryXmlResponse implements Value {

	/**
	 * Static so the nested UnwrappingVisitor can log through it too.
	 */
	private static final Logger log = LogManager
			.getLogger(AwsQueryXmlResponse.class);

	private final Value wrappedResult;

	private final Model operationModel;

	private final Model resultModel;

	public AwsQueryXmlResponse(final Value wrappedResult,
			final Model operationModel, final Model resultModel) {

		super();
		this.wrappedResult = wrappedResult;
		this.operationModel = operationModel;
		this.resultModel = resultModel;
	}

	/**
	 * Returns true only when the model is non-null and has WrapperTraits reporting wrapped output;
	 * a null model or missing traits yields false, so the visitor never enters the WRAPPER state.
	 */
	private boolean isWrapped(final Model model) {
		boolean isWrapped = false;
		if (model != null) {
			final WrapperTraits wrapperTraits = model
					.getTraits(WrapperTraits.class);
			isWrapped = wrapperTraits != null && wrapperTraits.isOutputWrapped();

		}
		return isWrapped;

	}

	/**
	 * <p>
	 * Visitor that skips the result wrapper elements and forwards the
	 * unwrapped content to the delegate visitor.
	 * </p>
	 * 
	 */
	public static class UnwrappingVisitor implements ValueVisitor {

		/**
		 * <p>
		 * States of the unwrapping.
		 * </p>
		 */
		public enum State {

			START,
			WRAPPER,
			NAME,
			ATTRIBUTES,
			CONTENT,
			TERM
		}

		/**
		 * Starts at START; nothing moves a visitor back to START, so each instance walks its
		 * states only once.
		 */
		private State state = State.START;

		/**
		 * Raised on every begin callback and lowered on every end callback in all states, so it
		 * mirrors the nesting of the whole visited value, not only the forwarded part.
		 */
		private int depth = 0;

		/**
		 * Set by beginContent; while it is -1, isContentDone cannot be true.
		 */
		private int contentDepth = -1;

		final private String valueName;

		final private ValueVisitor delegate;

		final private String resultName;

		final private boolean wrapperTraits;

		public UnwrappingVisitor(final ValueVisitor delegate,
				final String resultName, final String valueName,
				final boolean wrapperTraits) {

			if (delegate == null) {
				throw new IllegalArgumentException();
			}
			if (resultName == null) {
				throw new IllegalArgumentException();
			}
			if (valueName == null) {
				throw new IllegalArgumentException();
			}

			this.delegate = delegate;
			this.resultName = resultName;
			this.valueName = valueName;
			this.wrapperTraits = wrapperTraits;
			log.debug("inputName=" + resultName);
			log.debug("outputName=" + valueName);

		}

		/**
		 * Sends the delegate a list whose first element is the value name and whose second is a
		 * complex value with an xmlns attribute, and leaves that list open so forwarded content
		 * follows as further list elements; contentDepth is taken from the depth already raised by
		 * the triggering callback.
		 */
		private void beginContent() {

			log.trace("beginContent()");

			this.contentDepth = this.depth;

			if (this.delegate.onListBegin()) {

				if (this.delegate.onListElementBegin()) {
					this.delegate.onElement(this.valueName);
				}

				this.delegate.onListElementEnd();

				if (this.delegate.onListElementBegin()) {

					if (this.delegate.onComplexBegin()) {

						if (this.delegate.onComplexElementBegin("xmlns")) {
							this.delegate.onElement("http://internal.example/coral/demo/");
						}

						this.delegate.onComplexElementEnd("xmlns");
					}

					this.delegate.onComplexEnd();

				}

				this.delegate.onListElementEnd();

				this.state = State.CONTENT;

			}
		}

		private void endContent() {
			log.trace("endContent()");
			setState(State.TERM);
		}

		/**
		 * True once nesting has closed back above the list element that started content;
		 * onListElementEnd tests this before lowering depth.
		 */
		private boolean isContentDone() {
			return this.state == State.CONTENT && this.depth < this.contentDepth;
		}

		private void setState(final State state) {
			log.trace("setState(" + state + ")");
			this.state = state;
		}

		@Override
		public boolean onComplexBegin() {

			this.depth++;

			if (this.state == State.CONTENT) {
				return this.delegate.onComplexBegin();
			}

			return true;

		}

		@Override
		public boolean onComplexElementBegin(final CharSequence name) {

			this.depth++;

			if (this.state == State.CONTENT) {
				return this.delegate.onComplexElementBegin(name);
			}
			return true;

		}

		@Override
		public void onComplexElementEnd(final CharSequence name) {

			this.depth--;
			if (this.state == State.CONTENT) {
				this.delegate.onComplexElementEnd(name);
			}

		}

		@Override
		public void onComplexEnd() {

			this.depth--;

			if (this.state == State.CONTENT) {
				this.delegate.onComplexEnd();
			}

		}

		@Override
		public void onElement(final Object value) {
			// The WRAPPER test runs before the START test, so the element that moves START to
			// WRAPPER cannot also match the value name in the same call; in START or WRAPPER each
			// element value must be a CharSequence, since it is cast for the comparison.
			if (this.state == State.WRAPPER
					&& this.valueName.contentEquals((CharSequence) value)) {
				setState(State.NAME);
			}

			if (this.state == State.START
					&& this.resultName.contentEquals((CharSequence) value)) {
				// With wrapper traits, the result element must be followed by a value-name element
				// before content; without them, the result element leads straight to NAME.
				if (this.wrapperTraits) {
					setState(State.WRAPPER);
				} else {
					setState(State.NAME);
				}
			}

			if (this.state == State.CONTENT) {
				this.delegate.onElement(value);
			}

		}

		@Override
		public boolean onListBegin() {
			this.depth++;
			if (this.state == State.CONTENT) {
				return this.delegate.onListBegin();
			}

			return true;
		}

		@Override
		public boolean onListElementBegin() {

			this.depth++;

			// The first list element after the names is consumed without forwarding, and false is
			// returned for it.
			if (this.state == State.NAME) {
				setState(State.ATTRIBUTES);
				return false;
			}

			// The second list element starts content: the header goes to the delegate first, then
			// this element itself is forwarded below.
			if (this.state == State.ATTRIBUTES) {
				setState(State.CONTENT);
				beginContent();
			}

			if (this.state == State.CONTENT) {
				return this.delegate.onListElementBegin();
			}

			return true;

		}

		@Override
		public void onListElementEnd() {
			// Checked before depth drops, so the list element that opened content still ends while
			// forwarded; the first list element end seen with depth below contentDepth switches to
			// TERM and is not forwarded.
			if (isContentDone()) {
				endContent();
			}

			if (this.state == State.CONTENT) {
				this.delegate.onListElementEnd();
			}
			this.depth--;
		}

		@Override
		public void onListEnd() {

			this.depth--;

			if (this.state == State.CONTENT) {
				this.delegate.onListEnd();
			}

			// void list
			if (this.state == State.ATTRIBUTES) {
				// The list closed before any content element arrived, so the delegate still gets
				// the header, then the list is closed and visiting stops at TERM.
				beginContent();
				endContent();
				this.delegate.onListEnd();
				setState(State.TERM);
			}

		}

	}

	@Override
	public void accept(final ValueVisitor visitor) {

		// The operation model is expected to carry XmlTraits, as its name is read directly.
		final String operationResultName = this.operationModel
				.getTraits(XmlTraits.class).getXmlName();

		log.debug(this.resultModel.getId());

		// Test if has aws error
		final String inputName = this.resultModel
				.getTraits(AwsQueryErrorTraits.class) != null ? "Error"
				: operationResultName + "Result";

		final String outputName = this.resultModel.getTraits(XmlTraits.class)
				.getXmlName();

		// For an operation whose XML name is ListItems and a result model without error traits,
		// the visitor looks for ListItemsResult first; a result model with error traits makes it
		// look for Error instead.
		this.wrappedResult.accept(new UnwrappingVisitor(visitor, inputName,
				outputName, isWrapped(this.resultModel)));

	}

	@Override
	public Value getValue(final CharSequence... path) {
		if (path == null) {
			throw new IllegalArgumentException("Path is null");
		}

		if (!(this.wrappedResult instanceof XmlValue)
				&& !(this.wrappedResult instanceof DomValue)) {
			throw new UnsupportedOperationException(
					getClass()
							.getName()
							.concat(" does not support getValue() call based a wrappedResult which is neither XmlValue nor DomValue"));
		}

		// The caller's path is shifted right by one and a fixed leading segment is placed in
		// front, so a two-name path becomes three entries before it reaches the wrapped value.
		final CharSequence[] fullPath = new CharSequence[path.length + 1];
		fullPath[0] = "2";
		System.arraycopy(path, 0, fullPath, 1, path.length);

		return this.wrappedResult.getValue(fullPath);
	}
}
