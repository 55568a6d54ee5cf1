package payloads;

import lombok.Generated;

public final class LabelValue {
    public final String label;
    public final String value;

    @Generated
    public LabelValue(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
