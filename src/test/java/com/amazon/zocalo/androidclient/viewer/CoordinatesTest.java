package com.amazon.zocalo.androidclient.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import app.viewer.callbacks.PageRectangleItem;
import app.viewer.callbacks.PageRectsItem;

import com.amazon.aws.gorillaboy.Rectangle;
import com.amazon.zocalo.androidclient.viewer.annotations.CommentsSheetView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the comment marks rest on: service rectangles have their origin at the top of the page
 * and the viewer's at the bottom, and a region comment needs a box with an extent.
 */
@RunWith(RobolectricTestRunner.class)
public class CoordinatesTest {

    @Test
    public void serviceAndPageRectanglesFlipAgainstThePageHeight() {
        RectF onPage = new RectF(72f, 700f, 300f, 676f);

        Rectangle sent = PDFViewer.toRectangle(onPage, 792f);
        assertEquals(92.0, sent.getTopLeft().getY(), 0.001);
        assertEquals(116.0, sent.getBottomRight().getY(), 0.001);
        assertEquals(72.0, sent.getTopLeft().getX(), 0.001);

        RectF back = PDFViewer.toRectF(sent, 792f);
        assertEquals(onPage, back);
    }

    @Test
    public void onlyABoxWithAnExtentIsARegion() {
        assertTrue(CommentsSheetView.isRegionEmpty(null));
        assertTrue(CommentsSheetView.isRegionEmpty(new PageRectsItem(0, new ArrayList<>())));
        assertTrue(CommentsSheetView.isRegionEmpty(
                new PageRectangleItem(0, PDFViewer.toRectangle(new RectF(10f, 20f, 10f, 20f), 792f))));
        assertFalse(CommentsSheetView.isRegionEmpty(
                new PageRectangleItem(0, PDFViewer.toRectangle(new RectF(10f, 20f, 10f, 80f), 792f))));
    }
}
