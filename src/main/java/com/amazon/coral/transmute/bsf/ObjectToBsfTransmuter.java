/*
 * Maps each model kind to the serializer that turns Java object values of that kind into BSF value
 * events, and passes this table, with a cached JavaTraitsIndex built from the given index, to
 * AbstractTransmuter. Scalars go to type-checking serializers, while lists, maps, structures and
 * envelopes go to serializers that switch among helper serializers as the nested events arrive.
 */
package com.amazon.coral.transmute.bsf;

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
import com.amazon.coral.transmute.Serializer;

import java.util.HashMap;

public class ObjectToBsfTransmuter extends AbstractTransmuter {

    /**
     * The table is filled with double-brace initialization, which creates an anonymous HashMap
     * subclass; the suppressed warning is for that serializable subclass lacking a
     * serialVersionUID.
     */
    @SuppressWarnings("serial")
    public ObjectToBsfTransmuter(ModelIndex index) {

        // The structure serializers cast the model index to JavaTraitsIndex, so the index handed
        // to the superclass must be one; getCachedIndex supplies it.
        super( JavaTraitsIndex.getCachedIndex(index),
                new HashMap<Class<? extends Model>, Serializer>() {{
                    ObjectBooleanToBsf boolT = new ObjectBooleanToBsf();
                    put(BooleanModel.class, boolT);
                    ObjectByteToBsf byteT = new ObjectByteToBsf();
                    put(ByteModel.class, byteT);
                    ObjectBlobToBsf blobT = new ObjectBlobToBsf();
                    put(BlobModel.class, blobT);
                    ObjectDateToBsf dateT = new ObjectDateToBsf();
                    // Timestamps are served by the Date serializer, which writes seconds since the
                    // epoch.
                    put(TimestampModel.class, dateT);
                    ObjectCharacterToBsf charT = new ObjectCharacterToBsf();
                    put(CharacterModel.class, charT);
                    ObjectDoubleToBsf doubleT = new ObjectDoubleToBsf();
                    put(DoubleModel.class, doubleT);
                    ObjectFloatToBsf floatT = new ObjectFloatToBsf();
                    put(FloatModel.class, floatT);
                    ObjectIntegerToBsf intT = new ObjectIntegerToBsf();
                    put(IntegerModel.class, intT);
                    ObjectLongToBsf longT = new ObjectLongToBsf();
                    put(LongModel.class, longT);
                    ObjectShortToBsf shortT = new ObjectShortToBsf();
                    put(ShortModel.class, shortT);
                    ObjectStringToBsf stringT = new ObjectStringToBsf();
                    put(StringModel.class, stringT);
                    // BigInteger and BigDecimal models each get their own instance of the same
                    // serializer class.
                    ObjectBigNumberToBsf bigIntT = new ObjectBigNumberToBsf();
                    put(BigIntegerModel.class, bigIntT);
                    ObjectBigNumberToBsf bigDecT = new ObjectBigNumberToBsf();
                    put(BigDecimalModel.class, bigDecT);
                    ObjectListToBsf arrayT = new ObjectListToBsf();
                    put(ListModel.class, arrayT);
                    ObjectMapToBsf mapT = new ObjectMapToBsf();
                    put(MapModel.class, mapT);
                    // EnvelopeModel gets its own entry; its serializer swaps in the wire envelope
                    // model and then runs the structure logic.
                    ObjectStructureToBsf structT = new ObjectStructureToBsf();
                    put(StructureModel.class, structT);
                    ObjectEnvelopeToBsf envelopeT = new ObjectEnvelopeToBsf();
                    put(EnvelopeModel.class, envelopeT);
                }}
        );
    }

}
