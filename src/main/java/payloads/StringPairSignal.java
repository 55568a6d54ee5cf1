package payloads;

import lombok.Generated;

public final class StringPairSignal {
    @Generated
    public StringPairSignal(String source, String value) {}
}
