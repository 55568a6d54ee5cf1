package com.amazon.coral.transmute.json;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.SensitiveTraits;
import com.amazon.coral.transmute.ClassLookupHelper;
import com.amazon.coral.transmute.Transmuter;

/**
 * Utility methods.
 */
abstract class Helper extends ClassLookupHelper {

    static final String DEFAULT_TYPE_FIELD = "__type";

    static final String REDACTED_FIELD_VALUE = "<**-redacted-**>";

    public Helper() {
    }

    /**
     * Determines whether the current model is tagged with {@link SensitiveTraits}.
     *
     * @param context Current transmuter context.
     * @return True if the given model is sensitive, else false.
     */
    public static final boolean isSensitive(Transmuter.Context context) {
        // Any non-null SensitiveTraits on the current model counts as sensitive; the trait's
        // contents are never inspected. The lookup uses the base Model type, so it works for every
        // model kind.
        return context.getModel(Model.class).getTraits(SensitiveTraits.class) != null;
    }

}
