package payloads;

import app.viewer.callbacks.PageRectsItem;

import lombok.Generated;

public final class ViewportEntry {
    public final String name;
    public final PageRectsItem state;
    public final String url;

    @Generated
    public ViewportEntry(String name, PageRectsItem state, String url) {
        this.name = name;
        this.state = state;
        this.url = url;
    }
}
