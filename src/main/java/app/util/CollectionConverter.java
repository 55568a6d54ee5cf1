package app.util;

import java.util.ArrayList;
import java.util.List;

/**
     * Generic utility that converts an entire list of one type of element into
     * a list of another type of elements. The converter must implement the generic
     * Converter interface, with the source type (TIn) and destination type (TOut) specified
     */
public final class CollectionConverter {

        /** Interface defining contract for per-element conversion in an collection. */
        public static interface Converter<TIn, TOut> {
            TOut convert(TIn from);
        }

        /** Converts every element with the converter; returns null for a null list. */
        public static <TIn, TOut, TCollection extends List<TIn>> ArrayList<TOut> convertAll(
                final TCollection from, final Converter<TIn, TOut> converter) {
            // A null list gives null, not an empty list, so callers must check for null.
            ArrayList<TOut> result = null;
            if (from != null) {
                // Presized to the source size.
                result = new ArrayList<TOut>(from.size());
                for (TIn fromElem : from) {
                    // Output keeps source order with exactly one entry per input, including null
                    // elements and null results.
                    result.add(converter.convert(fromElem));
                }
            }
            return result;
        }

}
