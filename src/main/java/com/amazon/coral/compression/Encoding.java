package com.amazon.coral.compression;

/**
 * An immutable encoding object that indicates the preferred implementation and
 * the relative quality of that implementation vs. other implementations.
 * 
 */
public class Encoding
{
	
    private final String name;
    private final float quality;
    private final int position;

    /**
     * Basic constructor that sets the name and quality (attempting to find it
     * if it exists).
     * 
	 * @param value the string to parse into the data elements.
	 * @param position the position of the encoding relative to other Encoding objects:
	 *  provides a tie-breaker when with two encodings with equivalent quality.
     */
    public Encoding(final String value, final int position)
    {
        // position must be non-negative; it breaks ties between equal qualities.
        if (value == null || position < 0) {
            throw new IllegalArgumentException();
        }
        // Parses "name;q=value": "gzip;q=0.8" gives name "gzip" and quality 0.8. Only the first
        // parameter is read.
        final String[] nameQualityPairs = value.split(";");
        if (nameQualityPairs.length > 1) {
        	this.name = nameQualityPairs[0].trim();
        	final String[] qualityParameters = nameQualityPairs[1].split("=");
        	// A parameter without '=', as in "gzip;q", keeps the default quality of 1.
        	if (qualityParameters.length < 2) {
        		// Without a quality value, default to 1.
        		this.quality = 1;
        	} else {
        		// Throws NumberFormatException if the value is not a number.
        		this.quality = Float.parseFloat(qualityParameters[1]);
        	}
        } else {
    		this.name = nameQualityPairs[0].trim();
    		this.quality = 1; // default for this encoding in the absence of a quality factor.
        }
        this.position = position;
    }

    /**
     * Test for equality based on name and quality.
     * 
     * @param o
     *            the Encoding object to be tested.
     * @return boolean <code>true</code> if the encodings are equal.
     */
    @Override
    public boolean equals(final Object o)
    {
        // Ignores position and compares names case-insensitively.
        if (o == null || !(o instanceof Encoding)) {
            return false;
        } else {
            final Encoding encoding = (Encoding) o;
            return (encoding.name.equalsIgnoreCase(this.name)) && (encoding.quality == this.quality);
        }
    }

    /**
     * Returns the name of the encoding.
     * 
     * @return <code>String</code> the name of the encoding.
     */
    public String getName()
    {
        return this.name;
    }
    
    /**
     * @return The position of the item in the list of encodings.
     */
    public int getPosition()
    {
    	return this.position;
    }

    /**
     * Returns the quality of the encoding.
     * 
     * @return <code>float</code> the preference for this quality as a value of 0 to 1.
     */
    public float getQuality()
    {
        return this.quality;
    }

    /**
     * Returns a hashcode for this object.
     * 
     * @return <code>int</code> hashcode.
     */
    @Override
    public int hashCode()
    {
        int nameHash = 0;
        for (final char c : this.name.toCharArray()) {
            nameHash = 31 * nameHash + Character.toLowerCase(Character.toUpperCase(c));
        }
        return 17 * nameHash + (this.quality == 0 ? 0 : Float.floatToIntBits(this.quality));
    }
}
