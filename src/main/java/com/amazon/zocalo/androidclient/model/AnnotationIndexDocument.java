package com.amazon.zocalo.androidclient.model;

import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import lombok.Generated;

public class AnnotationIndexDocument {

  private static final String LOG_CLASS_NAME = AnnotationIndexDocument.class.getName();

  public boolean trueFormat = false;

  public List<AnnotationIndexPage> pages;

  public AnnotationIndexDocument() {
    pages = new ArrayList<>();
  }

  @Override
  @Generated
  public String toString() {
    return "AnnotationIndexDocument(super=" + super.toString() + ", pages=" + pages + ", trueFormat=" + trueFormat + ")";
  }

  public AnnotationIndexWord wordAtFileOffset(long fileOffset) {
    // find page of fileOffset
    for (AnnotationIndexPage page : pages) {
      if ((page.fileRange != null) && page.fileRange.contains(fileOffset)) {
        return page.wordAtFileOffset(fileOffset);
      }
    }
    return null;
  }

  public AnnotationIndexWord wordAtPoint(PointF point, int pageNum) {
    if ((pageNum < 0) || (pageNum >= pages.size())) {
      Log.w(LOG_CLASS_NAME, "pageNum " + pageNum + " is out of bounds");
      return null;
    }
    AnnotationIndexPage page = pages.get(pageNum);
    // first find the line point falls in
    for (AnnotationIndexLine line : page.lines) {
      if (!line.rectWithPadding.contains(point.x, point.y)) {
        continue;
      }
      // find the word that falls under point
      for (AnnotationIndexWord word : line.words) {
        if (word.rectWithPadding(line.TP, line.BP).contains(point.x, point.y)) {
          return word;
        }
      }
    }
    return null;
  }

  public AnnotationIndexWord wordCloseToPoint(PointF point, int pageNum) {
    if ((pageNum < 0) || (pageNum >= pages.size())) {
      Log.w(LOG_CLASS_NAME, "pageNum " + pageNum + " is out of bounds");
      return null;
    }
    AnnotationIndexPage                page = pages.get(pageNum);
    AnnotationIndexLine closestLine = null;
    float            minLineDSquared = Float.MAX_VALUE;
    for (int i = 0; i < page.lines.size(); ++i) {
      AnnotationIndexLine line = page.lines.get(i);
      float dx = 0;
      if (point.x < line.TL.x) {
        dx = Math.abs(line.TL.x - point.x);
      } else if (point.x > line.BR.x) {
        dx = Math.abs(line.BR.x - point.x);
      }
      float dy = 0;
      if (point.y < (line.TL.y - line.TP)) {
        dy = Math.abs(line.TL.y - line.TP - point.y);
      } else if (point.y > (line.BR.y + line.BP)) {
        dy = Math.abs(line.BR.y + line.BP - point.y);
      }
      float d2 = dx * dx + dy * dy;
      if ((i == 0) || (d2 < minLineDSquared)) {
        closestLine = line;
        minLineDSquared = d2;
      }
    }
    if (closestLine == null) {
      return null;
    }
    AnnotationIndexWord closestWord = null;
    float             minWordDSquared  = Float.MAX_VALUE;

    for (int j = 0; j < closestLine.words.size(); ++j) {
      AnnotationIndexWord word = closestLine.words.get(j);
      float dx = 0;
      if (point.x < word.TL.x) {
        dx = Math.abs(word.TL.x - point.x);
      } else if (point.x > word.BR.x) {
        dx = Math.abs(word.BR.x - point.x);
      }
      float dy = 0;
      if (point.y < (word.TL.y - closestLine.TP)) {
        dy = Math.abs(word.TL.y - closestLine.TP - point.y);
      } else if (point.y > (word.BR.y + closestLine.BP)) {
        dy = Math.abs(word.BR.y + closestLine.BP - point.y);
      }
      float d2 = dx * dx + dy * dy;
      if ((j == 0) || (d2 < minWordDSquared)) {
        closestWord = word;
        minWordDSquared = d2;
      }
    }
    if (closestWord == null) {
      return null;
    }
    return closestWord;
  }
}
