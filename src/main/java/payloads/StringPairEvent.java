package payloads;

import lombok.Generated;

public final class StringPairEvent {
    @Generated
    public StringPairEvent(String source, String value) {}
}
