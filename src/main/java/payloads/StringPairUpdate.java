package payloads;

import lombok.Generated;

public final class StringPairUpdate {
    @Generated
    public StringPairUpdate(String source, String value) {}
}
