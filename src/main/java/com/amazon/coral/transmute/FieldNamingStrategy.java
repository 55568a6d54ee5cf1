package com.amazon.coral.transmute;

import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ReferenceModel;
import com.amazon.coral.model.StructureModel;

/**
 * Provides naming strategies for types and fields of JSON and other dialects.
 */
public interface FieldNamingStrategy {
    /**
     * Decides whether the type field should be emitted at all.
     * 
     * @param context the transmutation context
     * @param structureModel the model to be serialized
     * @param beginModel the model that serialization started with
     * @return true if the type field should be emitted, false otherwise
     */
    public boolean emitTypeField(Transmuter.Context context, StructureModel structureModel,
                              StructureModel beginModel);

    /**
     * Maps a ReferenceModel to a member name to be used when serializing the member. Sometimes ReferenceModels will
     * contain member names that cannot be used verbatim in the dialect. Such member names must be mapped somehow.
     * 
     * @param modelIndex the index to be used to resolve the reference model
     * @param reference the model to return the member name for
     * @return the member name to use
     */
    public String getMemberField(ModelIndex modelIndex, ReferenceModel reference);

    /**
     * Fetches the model a member should be serialized as.
     * 
     * @param modelIndex the index to be used to resolve the model
     * @param structureModel the structure model of the structure whose member is to be serialized
     * @param member the name of member to be serialized
     * @return the resolved model
     */
    public ReferenceModel getMemberModel(ModelIndex modelIndex, StructureModel structureModel,
                                         String member);

    /**
     * Gets a model from a given model id.
     * 
     * @param modelIndex the index to be used to resolve the model
     * @param modelId the name of model to be resolved
     * @return the resolved model
     */
    public StructureModel getModel(ModelIndex modelIndex, String modelId);

    /**
     * Gets the type name of a model as it is to be serialized.
     * 
     * @param modelIndex the index to be used to resolve the model
     * @param model the structure model to be serialized
     * @return the name as it is to be serialized
     */
    public String getType(ModelIndex modelIndex, StructureModel model);

    /**
     * Gets the field name the type should be serialized as. Not all dialects will have a type field so this may return
     * null.
     * 
     * @param modelIndex the index to be used to resolve the model
     * @param model the structure model to be serialized
     * @return the field name to use if a type field is to be emitted, null if no type field is needed
     */
    public String getTypeField(ModelIndex modelIndex, StructureModel model);

    /**
     * Callback method that is invoked when a structure is about to be serialized using the specified field naming
     * strategy. The field naming strategy can use this callback to do stateful manipulation prior to querying its
     * interface methods.
     * <p/>
     * A context attachment is available that can be used to record state information.
     * 
     * @param context the transmutation context
     * @param model the model about to be serialized
     */
    public void onStructureBegin(Transmuter.Context context, StructureModel model);

    /**
     * Callback method that is invoked when a structure has been serialized using the specified field naming strategy.
     * 
     * @param context the transmutation context
     */
    public void onStructureEnd(Transmuter.Context context);
}
