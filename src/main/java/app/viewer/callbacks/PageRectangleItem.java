package app.viewer.callbacks;

import com.amazon.aws.gorillaboy.Rectangle;

import lombok.Generated;

public final class PageRectangleItem implements PageItem {

    public final int pageIndex;
    public final Rectangle rectangle;

    @Generated
    public PageRectangleItem(final int pageIndex, final Rectangle rectangle) {
        this.pageIndex = pageIndex;
        this.rectangle = rectangle;
    }
}
