package com.amazon.coral.client;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.reflect.DetectedModelIndexFactory;

public final class ModelIndexes {

    /**
     * Creates a model index from the detected models.
     *
     * @return The new model index.
     */
    public static ModelIndex createModelIndex() {
        // A new index is built on every call; nothing is cached.
        return new DetectedModelIndexFactory().newModelIndex();
    }

    public static String appendModel(final String str, final Model inModel) {
        // A null model is appended as "null", while a null str throws NullPointerException.
        return new StringBuilder(str).append(inModel).toString();
    }
  
}
