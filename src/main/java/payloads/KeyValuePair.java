package payloads;

import lombok.Generated;

public final class KeyValuePair {
    public final String key;
    public final String value;

    @Generated
    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
