package com.amazon.coral.service.http;

import java.util.Comparator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

class CompressionSelectionHelper {

    private static final Logger log = LogManager.getLogger(CompressionSelectionHelper.class);
    private static final EncodingPrecedenceComparator encodingPrecedenceComparator = new EncodingPrecedenceComparator();

    public CompressionSelectionHelper() {
    }

    /**
     * Given a specification of acceptable encodings
     * select the encoding from the provided list that has
     * the highest priority.
     *
     * @param encodings the list of encodings to choose from.
     * @return The Encoding that should be selected.
     */
    public static Encoding selectEncoding(List<Encoding> encodings) {
        if ((encodings == null) || (encodings.size() == 0)) {

            return null;
        }
        Encoding candidate = null;
        for (Encoding content : encodings) {
            // if this encoding is not in the list of encodings the server can do,
            // then skip it.
            if (!ContentCoding.isSupported(content)) {

                continue;
            }
            // keep the supported encoding with the highest precedence
            if ((candidate == null) || 
                    (encodingPrecedenceComparator.compare(candidate, content) > 0)) {
                candidate = content;
            }
        }
        // if we had none that worked, then none.
        if (candidate == null) {

            return null;
        }
        // if the candidate is best, but has zero, then none.
        if (candidate.getQuality() == 0f) {
            if(log.isDebugEnabled()) {
                log.debug("The selected encoding: \"" + candidate.getName() +  "\" has a quality factor of 0");
            }

            return null;
        }
        // If this is *, then none.
        String name = candidate.getName();
        if ("*".equals(name)) {
            return null;
        }
        return candidate;
    }


    public static class EncodingPrecedenceComparator implements Comparator<Encoding> {

        /**
         * used to ascertain for two encodings which should have priority over 
         * the other.
         *
         * Encodings with higher quality values take priority over Encodings
         * with lower values.  If the quality is the same, then whichever is 
         * set to a lower index in the provided list takes priority.
         *
         * @return  0, ae1 has the same priority as ae2
         *        < 0, ae1 has priority over ae2
         *        > 0, ae2 has priority over ae1
         */
        @Override
        public int compare(Encoding ae1, Encoding ae2) {
            if ((ae1 == null) && (ae2 != null)) {
                return -1;
            } else if ((ae1 != null) && (ae2 == null)) {

                return 1;
            } else if (ae1 == ae2) {

                return 0;
            }
            // we have two valid entry, 
            // take the higher precedence
            float q1 = ae1.getQuality();
            float q2 = ae2.getQuality();
            if (q1 == q2) {
                int p1 = ae1.getPosition();
                int p2 = ae2.getPosition();
                if (p1 < p2) {

                    return -1;
                } else {

                    return 1;
                }
            } else if (q1 < q2) {
                return 1;
            } else if (q1 == q2) {
                return 0;
            }
            return -1;

        }

    }


}
