/*
 * Builds the serializer table that reads JSON RPC values back into Java objects, and hands it to
 * AbstractTransmuter. The model index goes to the superclass as given, without the
 * JavaTraitsIndex.getCachedIndex step that the object-to-JSON transmuters apply. Each model kind
 * maps to a JSON-to-object reader, except doubles and floats, which use the permissive readers
 * that also accept the NaN and infinity strings. Structures and envelopes get a
 * NativeCoralTranslator, as on the RPC writing side. The two constructors build the same table
 * apart from the blob entry, which the second lets the caller supply.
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
import com.amazon.coral.transmute.Serializer;

import java.util.HashMap;

/**
 * Serializes RPC JSON to objects.
 *
 */
public class RpcToObjectTransmuter extends AbstractTransmuter {

    /**
     * Constructor
     *
     * @param model The model to use when serializing the objects.
     */
    public RpcToObjectTransmuter(ModelIndex model) {
        // The anonymous HashMap's instance initializer registers every reader before the map
        // reaches super. The second constructor repeats this list rather than building on it, so a
        // kind added here is missing from tables built there unless it is added to both.
        super(model, new HashMap<Class<? extends Model>, Serializer>() {{

            JsonBigDecimalToObject bigDecimalSerializer = new JsonBigDecimalToObject();
            put(BigDecimalModel.class, bigDecimalSerializer);

            JsonBigIntegerToObject bigIntegerSerializer = new JsonBigIntegerToObject();
            put(BigIntegerModel.class, bigIntegerSerializer);

            JsonBooleanToObject booleanSerializer = new JsonBooleanToObject();
            put(BooleanModel.class, booleanSerializer);

            JsonByteToObject byteSerializer = new JsonByteToObject();
            put(ByteModel.class, byteSerializer);

            // The one-argument constructor always uses a new default JsonBlobToObject; callers who
            // need a different blob reader use the two-argument constructor.
            JsonBlobToObject blobSerializer = new JsonBlobToObject();
            put(BlobModel.class, blobSerializer);

            JsonDateToObject dateSerializer = new JsonDateToObject();
            put(TimestampModel.class, dateSerializer);

            JsonCharacterToObject characterSerializer = new JsonCharacterToObject();
            put(CharacterModel.class, characterSerializer);

            // Doubles and floats use the permissive readers. A JSON number is converted with
            // doubleValue or floatValue, and the strings "NaN", "Infinity" and "-Infinity" become
            // the matching special values instead of failing.
            PermissiveJsonDoubleToObject doubleSerializer = new PermissiveJsonDoubleToObject();
            put(DoubleModel.class, doubleSerializer);

            PermissiveJsonFloatToObject floatSerializer = new PermissiveJsonFloatToObject();
            put(FloatModel.class, floatSerializer);

            JsonIntegerToObject integerSerializer = new JsonIntegerToObject();
            put(IntegerModel.class, integerSerializer);

            JsonLongToObject longSerializer = new JsonLongToObject();
            put(LongModel.class, longSerializer);

            JsonShortToObject shortSerializer = new JsonShortToObject();
            put(ShortModel.class, shortSerializer);

            JsonStringToObject stringSerializer = new JsonStringToObject();
            put(StringModel.class, stringSerializer);

            JsonListToObject listSerializer = new JsonListToObject();
            put(ListModel.class, listSerializer);

            JsonMapToObject mapSerializer = new JsonMapToObject();
            put(MapModel.class, mapSerializer);

            // Structures and envelopes each get their own NativeCoralTranslator instance.
            JsonStructureToObject structureSerializer = new JsonStructureToObject(new NativeCoralTranslator());
            put(StructureModel.class, structureSerializer);

            JsonEnvelopeToObject envelopeSerializer = new JsonEnvelopeToObject(new NativeCoralTranslator());
            put(EnvelopeModel.class, envelopeSerializer);

        }});
    }

    /**
     * Constructor
     *
     * @param model The model to use when serializing the objects.
     * @param jsonBlobToObject The serializer to use for blobs.
     */
    public RpcToObjectTransmuter(ModelIndex model, final JsonBlobToObject jsonBlobToObject) {
        // This table matches the first one except for the blob entry, which stores the caller's
        // serializer. HashMap accepts a null value, so a null argument is stored here rather than
        // rejected.
        super(model, new HashMap<Class<? extends Model>, Serializer>() {{

            JsonBigDecimalToObject bigDecimalSerializer = new JsonBigDecimalToObject();
            put(BigDecimalModel.class, bigDecimalSerializer);

            JsonBigIntegerToObject bigIntegerSerializer = new JsonBigIntegerToObject();
            put(BigIntegerModel.class, bigIntegerSerializer);

            JsonBooleanToObject booleanSerializer = new JsonBooleanToObject();
            put(BooleanModel.class, booleanSerializer);

            JsonByteToObject byteSerializer = new JsonByteToObject();
            put(ByteModel.class, byteSerializer);

            put(BlobModel.class, jsonBlobToObject);

            JsonDateToObject dateSerializer = new JsonDateToObject();
            put(TimestampModel.class, dateSerializer);

            JsonCharacterToObject characterSerializer = new JsonCharacterToObject();
            put(CharacterModel.class, characterSerializer);

            PermissiveJsonDoubleToObject doubleSerializer = new PermissiveJsonDoubleToObject();
            put(DoubleModel.class, doubleSerializer);

            PermissiveJsonFloatToObject floatSerializer = new PermissiveJsonFloatToObject();
            put(FloatModel.class, floatSerializer);

            JsonIntegerToObject integerSerializer = new JsonIntegerToObject();
            put(IntegerModel.class, integerSerializer);

            JsonLongToObject longSerializer = new JsonLongToObject();
            put(LongModel.class, longSerializer);

            JsonShortToObject shortSerializer = new JsonShortToObject();
            put(ShortModel.class, shortSerializer);

            JsonStringToObject stringSerializer = new JsonStringToObject();
            put(StringModel.class, stringSerializer);

            JsonListToObject listSerializer = new JsonListToObject();
            put(ListModel.class, listSerializer);

            JsonMapToObject mapSerializer = new JsonMapToObject();
            put(MapModel.class, mapSerializer);

            JsonStructureToObject structureSerializer = new JsonStructureToObject(new NativeCoralTranslator());
            put(StructureModel.class, structureSerializer);

            JsonEnvelopeToObject envelopeSerializer = new JsonEnvelopeToObject(new NativeCoralTranslator());
            put(EnvelopeModel.class, envelopeSerializer);

        }});
    }

}
