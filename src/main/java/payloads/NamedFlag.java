package payloads;

import lombok.Generated;

public final class NamedFlag {
    public final String key;
    public final boolean value;

    @Generated
    public NamedFlag(String source, String key, boolean value) {
        this.key = key;
        this.value = value;
    }
}
