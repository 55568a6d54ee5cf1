/*
 * Wraps a modeled error value and its request id so that a ValueVisitor sees an XML-like error
 * document: an outer structure holding an Error element (Type, Code, then either every field of
 * the error or just its Message) followed by RequestId. accept starts the walk; emitErrorResponse,
 * emitError and one of visitWholeError or visitOnlyMessage nest inside each other in that order.
 * The errorTraits field decides the Type text, the Code text and which of the last two paths is
 * taken.
 */
package com.amazon.coral.service;

import com.amazon.coral.model.AwsQueryErrorTraits;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.value.NullValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

/* Wraps an ErrorStructure value to return an Error similar to XML */
class AwsQueryJsonError implements Value {
    private final AwsQueryErrorTraits errorTraits;
    private final Value value;
    private final String guid;

    /**
     * Every argument must be non-null, or IllegalArgumentException is thrown; only the error
     * model's AwsQueryErrorTraits are kept, not the model itself.
     */
    public AwsQueryJsonError(final StructureModel error, final Value value, final String guid) {
        if (error == null) {
            throw new IllegalArgumentException();
        }
        if (value == null) {
            throw new IllegalArgumentException();
        }
        if (guid == null) {
            throw new IllegalArgumentException();
        }
        this.errorTraits = error.getTraits(AwsQueryErrorTraits.class);
        this.value = value;
        this.guid = guid;
    }
    
    private void emitError(final ValueVisitor visitor) {
        if (visitor.onComplexBegin()) {
            if (visitor.onComplexElementBegin("Type")) {
            	visitor.onElement(errorTraits.isSenderFault() ? "Sender" : "Receiver");
            }
            // The end call is made whether or not the begin was accepted, which keeps begin and
            // end calls paired for the visitor; every element in this class follows the same
            // pattern.
            visitor.onComplexElementEnd("Type");

            if (visitor.onComplexElementBegin("Code")) {
            	visitor.onElement(String.valueOf(errorTraits.getCode()));
            }
            visitor.onComplexElementEnd("Code");

            // With additional fields allowed, every field of the error value is written inside
            // Error; otherwise only its message is copied out.
            if (errorTraits.allowAdditionalFields()) {
                visitWholeError(visitor);
            } else {
                visitOnlyMessage(visitor);
            }
        }
        visitor.onComplexEnd();
    }

    private CharSequence getMessage() {
        final DelegateVisitor message = new DelegateVisitor();

        value.accept(message);

        return message.getMessage();
    }

    private void visitOnlyMessage(final ValueVisitor visitor){
    	final CharSequence message = getMessage();
        // When the value has no message field, the Message element is left out instead of being
        // written empty.
        if (message != null) {
            if (visitor.onComplexElementBegin("Message")) {
                visitor.onElement(message);
            }
            visitor.onComplexElementEnd("Message");
        }
    }

    private void visitWholeError(final ValueVisitor visitor) {
        // The outer visitor already has a structure open for Error, so the value's own outermost
        // structure must not open another one. The stack counter tracks nesting depth: for a value
        // {Message, Detail{X}}, the top structure is at depth 1 and is swallowed, while Detail's
        // structure is at depth 2 and is forwarded. This way Message and Detail sit beside Type
        // and Code.
        value.accept(new ValueVisitor() {
            int stack = 0;

            @Override
            public boolean onComplexBegin() {
                stack++;
                // the outermost structure is already open in the enclosing Error element
                return stack == 1 || visitor.onComplexBegin();
            }

            @Override
            public boolean onComplexElementBegin(final CharSequence name) {
                return visitor.onComplexElementBegin(name);
            }

            @Override
            public void onComplexElementEnd(final CharSequence name) {
                visitor.onComplexElementEnd(name);
            }

            @Override
            public void onComplexEnd() {
                if (stack > 1) {
                    visitor.onComplexEnd();
                }
                stack--;
            }

            @Override
            public void onElement(final Object s) {
                visitor.onElement(s);
            }

            @Override
            public boolean onListBegin() {
                return visitor.onListBegin();
            }

            @Override
            public boolean onListElementBegin() {
                return visitor.onListElementBegin();
            }

            @Override
            public void onListElementEnd() {
                visitor.onListElementEnd();
            }

            @Override
            public void onListEnd() {
                visitor.onListEnd();
            }
        });
    }

    @Override
    public void accept(final ValueVisitor visitor) {
        emitErrorResponse(visitor);
    }

    public void emitErrorResponse(final ValueVisitor visitor) {
        if (visitor.onComplexBegin()) {
            if (visitor.onComplexElementBegin("Error")) {
                emitError(visitor);
            }
            visitor.onComplexElementEnd("Error");

            if (visitor.onComplexElementBegin("RequestId")) {
                visitor.onElement(guid);
            }
            visitor.onComplexElementEnd("RequestId");
        }
        visitor.onComplexEnd();
    }

    /**
     * The wrapper only supports being walked as a whole through accept; path lookup always throws.
     */
    @Override
    public Value getValue(final CharSequence... path) {
        throw new UnsupportedOperationException();
    }
    
    /**
     * VisitorDelegate that extracts the Message field from a coral bean.
     */
    public static class DelegateVisitor extends NullValueVisitor {
        public CharSequence message;
        private int state;
        private DelegateVisitor() {}

        public CharSequence getMessage() {
            return message;
        }

        @Override
		public boolean onComplexBegin() {
			return true;
		}

		@Override
		public boolean onComplexElementBegin(CharSequence name) {
			if (state == 0) {
				if (String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(name), "message") == 0) {
					state++;
					return true;
				}
			}
			return false;
		}

		@Override
		public void onElement(Object value) {
			if (state == 1) {
				message = String.valueOf(value);
			}
		}

		@Override
		public boolean onListBegin() {
			return false;
		}

		@Override
		public boolean onListElementBegin() {
			return false;
		}
    }
}
