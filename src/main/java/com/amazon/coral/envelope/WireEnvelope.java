package com.amazon.coral.envelope;

import com.amazon.coral.annotation.CoralSuppressWarnings;
import com.amazon.coral.annotation.Generated;
import com.amazon.coral.annotation.Required;
import com.amazon.coral.annotation.Shape;
import com.amazon.coral.annotation.Wrapper;
import com.amazon.coral.annotation.WrapperType;
import com.amazon.coral.annotation.XmlName;
import com.amazon.coral.annotation.XmlNamespace;
import com.amazon.coral.serialize.Descriptor;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Not to be confused with the many other envelope classes in the Java ecosystem, coral
 * generated wire envelopes.
 */
@Shape
@Wrapper({WrapperType.INPUT, WrapperType.OUTPUT})
@XmlName(value = "WireEnvelope")
@XmlNamespace(value = "http://internal.example/coral/com.amazon.coral.envelope/")
@CoralSuppressWarnings
@Generated
public class WireEnvelope {
    
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.coral.envelope.WireEnvelope");
    
    private List<Descriptor> adapters;
    
    private String id;
    
    private ByteBuffer payload;
    
    private Descriptor serializer;
    
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Computes a final hashCode from a series of values.
     * 
     * @param hashcodes values from internal members.
     * @return final hashCode.
     */
    private static int internalHashCodeCompute(Object... hashcodes) {
        return Arrays.hashCode(hashcodes);
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof WireEnvelope)) {
            return false;
        }
        WireEnvelope other = (WireEnvelope) obj;
        if (!Objects.equals(getAdapters(), other.getAdapters())) {
            return false;
        }
        if (!Objects.equals(getSerializer(), other.getSerializer())) {
            return false;
        }
        if (!Objects.equals(getPayload(), other.getPayload())) {
            return false;
        }
        if (!Objects.equals(getId(), other.getId())) {
            return false;
        }
        return true;
    }
    
    public List<Descriptor> getAdapters() {
        return adapters;
    }
    
    public String getId() {
        return id;
    }
    
    @Required
    public ByteBuffer getPayload() {
        return payload;
    }
    
    public Descriptor getSerializer() {
        return serializer;
    }
    
    @Override
    public int hashCode() {
        return internalHashCodeCompute(
            classNameHashCode,
            getAdapters(),
            getSerializer(),
            getPayload(),
            getId()
        );
    }
    
    public void setAdapters(final List<Descriptor> adapters) {
        this.adapters = adapters;
    }
    
    public void setId(final String id) {
        this.id = id;
    }
    
    public void setPayload(final ByteBuffer payload) {
        this.payload = payload;
    }
    
    public void setSerializer(final Descriptor serializer) {
        this.serializer = serializer;
    }
    
    @Override
    public String toString() {
        return "WireEnvelope" + "("
            + "adapters=" + adapters + ", "
            + "serializer=" + serializer + ", "
            + "payload=" + payload + ""
            + id + ")";
    }
    
    @Generated
    public static class Builder {
        
        protected List<Descriptor> adapters;
        
        protected String id;
        
        protected ByteBuffer payload;
        
        protected Descriptor serializer;
        
        public WireEnvelope build() {
            WireEnvelope result = new WireEnvelope();
            populate(result);
            return result;
        }
        
        public void populate(final WireEnvelope result) {
            result.setAdapters(adapters);
            result.setSerializer(serializer);
            result.setPayload(payload);
            result.setId(id);
        }
        
        public Builder withAdapters(final List<Descriptor> adapters) {
            this.adapters = adapters;
            return this;
        }
        
        public Builder withId(final String id) {
            this.id = id;
            return this;
        }
        
        public Builder withPayload(final ByteBuffer payload) {
            this.payload = payload;
            return this;
        }
        
        public Builder withSerializer(final Descriptor serializer) {
            this.serializer = serializer;
            return this;
        }
        
    }
    
}
