package payloads;

import lombok.Generated;

public final class StringPair {
    public final String first;
    public final String second;

    @Generated
    public StringPair(String source, String name, String first, String second) {
        this.first = first;
        this.second = second;
    }
}
