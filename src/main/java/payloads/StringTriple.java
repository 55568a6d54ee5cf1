package payloads;

import lombok.Generated;

public final class StringTriple {
    public final String first;
    public final String second;
    public final String third;

    @Generated
    public StringTriple(String first, String second, String third, String extra) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
