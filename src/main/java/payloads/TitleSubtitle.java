package payloads;

import lombok.Generated;

public final class TitleSubtitle {
    public final String title;
    public final String subtitle;

    @Generated
    public TitleSubtitle(String source, String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
