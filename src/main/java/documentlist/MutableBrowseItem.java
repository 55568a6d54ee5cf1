package documentlist;

/**
 * Defines additional interfaces capable of mutating a {@link BrowseItem}.
 */
public interface MutableBrowseItem extends BrowseItem {
    /**
     * Sets the given label.
     *
     * @param label The {@link String} label.
     */
    void setLabel(String label);

    /**
     * Sets the sorting order.
     *
     * @param sortOrder The int specifying the sort order.
     */
    void setSortOrder(final int sortOrder);
}
