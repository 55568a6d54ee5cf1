/*
 * Supplies field names, member lookups and type names for structures from their JSON traits.
 * Member field names come from JsonNameTraits on member references, class names from JsonTraits,
 * and the type-field name from the JsonTypeFieldTraits of the root ancestor. Member and model
 * lookups cast the index to JsonTraitsIndex, so they need an index of that kind. The structure
 * begin and end hooks do nothing.
 */
package com.amazon.coral.transmute.json;

import com.amazon.coral.model.JsonNameTraits;
import com.amazon.coral.model.JsonTraits;
import com.amazon.coral.model.JsonTraitsIndex;
import com.amazon.coral.model.JsonTypeFieldTraits;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.transmute.FieldNamingStrategy;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;

class JsonTraitsTranslator implements FieldNamingStrategy
{
    public JsonTraitsTranslator()
    {
    }

    @Override
    public boolean emitTypeField(
        final Transmuter.Context context,
        final StructureModel model,
        final StructureModel type)
    {
        // A type field is emitted only when the declared model and the actual type have different
        // ids, for example a subtype value held in a member declared with its base type.
        return !model.getId().equals(type.getId());
    }

    @Override
    public String getMemberField(
        final ModelIndex modelIndex,
        final ReferenceModel referenceModel)
    {
        final JsonNameTraits jnt = referenceModel.getTraits(JsonNameTraits.class);
        return jnt.getName();
    }

    @Override
    public ReferenceModel getMemberModel(
        final ModelIndex modelIndex,
        final StructureModel parent,
        final String fieldName)
    {
        // The cast throws ClassCastException unless the index is a JsonTraitsIndex, such as the
        // one JsonToObjectTransmuter builds.
        return ((JsonTraitsIndex)modelIndex).getMemberModel(parent, fieldName);
    }

    @Override
    public StructureModel getModel(
        final ModelIndex index,
        final String name)
    {
        return ((JsonTraitsIndex)index).getModel(name);
    }

    @Override
    public String getType(
        final ModelIndex index,
        final StructureModel model)
    {
        final JsonTraits jt = model.getTraits(JsonTraits.class);
        // A structure without JsonTraits is reported as SerializationException rather than
        // yielding a null class name.
        if (jt == null) {
            throw new SerializationException("Expected JsonTraits");
        }
        return jt.getClassName();
    }

    @Override
    public String getTypeField(
        final ModelIndex index,
        StructureModel model)
    {
        // Climbs the parent ids until the parent is Model.Id.NONE, so every structure in a
        // hierarchy shares the root's type field name; for C extends B extends A the lookup reads
        // A's traits. Each parent is cast to StructureModel.
        while (!Model.Id.NONE.equals(model.getParent())) {
            final Model.Id pid = model.getParent();
            model = (StructureModel)index.getModel(pid);
        }

        final JsonTypeFieldTraits jtft = model.getTraits(JsonTypeFieldTraits.class);
        return jtft.getTypeField();
    }

    /**
     * Both structure hooks are deliberately empty; this strategy keeps no per-structure state.
     */
    @Override
    public void onStructureBegin(final Transmuter.Context context, final StructureModel model)
    {
    }

    @Override
    public void onStructureEnd(final Transmuter.Context context)
    {
    }
}
