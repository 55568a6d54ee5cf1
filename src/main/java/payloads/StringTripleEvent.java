package payloads;

import lombok.Generated;

public final class StringTripleEvent {
    @Generated
    public StringTripleEvent(String source, String value, String extra) {}
}
