/*
 * Describes a Java class as a structure model with no members. Its identifier is the class name
 * placed in the NAMESPACE namespace, it has no parent, it reports itself as concrete, and its
 * mutators leave it unchanged.
 */
package com.amazon.coral.envelope;

import com.amazon.coral.model.JavaTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelVisitor;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.Traits;
import com.amazon.coral.model.basic.BasicStructureModel;

import java.util.Collections;

/**
 * A translation model.
 */
class TranslationModel extends BasicStructureModel {

    static final String NAMESPACE = "__coral#";

    private final Model.Id id;

    private final Class<?> translationClass;

    /**
     * Constructor.
     *
     * @param translationClass The translation class.
     */
    public TranslationModel(final Class<?> translationClass) {
        super();
        if (translationClass == null) {
            throw new IllegalArgumentException();
        }
        this.translationClass = translationClass;
        id = new Model.Id(translationClass.getName(), NAMESPACE);
        // super.setTraits is called directly because this class's own setTraits discards its
        // argument, so the traits set here stay fixed.
        super.setTraits(new JavaTraits(translationClass.getName()));
    }

    public void accept(final ModelVisitor visitor) {
    }

    public Model.Id getId() {
        return id;
    }

    public ReferenceModel getMemberModel(final CharSequence name) {
        // Returns null for any name, since the model has no members.
        return null;
    }

    public Iterable<CharSequence> getMemberNames() {
        return Collections.<CharSequence>emptyList();
    }

    public Model.Id getParent() {
        return Model.Id.NONE;
    }

    /**
     * Gets the translation class.
     *
     * @return The translation class.
     */
    public Class<?> getTranslationClass() {
        return translationClass;
    }

    public boolean isConcrete() {
        return true;
    }

    /**
     * Returns true whatever is passed, and isConcrete keeps returning true.
     */
    public boolean setConcrete(final boolean concrete) {
        // cannot be abstract
        return true;
    }

    public void setMemberModel(final CharSequence name, final ReferenceModel model) {
    }

    /**
     * Ignores the given traits and returns null, keeping the JavaTraits set in the constructor.
     */
    public <TRAITS extends Traits> TRAITS setTraits(final TRAITS traits) {
        return null;
    }

}
