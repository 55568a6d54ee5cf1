package com.amazon.coral.transmute;

import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;

import java.util.ArrayList;

/**
 * A {@link FieldNamingStrategy} that works for Coral-native dialects of JSON and other dialects
 */
public class NativeCoralTranslator implements FieldNamingStrategy {
    /**
     * The key in a structure serialized in JSON used to record the type
     */
    private static final String TYPE_FIELD = "__type";

    /**
     * Given a model id, returns the assembly component of that id, up to and including the first '#'.
     */
    static private String getAssembly(String modelId) {
        // Example: "com.foo#Bar" gives "com.foo#", the '#' included. An id with no '#' is
        // rejected.
        if (modelId == null) {
            return null;
        }
        for (int i = 0; i < modelId.length(); i++) {
            if (modelId.charAt(i) == '#') {
                return modelId.substring(0, i + 1);
            }
        }
        throw new IllegalArgumentException("Could not determine assembly for id \"" + modelId + "\"");
    }

    @Override
    public boolean emitTypeField(Transmuter.Context context, StructureModel structureModel, StructureModel beginModel) {
        // The type field is omitted only if the structure to be serialized is in the same assembly as the enclosing
        // structure and has the same model id as the structure that serialization started with.
        @SuppressWarnings("unchecked")
        ArrayList<String> assemblyIds = (ArrayList<String>)context.getAttachment();
        // onStructureBegin must have run first to create the shared list.
        if (assemblyIds == null) {
            throw new IllegalStateException("Null assembly stack");
        }
        // Index 0 is the current structure's assembly and index 1 is the enclosing one's. With
        // fewer than two entries the structure is outermost, so the type field is always written.
        if (assemblyIds.size() < 2) {
            return true;
        }

        if (assemblyIds.get(1).equals(assemblyIds.get(0))) {
            // Omitted only when the structure is in the same assembly as its enclosing structure
            // and has the same id as the structure serialization began with.
            return !structureModel.getId().equals(beginModel.getId());
        }
        return true;
    }

    @Override
    public String getMemberField(ModelIndex modelIndex, ReferenceModel rm) {
        // Uses the reference's name verbatim, with no mapping.
        return rm.getId().getName();
    }

    @Override
    public ReferenceModel getMemberModel(ModelIndex index, StructureModel structureModel, String key) {
        return structureModel.getMemberModel(key);
    }

    @Override
    public StructureModel getModel(ModelIndex modelIndex, String type) {
        return (StructureModel)modelIndex.getModel(Model.Id.makeId(type));
    }

    @Override
    public String getType(ModelIndex modelIndex, StructureModel model) {
        // For an id with namespace "com.foo#" and name "Bar" this gives "com.foo#Bar".
        return model.getId().getNamespace() + model.getId().getName();
    }

    @Override
    public String getTypeField(ModelIndex modelIndex, StructureModel model) {
        // Never null, so this strategy always has a type field to offer.
        return TYPE_FIELD;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStructureBegin(Transmuter.Context context, StructureModel model) {
        ArrayList<String> assemblyIds = (ArrayList<String>)context.getAttachment();
        // The list lives in the traversal-wide context attachment, so nested structures share one
        // stack.
        if (assemblyIds == null) {
            assemblyIds = new ArrayList<String>();
            context.setAttachment(assemblyIds);
        }
        // Pushes onto the front, which keeps index 0 as the innermost structure.
        assemblyIds.add(0, getAssembly(model.getId().toString()));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStructureEnd(Transmuter.Context context) {
        ArrayList<String> assemblyIds = (ArrayList<String>)context.getAttachment();
        if (assemblyIds == null) {
            throw new IllegalStateException("Empty assembly stack");
        }
        // Must be paired with onStructureBegin; on an empty list this throws
        // IndexOutOfBoundsException.
        assemblyIds.remove(0);
    }
}
