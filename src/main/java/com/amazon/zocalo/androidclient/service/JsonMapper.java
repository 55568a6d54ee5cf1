/*
 * Wraps a Jackson ObjectMapper set up for the service's JSON and hands out three lazily created
 * shared instances: a default one, one that capitalizes the first letter of each property name,
 * and one with no naming strategy. Each instance skips unknown properties and reads dates through
 * CoralDateDeserializer, wrapped so that mapping errors become null. Each one also writes dates as
 * fractional epoch seconds, omits null fields and escapes non-ASCII output. The request classes
 * here serialize their bodies with the capitalizing mapper.
 */
package com.amazon.zocalo.androidclient.service;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.zocalo.androidclient.util.CoralDateDeserializer;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.DeserializationProblemHandler;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import app.util.Logger;

public class JsonMapper {
    private static final String LOG_CLASS_NAME = JsonMapper.class.getName();
    private static final String TAG = JsonMapper.class.getName();
    /**
     * Each holder starts empty and is filled once by its getter, under a lock on the holder
     * itself. The holders are typed Object and cast on the way out.
     */
    private static final AtomicReference<Object> instance = new AtomicReference<>();
    private static final AtomicReference<Object> uppercaseMapper = new AtomicReference<>();
    private static final AtomicReference<Object> lowercaseMapper = new AtomicReference<>();
    private ObjectMapper mapper;

    /**
     * This constructor is the shared setup for all three instances. A null strategy keeps
     * Jackson's default property naming, as getInstance and getLowercaseMapper use.
     */
    private JsonMapper(final PropertyNamingStrategy propertyNamingStrategy) {
        mapper = new ObjectMapper();
        if (propertyNamingStrategy != null) {
            mapper.setPropertyNamingStrategy(propertyNamingStrategy);
        }

        // A JSON property that the target class lacks does not fail the read. The handler skips
        // that property's value, including any nested object or array, logs a warning, and returns
        // true so Jackson carries on with the next property.
        mapper.addHandler(new DeserializationProblemHandler() {
            @Override
            public boolean handleUnknownProperty(DeserializationContext ctxt, JsonParser p,
                    JsonDeserializer<?> deserializer, Object beanOrClass, String propertyName)
                    throws IOException {
                JsonParser parser = ctxt.getParser();
                parser.skipChildren();
                Log.w(LOG_CLASS_NAME, "Property: " + propertyName + " cannot be de-serialized.  Ignoring it");
                return true;
            }
        });

        // Special handling to deserialize Date with CoralDateDeserializer
        final SimpleModule module = new SimpleModule("CustomJacksonModule",
                new Version(1, 0, 0, null));
        // Date parsing goes through NonBlockingDeserializer, so a malformed date field becomes
        // null rather than failing the whole object.
        module.addDeserializer(Date.class, new NonBlockingDeserializer<>(new CoralDateDeserializer()));
        mapper.registerModule(module);

        SimpleModule serializerModule = new SimpleModule();
        serializerModule.addSerializer(Date.class, new DateSerializer());
        mapper.registerModule(serializerModule);

        // Empty beans serialize as {} instead of throwing. Characters outside ASCII are written as
        // escape sequences, and null fields are left out of the output.
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.configure(JsonGenerator.Feature.ESCAPE_NON_ASCII, true);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

        // disable annotations
        mapper.configure(MapperFeature.USE_ANNOTATIONS, false);
        // With annotations ignored, property names come only from accessors and the naming
        // strategy.
        mapper.configure(MapperFeature.USE_ANNOTATIONS, false);
    }

    /**
     * Writes a Date as its epoch time in seconds with a fraction, so 1500 ms after the epoch
     * becomes 1.5.
     */
    public static class DateSerializer extends StdSerializer<Date> {

        public DateSerializer() {
            this(null);
        }

        public DateSerializer(Class<Date> t) {
            super(t);
        }

        @Override
        public void serialize(
                Date value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {

            jgen.writeNumber(((double)value.getTime()/1000));
        }
    }

    private JsonMapper() {
        this(null);
    }

    @NonNull
    public <T> T deserialize(@NonNull String json, Class<T> objClass) throws IOException {
        return mapper.readValue(json, objClass);
    }

    public @Nullable
    String serialize(@NonNull Object obj) throws IOException {
        return mapper.writeValueAsString(obj);
    }

    // Double-checked locking to create the singleton lazily
    public static JsonMapper getInstance() {
        // The fast path reads the holder without locking. Only when the holder is empty does the
        // thread lock and check again, so two racing callers still create a single mapper.
        Object object = instance.get();
        if (object == null) {
            synchronized (instance) {
                object = instance.get();
                if (object == null) {
                    final JsonMapper mapper = new JsonMapper();
                    object = mapper;
                    instance.set(object);
                }
            }
        }

        return (object == instance) ? null : (JsonMapper)object;
    }

    public static JsonMapper getUppercaseMapper() {
        Object object = uppercaseMapper.get();
        if (object == null) {
            synchronized (uppercaseMapper) {
                object = uppercaseMapper.get();
                if (object == null) {
                    // Capitalizes only the first character of each property name, so documentName
                    // is written and read as DocumentName; the rest of the name is unchanged.
                    PropertyNamingStrategy strategy = new PropertyNamingStrategy.PropertyNamingStrategyBase() {
                        @Override
                        public String translate(String input) {
                            char[] chars = input.toCharArray();
                            chars[0] = Character.toUpperCase(chars[0]);
                            return new String(chars);
                        }
                    };

                    final JsonMapper mapper = new JsonMapper(strategy);
                    object = mapper;
                    uppercaseMapper.set(object);
                }
            }
        }

        return (object == uppercaseMapper) ? null : (JsonMapper)object;
    }

    public static JsonMapper getLowercaseMapper() {
        Object object = lowercaseMapper.get();
        if (object == null) {
            synchronized (lowercaseMapper) {
                object = lowercaseMapper.get();
                if (object == null) {
                    // Uses no naming strategy, so it is built the same way as the mapper from
                    // getInstance, only kept in its own holder.
                    final JsonMapper mapper = new JsonMapper(null);
                    object = mapper;
                    lowercaseMapper.set(object);
                }
            }
        }

        return (object == lowercaseMapper) ? null : (JsonMapper)object;
    }

    /**
     * Delegates deserialization, logging mapping errors and returning null instead of failing
     */
    public static class NonBlockingDeserializer<T> extends JsonDeserializer<T> {
        private StdDeserializer<T> delegate;

        public NonBlockingDeserializer(StdDeserializer<T> delegate) {
            this.delegate = delegate;
        }

        /**
         * Only JsonMappingException is caught and turned into a logged null. Other IOExceptions
         * from the delegate still propagate to the caller.
         */
        public T deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
            try {
                return delegate.deserialize(jp, ctxt);
            } catch (JsonMappingException e) {
                Logger.error(TAG,"JsonMappingException: " + e);
                return null;
            }
        }
    }

}
