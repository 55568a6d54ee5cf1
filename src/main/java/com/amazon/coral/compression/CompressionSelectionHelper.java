package com.amazon.coral.compression;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Selects the preferred {@link Encoding} from a list by quality and position.
 */
class CompressionSelectionHelper
{
    /**
     * The comparator has no state, so one instance serves every sort.
     */
    private static final EncodingPrecedenceComparator encodingPrecedenceComparator = new EncodingPrecedenceComparator();

    public CompressionSelectionHelper() 
    {
    }
    
    /**
     * Finds which {@link Encoding} is preferred according to the given encodings and their position in the
     * list.
     * 
     * @param headers
     *            the list of <code>Encoding</code> objects; it is sorted in place.
     * @return the selected encoding or null if none is selected.
     */
    public static Encoding selectEncoding(List<Encoding> headers) {
        if ((headers != null) && (headers.size() != 0)) {
            // Sorts the caller's list in place. Afterwards index 0 holds the highest quality, with
            // the earliest position winning ties.
            Collections.sort(headers, encodingPrecedenceComparator);
            Encoding encoding = headers.get(0);
            // A top quality of 0 means every entry has quality 0, so nothing is acceptable.
            if (encoding.getQuality() == 0) {
                return null;
            } else if ("*".equals(encoding.getName())) {
                return null;
            } else {
                return encoding;
            }
        }
        return null;
    }

    /**
     * Implementation of {@link Comparator} that compares instances of {@link Encoding}.
     */
    public static class EncodingPrecedenceComparator implements Comparator<Encoding>, Serializable {
        
        /**
         * Compares the parameters by quality, then by position.
         * 
         * @param o1
         *            the left hand side of the comparison.
         * @param o2
         *            the right hand side of the comparison.
         * @return a negative value if the first value comes first, 0 if both are the same object, a positive value
         *         otherwise.
         */
        @Override
        public int compare(final Encoding o1, final Encoding o2)
        {
            // Nulls sort before non-null entries.
            if ((o1 == null) && (o2 != null))
            {
                return -1;
            } 
            else if ((o1 != null) && (o2 == null))
            {
                return 1;
            } 
            else if (o1 == o2)
            {
                return 0;
            } 
            else {
                final float q1 = o1.getQuality();
                final float q2 = o2.getQuality();
                // Example: "gzip;q=0.5" at position 0 and "deflate;q=0.5" at position 1 put gzip
                // first.
                if (q1 == q2) {
                    // Equal quality: the earlier position comes first.
                    if (o1.getPosition() < o2.getPosition()) {
                        return -1;
                    } else {
                        return  1;
                    }
                } else {
                    // Sort by descending order of priority.
                    return Float.compare(q2, q1);
                }
            }
        }
    }
}
