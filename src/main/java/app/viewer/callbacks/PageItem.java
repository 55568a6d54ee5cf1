package app.viewer.callbacks;

/**
 * The page area of a comment being added: the rectangles of a text selection or one region.
 */
public interface PageItem {
}
