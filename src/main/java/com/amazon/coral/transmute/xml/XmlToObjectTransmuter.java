/*
 * Turns XML-derived events into Java object events by giving the base transmuter one serializer
 * per model class, then starting every run from a SeedModel that wraps the requested model. The
 * two constructors differ only in the strategy, and the single-argument form uses
 * XmlStrategy.SIMPLE. One strategy instance is shared by the seed, list, map, structure and
 * envelope handlers, while the scalar handlers take none. transmute requires a non-null model.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.model.BigDecimalModel;
import com.amazon.coral.model.BigIntegerModel;
import com.amazon.coral.model.BlobModel;
import com.amazon.coral.model.BooleanModel;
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
import com.amazon.coral.model.XmlTraitsIndex;
import com.amazon.coral.transmute.AbstractTransmuter;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

import java.util.HashMap;

/**
 * Maps an XML document to an object structure. The class of the resulting object is determined via JavaTraits
 * attached to the corresponding Type(s).
 * 
 */
public class XmlToObjectTransmuter extends AbstractTransmuter {

    /**
     * Constructs a new instance for deserializing data types.
     * 
     * @param index the model index
     */
    public XmlToObjectTransmuter(final ModelIndex index) {
        this(index, XmlStrategy.SIMPLE);
    }

    /**
     * Constructs a new instance for deserializing data types.
     * 
     * @param index the model index
     * @param strategy the strategy applied during serialization
     */
    public XmlToObjectTransmuter(final ModelIndex index, final XmlStrategy strategy) {
        // The index is passed through XmlTraitsIndex.getCachedIndex because handlers such as
        // XmlStructureToObject cast context.getModelIndex() to XmlTraitsIndex. The map is filled
        // by an instance initializer of an anonymous HashMap subclass and is keyed by model class.
        super(XmlTraitsIndex.getCachedIndex(index), new HashMap<Class<? extends Model>, Serializer>() {
            {
                // The SeedModel entry is where each run begins, since transmute wraps every
                // requested model in a SeedModel before delegating.
                put(SeedModel.class, new XmlSeedToObject(strategy));
                put(ByteModel.class, new XsdByteToObject());
                put(BlobModel.class, new XsdBlobToObject());
                put(BooleanModel.class, new XsdBooleanToObject());
                put(CharacterModel.class, new XsdCharacterToObject());
                put(DoubleModel.class, new XsdDoubleToObject());
                put(FloatModel.class, new XsdFloatToObject());
                // IntegerModel values are parsed by XsdDecimalToObject with Integer.parseInt, so
                // they come out as Integer.
                put(IntegerModel.class, new XsdDecimalToObject()); // using decimal for integer is correct
                put(LongModel.class, new XsdLongToObject());
                put(ShortModel.class, new XsdShortToObject());
                put(StringModel.class, new XsdStringToObject());
                put(TimestampModel.class, new XsdTimestampToObject());
                put(BigIntegerModel.class, new XsdBigIntegerToObject());
                put(BigDecimalModel.class, new XsdBigDecimalToObject());
                put(ListModel.class, new XmlListToObject(strategy));
                put(MapModel.class, new XmlMapToObject(strategy));
                put(StructureModel.class, new XmlStructureToObject(strategy));
                put(EnvelopeModel.class, new XmlEnvelopeToObject(strategy));
            }
        });
    }

    @Override
    public void transmute(final Model model, final Value value, final ValueVisitor visitor)
            throws SerializationException {
        // A null model is rejected here, before it could be wrapped in a SeedModel.
        if (model == null) {
            throw new IllegalArgumentException();
        }

        // Wrapping the model means the first events go to XmlSeedToObject, not to the handler for
        // the model's own type.
        super.transmute(new SeedModel(model), value, visitor);
    }
}
