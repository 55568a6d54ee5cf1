package payloads;

import lombok.Generated;

public final class ResponseStub {
    @Generated
    public ResponseStub(String source) {}
}
