/*
 * Test double for a metadata protocol in which every metadata operation fails with
 * UnsupportedOperationException; only dispose, isReadOnly and the two view accessors do anything.
 * UNSUPPORTED_API hands back this same object, whose delete and overwrite methods throw.
 * getReadOnly builds a fresh anonymous view that reports itself read-only and returns itself from
 * getReadOnly. That view forwards every lookup to the enclosing instance, so lookups through it
 * throw as well.
 */
package com.amazon.coral.test;

import com.amazon.coral.service.MetadataProtocol;
import com.amazon.coral.service.WireProtocol;

/**
 * Simple mock metadata protocol that doesn't support any of the metadata methods. Its read-only view delegates the
 * lookups back to this instance.
 */
public class MockMetadataProtocol implements MetadataProtocol, MetadataProtocol.UnsupportedOperations {

    /**
     * The mock itself implements UnsupportedOperations, so the extra API is this object and its
     * delete and overwrite calls throw.
     */
    @Override
    public UnsupportedOperations UNSUPPORTED_API() {
        return this;
    }

    @Override
    public void addResponseMetadata(final CharSequence key, final CharSequence value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deleteResponseMetadata(final CharSequence key) {
        throw new UnsupportedOperationException();
    }

    /**
     * Disposal does nothing on the mock, unlike on its read-only view, where it throws.
     */
    @Override
    public void dispose() {
    }

    @Override
    public WireProtocol getReadOnly() {
        // Captured so the anonymous view can forward lookups to this instance rather than to
        // itself.
        final MockMetadataProtocol outer = this;

        return new MetadataProtocol() {

            @Override
            public UnsupportedOperations UNSUPPORTED_API() {
                // A new throwing UnsupportedOperations object is built on every call; nothing is
                // cached.
                return new UnsupportedOperations() {

                    @Override
                    public void deleteResponseMetadata(final CharSequence key) {
                        throw new UnsupportedOperationException();
                    }

                    @Override
                    public void overwriteResponseMetadata(final CharSequence key, final CharSequence value) {
                        throw new UnsupportedOperationException();
                    }
                };
            }

            @Override
            public void addResponseMetadata(final CharSequence key, final CharSequence value) {
                throw new UnsupportedOperationException();
            }

            @Override
            public void dispose() {
                throw new UnsupportedOperationException();
            }

            @Override
            public WireProtocol getReadOnly() {
                // The view is already read-only, so it serves as its own read-only form and
                // repeated calls never create further views.
                return this;
            }

            @Override
            public Iterable<CharSequence> getRequestMetadataKeys() {
                // Forwarded to the enclosing mock, which throws, so a lookup through the view
                // fails with UnsupportedOperationException just as it does on the mock.
                return outer.getRequestMetadataKeys();
            }

            @Override
            public CharSequence getRequestMetadataValue(final CharSequence key) {
                return outer.getRequestMetadataValue(key);
            }

            @Override
            public Iterable<CharSequence> getResponseMetadataKeys() {
                return outer.getResponseMetadataKeys();
            }

            @Override
            public CharSequence getResponseMetadataValue(final CharSequence key) {
                return outer.getResponseMetadataValue(key);
            }

            @Override
            public boolean hasRequestMetadata(final CharSequence key) {
                return outer.hasRequestMetadata(key);
            }

            @Override
            public boolean hasResponseMetadata(final CharSequence key) {
                return outer.hasResponseMetadata(key);
            }

            @Override
            public boolean isReadOnly() {
                // Only this view reports read-only; the mock itself reports false.
                return true;
            }
        };
    }

    @Override
    public Iterable<CharSequence> getRequestMetadataKeys() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence getRequestMetadataValue(final CharSequence key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Iterable<CharSequence> getResponseMetadataKeys() {
        throw new UnsupportedOperationException();
    }

    @Override
    public CharSequence getResponseMetadataValue(final CharSequence key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasRequestMetadata(final CharSequence key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean hasResponseMetadata(final CharSequence key) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void overwriteResponseMetadata(final CharSequence key, final CharSequence value) {
        throw new UnsupportedOperationException();
    }
}
