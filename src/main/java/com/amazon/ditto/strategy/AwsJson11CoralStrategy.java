/*
 * Wraps another type-naming strategy so that a class is described by one key made from the service
 * name and the delegate's short name, and resolves such one-element keys back to a class through
 * the model index. Descriptions with any other number of elements are resolved by the delegate.
 */
package com.amazon.ditto.strategy;

import app.text.StringUtils;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.json.util.JsonAssemblyMapper;
import com.amazon.coral.model.JavaTraitsIndex;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.ditto.TypeContext;
import com.amazon.ditto.intern.InternTable;
import com.amazon.ditto.util.Constant;

public class AwsJson11CoralStrategy implements Strategy {
    private final JavaTraitsIndex index;
    private final String service;
    private final CoralStrategy delegate;
    private final JsonAssemblyMapper mapper;

    public AwsJson11CoralStrategy(JavaTraitsIndex index, CoralStrategy delegate, String service) {
        this.index = index;
        this.service = service;
        this.delegate = delegate;
        this.mapper = new JsonAssemblyMapper(index);
    }

    @Override
    public Constant[] getClassDescription(Class<?> type, InternTable targetPool) {
        Constant[] delegateDescription = this.delegate.getClassDescription(type, targetPool);

        // Uses only element 1 of the delegate's description, so the delegate must return at least
        // two constants; the result always has exactly one element.
        return new Constant[] {
                new Constant(targetPool, JsonAssemblyMapper.generateKey(this.service, delegateDescription[1].getString()))
        };
    }

    @Override
    public TypeContext.Builder getTypeContextBuilder(Class<?> type, InternTable targetPool) {
        return this.delegate.getTypeContextBuilder(type, targetPool);
    }

    @Override
    public Class<?> resolveClass(Constant... elements) {
        // A one-element description is taken to be a key built here, so only other lengths are
        // passed to the delegate.
        if (elements.length != 1) {
            return this.delegate.resolveClass(elements);
        }

        String shortname = null;
        Model model;
        try {
            shortname = JsonAssemblyMapper.extractShortName(elements[0].getString());
            model = this.index.getModel(Model.Id.makeId(this.mapper.findModelId(this.service, shortname)));

            // Fall back to a lookup without the service name.
            if (model == null) {
                // A model missing under the service-qualified id is looked up again with a null
                // service, so a name without the service prefix can still resolve.
                model = this.index.getModel(Model.Id.makeId(this.mapper.findModelId(null, shortname)));
            }
        } catch (Exception e) {
            // Any lookup failure becomes a format error; shortname is still null in the message if
            // extracting the name is what threw.
            throw new ValueFormatException(StringUtils.concat("No structure definition found for ", shortname));
        }
        if (model == null) {
            throw new ValueFormatException(StringUtils.concat("No structure definition found for ", shortname));
        }
        if (!(model instanceof StructureModel)) {
            throw new IllegalStateException(ModelIndexes.appendModel("expected structure model, got ", model));
        }
        Class<?> cls = this.index.getClassForModel((StructureModel) model);
        if (cls == null) {
            throw new IllegalStateException(ModelIndexes.appendModel("no class for ", model));
        }
        return cls;
    }
}
