package com.amazon.coral.envelope;

import com.amazon.coral.model.Model;

/**
 * A translation.
 * <p>
 * Wraps a {@link TranslationModel translation model} for a translation class.
 * </p>
 */
class Translation {

    private final TranslationModel model;

    /**
     * Constructor.
     *
     * @param translationClass The translation class.
     */
    public Translation(final Class<?> translationClass) {
        super();
        if (translationClass == null) {
            throw new IllegalArgumentException();
        }
        model = new TranslationModel(translationClass);
    }

    /**
     * Gets the translation class.
     *
     * @return The translation class.
     */
    public Class<?> getTranslationClass() {
        return model.getTranslationClass();
    }

    /**
     * Gets the translation model.
     *
     * @return The translation model.
     */
    public Model getTranslationModel() {
        return model;
    }

    @Override
    public String toString() {
        return model.toString();
    }

}
