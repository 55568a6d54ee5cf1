package payloads;

import lombok.Generated;

public final class IdHolder {
    public final String value;

    @Generated
    public IdHolder(String value) {
        this.value = value;
    }
}
