package payloads;

import lombok.Generated;

public final class UrlTitlePair {
    public final String url;
    public final String title;

    @Generated
    public UrlTitlePair(String url, String title) {
        this.url = url;
        this.title = title;
    }
}
