package payloads;

import lombok.Generated;

public final class StringEvent {
    @Generated
    public StringEvent(String source) {}
}
