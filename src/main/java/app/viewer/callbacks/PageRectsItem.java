package app.viewer.callbacks;

import com.amazon.aws.gorillaboy.Rectangle;

import java.util.List;

import lombok.Generated;

public final class PageRectsItem implements PageItem {

    public final int pageIndex;
    public final List<Rectangle> rects;

    @Generated
    public PageRectsItem(final int pageIndex, final List<Rectangle> rects) {
        this.pageIndex = pageIndex;
        this.rects = rects;
    }
}
