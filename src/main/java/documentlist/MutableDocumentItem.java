package documentlist;

import com.amazon.zocalo.androidclient.model.DocumentModel;

import lombok.NoArgsConstructor;

/**
 * This class is a mutable variant of the {@link DocumentItem} class.
 */
@NoArgsConstructor
public final class MutableDocumentItem extends DocumentItem implements MutableBrowseItem {
    public String label;

    /**
     * This stays 0 and label stays null until the setters are called.
     */
    public int sortOrder;

    /**
     * metadata and parentFolderId start unset, as in DocumentItem.
     */
    public MutableDocumentItem(final DocumentModel model) {
        super(model);
    }

    /**
     * Sets the given label.
     *
     * @param label The {@link String} label.
     */
    @Override
    public final void setLabel(final String label) {
        this.label = label;
    }

    /**
     * Sets the sorting order.
     *
     * @param sortOrder The int specifying the sort order.
     */
    @Override
    public final void setSortOrder(final int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
