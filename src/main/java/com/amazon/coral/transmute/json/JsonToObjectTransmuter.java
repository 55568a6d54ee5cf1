/*
 * Builds a transmuter that turns JSON-parsed data into objects by pairing each model kind with a
 * converter. The model index is wrapped by JsonTraitsIndex.getCachedIndex before it is handed to
 * AbstractTransmuter, together with a map from model class to serializer. The map is filled once,
 * during construction, and is keyed by model class, so a ListModel entry leads to the list
 * converter and a StringModel entry to the string converter.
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
import com.amazon.coral.model.JsonTraitsIndex;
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

public class JsonToObjectTransmuter
    extends AbstractTransmuter
{
    /**
     * The caller's modelIndex is not passed to the base class directly; only the index returned by
     * JsonTraitsIndex.getCachedIndex is.
     */
    public JsonToObjectTransmuter(final ModelIndex modelIndex)
    {
        // The double-brace initializer creates an anonymous HashMap subclass whose instance block
        // runs the puts below. Each constructor call builds fresh serializer objects, so two
        // transmuters never share one.
        super(JsonTraitsIndex.getCachedIndex(modelIndex), new HashMap<Class<? extends Model>, Serializer>() {
            {
                final JsonBooleanToObject boolSer = new JsonBooleanToObject();
                // Each model class maps to exactly one serializer; a second put for the same class
                // would silently replace the earlier entry.
                put(BooleanModel.class, boolSer);
                final JsonByteToObject byteSer = new JsonByteToObject();
                put(ByteModel.class, byteSer);
                final JsonBlobToObject blobSer = new JsonBlobToObject();
                put(BlobModel.class, blobSer);
                // Timestamp models are handled by the date converter, so TimestampModel is the key
                // that selects JsonDateToObject.
                final JsonDateToObject tsSer = new JsonDateToObject();
                put(TimestampModel.class, tsSer);
                final JsonCharacterToObject charSer = new JsonCharacterToObject();
                put(CharacterModel.class, charSer);
                final JsonDoubleToObject dblSer = new JsonDoubleToObject();
                put(DoubleModel.class, dblSer);
                final JsonFloatToObject fltSer = new JsonFloatToObject();
                put(FloatModel.class, fltSer);
                final JsonIntegerToObject intSer = new JsonIntegerToObject();
                put(IntegerModel.class, intSer);
                final JsonLongToObject lngSer = new JsonLongToObject();
                put(LongModel.class, lngSer);
                final JsonShortToObject shtSer = new JsonShortToObject();
                put(ShortModel.class, shtSer);
                final JsonStringToObject strSer = new JsonStringToObject();
                put(StringModel.class, strSer);
                final JsonBigIntegerToObject bigIntSer = new JsonBigIntegerToObject();
                put(BigIntegerModel.class, bigIntSer);
                final JsonBigDecimalToObject bigDecimalSer = new JsonBigDecimalToObject();
                put(BigDecimalModel.class, bigDecimalSer);
                // The container kinds (list, map, structure and envelope) are registered in the
                // same map as the scalars, giving seventeen entries in all.
                final JsonListToObject listSer = new JsonListToObject();
                put(ListModel.class, listSer);
                final JsonMapToObject mapSer = new JsonMapToObject();
                put(MapModel.class, mapSer);
                final JsonStructureToObject structSer = new JsonStructureToObject();
                put(StructureModel.class, structSer);
                final JsonEnvelopeToObject envSer = new JsonEnvelopeToObject();
                put(EnvelopeModel.class, envSer);
            }
        });
    }
}
