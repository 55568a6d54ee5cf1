package payloads;

import com.amazon.aws.gorillaboy.Feature;

import java.util.List;

import lombok.Generated;

public final class FeatureFlags {
    public final boolean active;
    public final List<Feature> features;

    @Generated
    public FeatureFlags(boolean active, List<Feature> features) {
        this.active = active;
        this.features = features;
    }
}
