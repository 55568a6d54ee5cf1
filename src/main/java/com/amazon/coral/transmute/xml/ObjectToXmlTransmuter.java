/*
 * Sets up object-to-XML serialization. It builds, once per instance, a map from model class to
 * serializer, and its entry point wraps the caller's root model in a SeedModel so the seed
 * serializer runs first. The XML strategy reaches only the seed, list, map, structure and envelope
 * serializers, and the polymorphism strategy reaches only the structure serializer. The scalar
 * serializers take no settings.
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
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Serializer;
import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueVisitor;

import java.util.HashMap;

public class ObjectToXmlTransmuter extends AbstractTransmuter {
    public ObjectToXmlTransmuter(ModelIndex index) {
        // Defaults to SIMPLE XML and DeclaredClassOnly polymorphism.
        this(index, XmlStrategy.SIMPLE, PolymorphismStrategy.DeclaredClassOnly);
    }

    public ObjectToXmlTransmuter(final ModelIndex index, final XmlStrategy strategy) {
        this(index, strategy, PolymorphismStrategy.DeclaredClassOnly);
    }

    public ObjectToXmlTransmuter(final ModelIndex index, final XmlStrategy strategy,
                                 PolymorphismStrategy polyStrategy) {
        // The index is passed through JavaTraitsIndex.getCachedIndex, and ObjectStructureToXml
        // casts the context's model index to JavaTraitsIndex for its lookups. The map is filled in
        // the instance initializer of an anonymous HashMap subclass.
        super(JavaTraitsIndex.getCachedIndex(index), new HashMap<Class<? extends Model>, Serializer>() {{
            put(SeedModel.class, new ObjectSeedToXml(strategy));
    
            ObjectBooleanToXsd booleanSerializer = new ObjectBooleanToXsd();
            put(BooleanModel.class, booleanSerializer);
    
            ObjectBlobToXsd blobSerializer = new ObjectBlobToXsd();
            put(BlobModel.class, blobSerializer);
    
            ObjectByteToXsd byteSerializer = new ObjectByteToXsd();
            put(ByteModel.class, byteSerializer);
    
            ObjectCharacterToXsd characterSerializer = new ObjectCharacterToXsd();
            put(CharacterModel.class, characterSerializer);
    
            ObjectDoubleToXsd doubleSerializer = new ObjectDoubleToXsd();
            put(DoubleModel.class, doubleSerializer);
    
            ObjectFloatToXsd floatSerializer = new ObjectFloatToXsd();
            put(FloatModel.class, floatSerializer);
    
            ObjectIntegerToXsd integerSerializer = new ObjectIntegerToXsd();
            put(IntegerModel.class, integerSerializer);
    
            ObjectLongToXsd longSerializer = new ObjectLongToXsd();
            put(LongModel.class, longSerializer);
    
            ObjectShortToXsd shortSerializer = new ObjectShortToXsd();
            put(ShortModel.class, shortSerializer);
    
            ObjectStringToXsd stringSerializer = new ObjectStringToXsd();
            put(StringModel.class, stringSerializer);

            ObjectTimestampToXsd timestampSerializer = new ObjectTimestampToXsd();
            put(TimestampModel.class, timestampSerializer);
    
            ObjectBigNumberToXsd bigNumberSerializer = new ObjectBigNumberToXsd();
            // BigIntegerModel and BigDecimalModel each get their own instance of the same
            // serializer class.
            put(BigIntegerModel.class, bigNumberSerializer);
            ObjectBigNumberToXsd bigDecimalSerializer = new ObjectBigNumberToXsd();
            put(BigDecimalModel.class, bigDecimalSerializer);
    
            ObjectListToXml listSerializer = new ObjectListToXml(strategy);
            put(ListModel.class, listSerializer);
    
            ObjectMapToXml mapSerializer = new ObjectMapToXml(strategy);
            put(MapModel.class, mapSerializer);
    
            // A FullSupport polymorphism strategy makes this constructor throw, so creating the
            // transmuter with it fails here.
            ObjectStructureToXml structureSerializer = new ObjectStructureToXml(strategy, polyStrategy);
            put(StructureModel.class, structureSerializer);
    
            ObjectEnvelopeToXml envelopeSerializer = new ObjectEnvelopeToXml(strategy);
            put(EnvelopeModel.class, envelopeSerializer);
        }});
    }

    @Override
    public void transmute(Model model, Value value, ValueVisitor visitor) throws SerializationException {
        // Wrapping the model makes the first lookup resolve to SeedModel.class and so to
        // ObjectSeedToXml, which can reach the real root model through getModel.
        super.transmute(new SeedModel(model), value, visitor);
    }
}
