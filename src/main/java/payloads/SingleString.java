package payloads;

import lombok.Generated;

public final class SingleString {
    public final String value;

    @Generated
    public SingleString(String value) {
        this.value = value;
    }
}
