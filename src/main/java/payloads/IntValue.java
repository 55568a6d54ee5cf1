package payloads;

import lombok.Generated;

public final class IntValue {
    public final int value;

    @Generated
    public IntValue(int value) {
        this.value = value;
    }
}
