package payloads;

import lombok.Generated;

public final class BooleanFlag {
    public final boolean value;

    @Generated
    public BooleanFlag(boolean value) {
        this.value = value;
    }
}
