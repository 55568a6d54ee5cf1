/*
 * Builds the serializer table that writes Java objects as JSON text for the JSON RPC protocol, and
 * passes it to AbstractTransmuter with the cached traits view of the model. Scalar and container
 * kinds use the same serializers as ObjectToJsonTransmuter. The differences are in structures and
 * envelopes, which are given a NativeCoralTranslator here, and in the polymorphism strategy, which
 * is fixed at FullSupport rather than passed in.
 */
package com.amazon.coral.transmute.json;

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
import com.amazon.coral.model.JavaTraitsIndex;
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
import com.amazon.coral.transmute.NativeCoralTranslator;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.Serializer;

import java.util.HashMap;

/**
 * Serializes objects to JSON for the Json RPC protocol.
 *
 */
public class ObjectToRpcTransmuter extends AbstractTransmuter {

    /**
     * Constructor
     *
     * @param model The model to use when serializing the objects.
     */
    public ObjectToRpcTransmuter(ModelIndex model) {
        // The double-brace HashMap fills itself in its instance initializer, so the whole table
        // exists before the superclass constructor receives it. A second put for the same model
        // class would replace the first.
        super(JavaTraitsIndex.getCachedIndex(model), new HashMap<Class<? extends Model>, Serializer>() {{

            ObjectBooleanToJson booleanSerializer = new ObjectBooleanToJson();
            put(BooleanModel.class, booleanSerializer);

            ObjectByteToJson byteSerializer = new ObjectByteToJson();
            put(ByteModel.class, byteSerializer);

            ObjectBlobToJson blobSerializer = new ObjectBlobToJson();
            put(BlobModel.class, blobSerializer);

            ObjectDateToJson dateSerializer = new ObjectDateToJson();
            put(TimestampModel.class, dateSerializer);

            ObjectCharacterToJson characterSerializer = new ObjectCharacterToJson();
            put(CharacterModel.class, characterSerializer);

            ObjectStringToJson stringSerializer = new ObjectStringToJson();
            put(StringModel.class, stringSerializer);

            // Big decimals and big integers share ObjectNumberToJson with the primitive numeric
            // kinds. All seven numeric models are therefore written by the same serializer class,
            // each through its own instance.
            ObjectNumberToJson bigDecimalSerializer = new ObjectNumberToJson();
            put(BigDecimalModel.class, bigDecimalSerializer);

            ObjectNumberToJson bigIntegerSerializer = new ObjectNumberToJson();
            put(BigIntegerModel.class, bigIntegerSerializer);

            ObjectNumberToJson doubleSerializer = new ObjectNumberToJson();
            put(DoubleModel.class, doubleSerializer);

            ObjectNumberToJson floatSerializer = new ObjectNumberToJson();
            put(FloatModel.class, floatSerializer);

            ObjectNumberToJson integerSerializer = new ObjectNumberToJson();
            put(IntegerModel.class, integerSerializer);

            ObjectNumberToJson longSerializer = new ObjectNumberToJson();
            put(LongModel.class, longSerializer);

            ObjectNumberToJson shortSerializer = new ObjectNumberToJson();
            put(ShortModel.class, shortSerializer);

            ObjectListToJson listSerializer = new ObjectListToJson();
            put(ListModel.class, listSerializer);

            ObjectMapToJson mapSerializer = new ObjectMapToJson();
            put(MapModel.class, mapSerializer);

            // Structures and envelopes each construct their own NativeCoralTranslator; this
            // pairing is what separates this table from the plain JSON one.
            ObjectStructureToJson structureSerializer = new ObjectStructureToJson(PolymorphismStrategy.FullSupport,
                    new NativeCoralTranslator());
            put(StructureModel.class, structureSerializer);

            ObjectEnvelopeToJson envelopeSerializer = new ObjectEnvelopeToJson(new NativeCoralTranslator());
            put(EnvelopeModel.class, envelopeSerializer);

        }});
    }
}
