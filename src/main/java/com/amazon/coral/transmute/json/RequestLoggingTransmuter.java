/*
 * Builds the serializer table used to write objects as JSON for request logging, and hands it to
 * AbstractTransmuter with the cached traits view of the model. Each scalar kind's ordinary JSON
 * serializer is wrapped in ObjectElementToRedactedJson. Lists, maps and structures are wrapped in
 * their own redacted counterparts around ObjectListToJson, ObjectMapToJson and
 * ObjectStructureToJson. The inner serializers match those of ObjectToRpcTransmuter, including
 * FullSupport polymorphism and a NativeCoralTranslator for structures.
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
 * Serializes objects to redacted Json for request logging.
 *
 */
public class RequestLoggingTransmuter extends AbstractTransmuter {

    /**
     * Constructor
     *
     * @param model The model to use when serializing the objects.
     */
    public RequestLoggingTransmuter(ModelIndex model) {
        // The double-brace map is complete before super runs. Each put creates a fresh wrapper and
        // a fresh inner serializer, so no serializer instance is shared between model kinds.
        super(JavaTraitsIndex.getCachedIndex(model), new HashMap<Class<? extends Model>, Serializer>() {{

            // Every scalar entry has the same shape: the plain JSON serializer for that kind,
            // passed into an ObjectElementToRedactedJson. A new scalar kind is only handled like
            // its neighbours if it is wrapped the same way.
            ObjectElementToRedactedJson booleanSerializer = new ObjectElementToRedactedJson(new ObjectBooleanToJson());
            put(BooleanModel.class, booleanSerializer);

            ObjectElementToRedactedJson byteSerializer = new ObjectElementToRedactedJson(new ObjectByteToJson());
            put(ByteModel.class, byteSerializer);

            ObjectElementToRedactedJson blobSerializer = new ObjectElementToRedactedJson(new ObjectBlobToJson());
            put(BlobModel.class, blobSerializer);

            ObjectElementToRedactedJson dateSerializer = new ObjectElementToRedactedJson(new ObjectDateToJson());
            put(TimestampModel.class, dateSerializer);

            ObjectElementToRedactedJson characterSerializer = new ObjectElementToRedactedJson(
                    new ObjectCharacterToJson());
            put(CharacterModel.class, characterSerializer);

            ObjectElementToRedactedJson stringSerializer = new ObjectElementToRedactedJson(new ObjectStringToJson());
            put(StringModel.class, stringSerializer);

            ObjectElementToRedactedJson bigDecimalSerializer = new ObjectElementToRedactedJson(new ObjectNumberToJson());
            put(BigDecimalModel.class, bigDecimalSerializer);

            ObjectElementToRedactedJson bigIntegerSerializer = new ObjectElementToRedactedJson(new ObjectNumberToJson());
            put(BigIntegerModel.class, bigIntegerSerializer);

            ObjectElementToRedactedJson doubleSerializer = new ObjectElementToRedactedJson(new ObjectNumberToJson());
            put(DoubleModel.class, doubleSerializer);

            ObjectElementToRedactedJson floatSerializer = new ObjectElementToRedactedJson(new ObjectNumberToJson());
            put(FloatModel.class, floatSerializer);

            ObjectElementToRedactedJson integerSerializer = new ObjectElementToRedactedJson(new ObjectNumberToJson());
            put(IntegerModel.class, integerSerializer);

            ObjectElementToRedactedJson longSerializer = new ObjectElementToRedactedJson(new ObjectNumberToJson());
            put(LongModel.class, longSerializer);

            ObjectElementToRedactedJson shortSerializer = new ObjectElementToRedactedJson(new ObjectNumberToJson());
            put(ShortModel.class, shortSerializer);

            // Containers use kind-specific redacted wrappers rather than
            // ObjectElementToRedactedJson, each around the matching unredacted container
            // serializer.
            ObjectListToRedactedJson listSerializer = new ObjectListToRedactedJson(new ObjectListToJson());
            put(ListModel.class, listSerializer);

            ObjectMapToRedactedJson mapSerializer = new ObjectMapToRedactedJson(new ObjectMapToJson());
            put(MapModel.class, mapSerializer);

            ObjectStructureToRedactedJson structureSerializer = new ObjectStructureToRedactedJson(
                    new ObjectStructureToJson(PolymorphismStrategy.FullSupport, new NativeCoralTranslator()));
            put(StructureModel.class, structureSerializer);

            // Envelopes are the one kind registered without a redacted wrapper; this envelope
            // serializer is built the same way as the one in the RPC table.
            ObjectEnvelopeToJson envelopeSerializer = new ObjectEnvelopeToJson(new NativeCoralTranslator());
            put(EnvelopeModel.class, envelopeSerializer);

        }});
    }
}
