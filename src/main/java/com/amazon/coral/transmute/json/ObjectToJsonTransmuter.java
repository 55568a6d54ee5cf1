/*
 * Builds the serializer table that turns Java objects into JSON text for the plain JSON protocol,
 * and passes it to AbstractTransmuter with the cached traits view of the model. Each model kind
 * gets its own serializer instance. All seven numeric kinds use ObjectNumberToJson, while
 * booleans, bytes, blobs, timestamps, characters and strings have type-specific serializers.
 * Unlike the RPC transmuters, structures and envelopes are built without a NativeCoralTranslator,
 * and the caller chooses the structure serializer's polymorphism strategy.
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
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.Serializer;

import java.util.HashMap;

/**
 * Serializes Java objects to Json for the Json protocol.
 */
public class ObjectToJsonTransmuter extends AbstractTransmuter {

    /**
     * Constructor
     *
     * @param model The model to use when serializing the objects.
     */
    public ObjectToJsonTransmuter (ModelIndex model) {
        // The one-argument form defaults to PolymorphismStrategy.FullSupport, so it builds the
        // same table as the two-argument form called with that value.
        this(model, PolymorphismStrategy.FullSupport);
    }

    /**
     * Constructor
     *
     * @param model The model to use when serializing the objects.
     * @param polymorphismStrategy The polymorphism strategy to be passed
     *                             to the serializer for structures.
     */
    public ObjectToJsonTransmuter (ModelIndex model,
            final PolymorphismStrategy polymorphismStrategy) {
        // The anonymous HashMap's instance initializer fills the table before it reaches super.
        // polymorphismStrategy is read from inside that initializer, which is why the parameter
        // has to be final or effectively final.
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

            // Seven separate ObjectNumberToJson instances are created, one per numeric model
            // class, even though all are built the same way.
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

            ObjectNumberToJson bigIntegerSerializer = new ObjectNumberToJson();
            put(BigIntegerModel.class, bigIntegerSerializer);

            ObjectNumberToJson bigDecimalSerializer = new ObjectNumberToJson();
            put(BigDecimalModel.class, bigDecimalSerializer);

            ObjectListToJson listSerializer = new ObjectListToJson();
            put(ListModel.class, listSerializer);

            ObjectMapToJson mapSerializer = new ObjectMapToJson();
            put(MapModel.class, mapSerializer);

            // Only the structure serializer receives polymorphismStrategy; no other entry in the
            // table depends on it.
            ObjectStructureToJson structureSerializer = new ObjectStructureToJson(polymorphismStrategy);
            put(StructureModel.class, structureSerializer);

            // Envelopes use the no-argument serializer, in step with the translator-free structure
            // serializer above.
            ObjectEnvelopeToJson envelopeSerializer = new ObjectEnvelopeToJson();
            put(EnvelopeModel.class, envelopeSerializer);

        }});
    }
}
