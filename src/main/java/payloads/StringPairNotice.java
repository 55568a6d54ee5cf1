package payloads;

import lombok.Generated;

public final class StringPairNotice {
    @Generated
    public StringPairNotice(String source, String value) {}
}
