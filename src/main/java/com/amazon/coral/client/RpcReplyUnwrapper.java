/*
 * Presents only the contents of a reply's top-level Output member as a Value of its own. accept
 * wraps the caller's visitor in ReplyFilter, which hides the outer structure and its other members
 * and forwards events only while inside Output. getValue runs a PathExtractionValueVisitor through
 * the same filter, so paths are resolved relative to Output rather than to the reply root.
 */
package com.amazon.coral.client;

import com.amazon.coral.value.PathExtractionValueVisitor;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

class RpcReplyUnwrapper
    implements Value
{
    private final Value value;

    public RpcReplyUnwrapper(final Value value) {
        if (value == null) {
            throw new IllegalArgumentException();
        }

        this.value = value;
    }

    @Override
    public void accept(final ValueVisitor visitor) {
        // The wrapped value is visited again on each call, and nothing is cached.
        this.value.accept(new ReplyFilter(visitor));
    }

    @Override
    public Value getValue(final CharSequence... path) {
        final PathExtractionValueVisitor visitor = new PathExtractionValueVisitor(path);
        accept(visitor);

        return visitor.getExtractedValue();
    }

    public static class ReplyFilter
        implements ValueVisitor
    {
        private boolean inValue = false;
        private int depth = 0;

        private final ValueVisitor visitor;

        public ReplyFilter(final ValueVisitor visitor) {
            if (visitor == null) {
                throw new IllegalArgumentException();
            }

            this.visitor = visitor;
        }

        /**
         * The outer structure's begin is answered here and never reaches the inner visitor, so the
         * inner visitor sees Output's structure as its own root.
         */
        @Override
        public boolean onComplexBegin() {
            if (this.inValue) {
                ++this.depth;

                return this.visitor.onComplexBegin();
            } else {
                return true;
            }
        }

        @Override
        public boolean onComplexElementBegin(final CharSequence fieldName) {
            if (this.inValue) {
                return this.visitor.onComplexElementBegin(fieldName);
            } else {
                // Only Output is entered at the outer level. Other members return false and are
                // skipped along with their contents.
                if ("Output".contentEquals(fieldName)) {
                    this.inValue = true;

                    return true;
                } else {
                    return false;
                }
            }
        }

        @Override
        public void onComplexElementEnd(final CharSequence fieldName) {
            if (this.inValue) {
                this.visitor.onComplexElementEnd(fieldName);
            }
        }

        @Override
        public void onComplexEnd() {
            if (this.inValue) {
                --this.depth;
                this.visitor.onComplexEnd();

                // Depth returns to zero when Output's own structure closes. Forwarding then stops,
                // so the outer Output field end and the outer structure's end stay hidden.
                if (this.depth == 0) {
                    this.inValue = false;
                }
            }
        }

        @Override
        public void onElement(final Object element) {
            if (this.inValue) {
                this.visitor.onElement(element);
            }
        }

        /**
         * Lists outside Output are declined, the same as other outer members.
         */
        @Override
        public boolean onListBegin() {
            if (this.inValue) {
                return this.visitor.onListBegin();
            } else {
                return false;
            }
        }

        @Override
        public boolean onListElementBegin() {
            if (this.inValue) {
                return this.visitor.onListElementBegin();
            } else {
                return false;
            }
        }

        @Override
        public void onListElementEnd() {
            if (this.inValue) {
                this.visitor.onListElementEnd();
            }
        }

        @Override
        public void onListEnd() {
            if (this.inValue) {
                this.visitor.onListEnd();
            }
        }
    }
}
