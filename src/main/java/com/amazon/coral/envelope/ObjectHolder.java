package com.amazon.coral.envelope;

import com.amazon.coral.io.Buffer;
import com.amazon.coral.io.BufferBuilder;
import com.amazon.coral.model.Model.Id;

/**
 * An object holder.
 */
interface ObjectHolder {

    /**
     * An {@link ObjectHolder} source.
     */
    class Source {

        private Id id;
        private Buffer source;

        /**
         * Constructor.
         *
         * @param id The identifier.
         */
        public Source(final Id id) {
            this(id, null);
        }

        /**
         * Constructor.
         *
         * @param id The identifier.
         * @param source The source.
         */
        public Source(final Id id, final Buffer source) {
            this.id = id;
            this.source = source;
        }

        /**
         * Constructor.
         *
         * @param source The source.
         */
        public Source(final Buffer source) {
            this(null, source);
        }

        /**
         * Constructor.
         */
        public Source() {
            this(null, null);
        }

        /**
         * Gets the identifier.
         *
         * @return The identifier.
         */
        public Id getId() {
            return id;
        }

        /**
         * Gets the source.
         *
         * @return The source.
         */
        public Buffer getSource() {
            return source;
        }

        /**
         * Sets the identifier.
         *
         * @param id The identifier.
         */
        public void setId(final Id id) {
            this.id = id;
        }

        /**
         * Sets the source.
         *
         * @param source The source.
         */
        public void setSource(final Buffer source) {
            this.source = source;
        }

    }

    /**
     * Updates the content.
     *
     * @param source The source.
     */
    public void fromSource(final Source source);

    /**
     * Gets the content.
     *
     * @param <T> The type.
     * @param id The identifier.
     *
     * @return The content.
     *
     */
    public <T> T get(final Id id);

    /**
     * Gets the content identifier.
     *
     * @return The content identifier.
     */
    public Id getId();

    /**
     * Sets the content.
     *
     * @param <T> The type.
     * @param id The identifier.
     * @param object The object.
     */
    public <T> void set(final Id id, final T object);

    /**
     * Writes the content to a sink.
     *
     * @param sink The sink.
     */
    public void toSink(final BufferBuilder sink);

}
