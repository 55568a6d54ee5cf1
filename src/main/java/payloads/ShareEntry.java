package payloads;

import app.viewer.callbacks.PageRectangleItem;

import lombok.Generated;

public final class ShareEntry {
    public final String name;
    public final PageRectangleItem target;
    public final String url;

    @Generated
    public ShareEntry(String name, PageRectangleItem target, String url) {
        this.name = name;
        this.target = target;
        this.url = url;
    }
}
