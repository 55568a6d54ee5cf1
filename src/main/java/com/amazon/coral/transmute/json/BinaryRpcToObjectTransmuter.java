/*
 * Builds a transmuter that turns binary-RPC values into Java objects by giving AbstractTransmuter
 * a table that maps each model class to its serializer. Scalars go through ElementPassthrough,
 * keyed by the Java class the value should already have. Blobs, lists, maps, structures and
 * envelopes get dedicated serializers from this package. Every instance builds its own table, so
 * serializers are not shared between transmuters.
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
import com.amazon.coral.transmute.ElementPassthrough;
import com.amazon.coral.transmute.NativeCoralTranslator;
import com.amazon.coral.transmute.Serializer;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;
import java.util.HashMap;

/**
 * A JsonStructureToObject-like transmuter that handles binary protocol differences
 */
public class BinaryRpcToObjectTransmuter extends AbstractTransmuter {

    /**
     * The table is an anonymous HashMap subclass filled in its instance initializer, and any model
     * class left out of it has no serializer here.
     */
    public BinaryRpcToObjectTransmuter(final ModelIndex modelIndex) {
        super(modelIndex, new HashMap<Class<? extends Model>, Serializer>() {{
            put(BooleanModel.class, new ElementPassthrough<>(Boolean.class));
            put(ByteModel.class, new ElementPassthrough<>(Byte.class));
            // Blobs use JsonBlobToObjectBinary, which takes a ByteBuffer as is, instead of
            // JsonBlobToObject, which Base64-decodes a string.
            put(BlobModel.class, new JsonBlobToObjectBinary());
            // Timestamps are expected as a Date, so JsonDateToObject, which turns seconds since
            // epoch into a Date, is not used.
            put(TimestampModel.class, new ElementPassthrough<>(Date.class));
            put(CharacterModel.class, new ElementPassthrough<>(Character.class));
            put(DoubleModel.class, new ElementPassthrough<>(Double.class));
            put(FloatModel.class, new ElementPassthrough<>(Float.class));
            put(IntegerModel.class, new ElementPassthrough<>(Integer.class));
            put(LongModel.class, new ElementPassthrough<>(Long.class));
            put(ShortModel.class, new ElementPassthrough<>(Short.class));
            put(StringModel.class, new ElementPassthrough<>(CharSequence.class));
            put(BigDecimalModel.class, new ElementPassthrough<>(BigDecimal.class));
            put(BigIntegerModel.class, new ElementPassthrough<>(BigInteger.class));
            put(ListModel.class, new JsonListToObject());
            put(MapModel.class, new JsonMapToObject());
            // Structures and envelopes each get their own NativeCoralTranslator as field naming
            // strategy. The envelope serializer extends the structure one and first swaps in the
            // wire envelope model.
            put(StructureModel.class, new JsonStructureToObject(new NativeCoralTranslator()));
            put(EnvelopeModel.class, new JsonEnvelopeToObject(new NativeCoralTranslator()));
        }});
    }
}
