/*
 * Builds the serializer table for writing Java objects in the binary form of the JSON RPC
 * protocol, and hands it to AbstractTransmuter together with the cached traits view of the model.
 * Most scalar kinds are registered with an ElementPassthrough bound to the matching Java class,
 * not with the per-type JSON serializers the text transmuters use. Blobs, lists, maps, structures
 * and envelopes get dedicated serializers. Structures and envelopes are built with the same
 * FullSupport strategy and NativeCoralTranslator as in ObjectToRpcTransmuter.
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
import com.amazon.coral.transmute.ElementPassthrough;
import com.amazon.coral.transmute.NativeCoralTranslator;
import com.amazon.coral.transmute.PolymorphismStrategy;
import com.amazon.coral.transmute.Serializer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;

/**
 * Serializes objects as BinaryJSON for the Json RPC protocol.
 *
 */
public class ObjectToBinaryRpcTransmuter extends AbstractTransmuter {

    /**
     * Constructor
     *
     * @param model The model to use when serializing the objects.
     */
    public ObjectToBinaryRpcTransmuter(ModelIndex model) {
        // The map is an anonymous HashMap subclass whose instance initializer runs every put below
        // before the map reaches the superclass constructor. Because it sits inside the super
        // call, it cannot refer to this transmuter's fields. Keys are model classes, so each kind
        // has one serializer, and a repeated key would replace the earlier entry.
        super(JavaTraitsIndex.getCachedIndex(model), new HashMap<Class<? extends Model>, Serializer>() {{

            ElementPassthrough booleanPassthrough = new ElementPassthrough(Boolean.class);
            put(BooleanModel.class, booleanPassthrough);

            ElementPassthrough bytePassthrough = new ElementPassthrough(Byte.class);
            put(ByteModel.class, bytePassthrough);

            // Blobs are the only scalar kind here with a serializer of their own; every other
            // scalar model maps to an ElementPassthrough.
            ObjectBlobToJsonBinary blobSerializer = new ObjectBlobToJsonBinary();
            put(BlobModel.class, blobSerializer);

            ElementPassthrough datePassthrough = new ElementPassthrough(Date.class);
            put(TimestampModel.class, datePassthrough);

            ElementPassthrough characterPassthrough = new ElementPassthrough(Character.class);
            put(CharacterModel.class, characterPassthrough);

            // String models use CharSequence as the bound class, the only entry here that names an
            // interface rather than a concrete value class.
            ElementPassthrough stringPassthrough = new ElementPassthrough(CharSequence.class);
            put(StringModel.class, stringPassthrough);

            ElementPassthrough bigDecimalPassthrough = new ElementPassthrough(BigDecimal.class);
            put(BigDecimalModel.class, bigDecimalPassthrough);

            ElementPassthrough bigIntegerPassthrough = new ElementPassthrough(BigInteger.class);
            put(BigIntegerModel.class, bigIntegerPassthrough);

            ElementPassthrough doublePassthrough = new ElementPassthrough(Double.class);
            put(DoubleModel.class, doublePassthrough);

            ElementPassthrough floatPassthrough = new ElementPassthrough(Float.class);
            put(FloatModel.class, floatPassthrough);

            ElementPassthrough integerPassthrough = new ElementPassthrough(Integer.class);
            put(IntegerModel.class, integerPassthrough);

            ElementPassthrough longPassthrough = new ElementPassthrough(Long.class);
            put(LongModel.class, longPassthrough);

            ElementPassthrough shortPassthrough = new ElementPassthrough(Short.class);
            put(ShortModel.class, shortPassthrough);

            // Lists and maps reuse the same serializers as the text JSON transmuters.
            ObjectListToJson listSerializer = new ObjectListToJson();
            put(ListModel.class, listSerializer);

            ObjectMapToJson mapSerializer = new ObjectMapToJson();
            put(MapModel.class, mapSerializer);

            // Structures get FullSupport polymorphism and a NativeCoralTranslator, the same pair
            // that ObjectToRpcTransmuter and RequestLoggingTransmuter use, but
            // ObjectToJsonTransmuter does not.
            ObjectStructureToJson structureSerializer = new ObjectStructureToJson(PolymorphismStrategy.FullSupport,
                    new NativeCoralTranslator());
            put(StructureModel.class, structureSerializer);

            // The envelope serializer gets its own NativeCoralTranslator instance rather than
            // sharing the structure serializer's one.
            ObjectEnvelopeToJson envelopeSerializer = new ObjectEnvelopeToJson(new NativeCoralTranslator());
            put(EnvelopeModel.class, envelopeSerializer);

        }});
    }
}
