package com.amazon.coral.service.http;

import com.amazon.coral.service.MalformedHttpRequestException;

/**
 * This represents a parsed "Accept-Encoding" header
 * that specifies the compressions encodings that the
 * http client can accept.
 *
 */
class Encoding {
    private final String name;
    private final String lowerCaseName;
    private final float quality;
    private final int position;

    private Integer cachedHashCode = null;

    /**
     * Constructor for the Encoding
     * @param encoding the complete string representing the encoding handled by this object
     * @param position the position within the parent header
     * @throws IllegalArgumentException if the encoding is null or the position is negative
     */
    public Encoding(final String encoding, final int position) {

        // A null encoding or a negative position is rejected before any parsing, so every
        // constructed instance has a non-null name.
        if(null == encoding || position < 0) {
            throw new IllegalArgumentException();
        }

        // Only the first two segments are read. For example, "gzip;q=0.5" gives name "gzip" and
        // quality 0.5, and any segments after the second are ignored.
        final String[] parts = encoding.split(";");

        if(parts.length > 1) {
            this.name = parts[0].trim();
            this.lowerCaseName = name.toLowerCase();

            final String[] qualityParts = parts[1].split("=");

            // A parameter without "=" (for example "gzip;q") falls back to the default quality of
            // 1.0.
            if(qualityParts.length < 2) {
                this.quality = 1.0f;
            } else {
                try {
                    // A value that is not a number is reported as a malformed request instead of
                    // an IllegalArgumentException.
                    this.quality = Float.parseFloat(qualityParts[1]);
                } catch(final NumberFormatException ex) {
                    throw new MalformedHttpRequestException("Invalid encoding", ex);
                }
            }
        } else {
            this.name = parts[0].trim();
            this.lowerCaseName = name.toLowerCase();
            this.quality = 1.0f;
        }

        this.position = position;
    }

    /**
     * return true if obj represents the same encoding
     * @param obj encoding to check for equality
     * @return true if the encodings are equal
     */
    public boolean equals(final Object obj) {

        if(null == obj || !(obj instanceof Encoding)) {
            return false;
        }

        final Encoding other = (Encoding)obj;

        // Names match without regard to case, and position takes no part in equality.
        return other.name.equalsIgnoreCase(this.name) && other.quality == this.quality;
    }


    /**
     * returns the encoding's name in lower case.
     * @return the encoding's name in lower case.
     */
    public String getLowerCaseName() {
        return lowerCaseName;
    }

    /**
     * returns the encoding's name
     * @return the encoding's name
     */
    public String getName() {
        return this.name;
    }

    /**
     * returns the position of this encoding within the parent header
     * @return the position of this encoding within the parent header
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * returns the quality (weight) this encoding holds within the parent header.
     * @return the quality (weight) this encoding holds within the parent header.
     */
    public float getQuality() {
        return this.quality;
    }

    /**
     * @return hashcode for this object, which is derived from the case-folded name and the quality fields
     */
    public int hashCode() {

        if(null != cachedHashCode) {
            return cachedHashCode;
        }

        // Each name character is case-folded the same way equalsIgnoreCase compares it, and
        // position is left out, so encodings that are equal share a hash code.
        int h = 17;
        for(int i = 0; i < this.name.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.name.charAt(i)));
        }
        cachedHashCode = 31 * h + (this.quality == 0.0f ? 0 : Float.floatToIntBits(this.quality));

        return cachedHashCode;
    }
}
