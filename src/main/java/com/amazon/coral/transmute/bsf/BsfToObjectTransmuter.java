/*
 * Builds a transmuter from BSF data to Java objects by giving AbstractTransmuter a model index and
 * one serializer per model kind. The index is wrapped in a BsfTraitsIndex, which the structure
 * serializer casts the context's index to. Lists, maps and structures push member models during
 * traversal, so their scalars reach the serializer registered for that model class.
 */
package com.amazon.coral.transmute.bsf;

import com.amazon.coral.model.BigDecimalModel;
import com.amazon.coral.model.BigIntegerModel;
import com.amazon.coral.model.BlobModel;
import com.amazon.coral.model.BooleanModel;
import com.amazon.coral.model.BsfTraitsIndex;
import com.amazon.coral.model.ByteModel;
import com.amazon.coral.model.CharacterModel;
import com.amazon.coral.model.DoubleModel;
import com.amazon.coral.model.EnvelopeModel;
import com.amazon.coral.model.FloatModel;
import com.amazon.coral.model.IntegerModel;
import com.amazon.coral.model.ListModel;
import com.amazon.coral.model.LongModel;
import com.amazon.coral.model.MapModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.model.ModelIndex;
import com.amazon.coral.model.ShortModel;
import com.amazon.coral.model.StringModel;
import com.amazon.coral.model.StructureModel;
import com.amazon.coral.model.TimestampModel;
import com.amazon.coral.transmute.AbstractTransmuter;
import com.amazon.coral.transmute.Serializer;

import java.util.HashMap;

/**
 * Transmutes arbitrary BSF data to an arbitrary object graph.
 */
public class BsfToObjectTransmuter extends AbstractTransmuter {

    public BsfToObjectTransmuter(final ModelIndex index) {
        // The double-brace block fills an anonymous HashMap subclass with one instance per model
        // class; that instance serves every value of that kind. The shown serializers keep no
        // instance fields, so sharing leaves no state between values.
        super(new BsfTraitsIndex(index), new HashMap<Class<? extends Model>, Serializer>() {
            {
                put(BooleanModel.class, new BsfBooleanToObject());
                put(ByteModel.class, new BsfByteToObject());
                put(BlobModel.class, new BsfBlobToObject());
                put(TimestampModel.class, new BsfDateToObject());
                put(CharacterModel.class, new BsfCharacterToObject());
                put(DoubleModel.class, new BsfDoubleToObject());
                put(FloatModel.class, new BsfFloatToObject());
                put(IntegerModel.class, new BsfIntegerToObject());
                put(LongModel.class, new BsfLongToObject());
                put(ShortModel.class, new BsfShortToObject());
                put(StringModel.class, new BsfStringToObject());
                put(BigIntegerModel.class, new BsfBigIntegerToObject());
                put(BigDecimalModel.class, new BsfBigDecimalToObject());
                put(ListModel.class, new BsfListToObject());
                put(MapModel.class, new BsfMapToObject());
                // BsfStructureToObject and its states call getModelIndex and cast the result to
                // BsfTraitsIndex, which holds only because the index is wrapped above.
                put(StructureModel.class, new BsfStructureToObject());
                put(EnvelopeModel.class, new BsfEnvelopeToObject());
            }
        });
    }
}
