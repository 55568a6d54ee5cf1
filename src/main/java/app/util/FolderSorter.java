/*
 * Builds comparators for sorting browse entries in a folder list. Every comparator first puts
 * folders ahead of documents. Other pairs are then ordered by extension and title, by title, by
 * modified date, or not at all, depending on the sort mode. String comparisons go through
 * compareByOrder(), where the sort order's ordinal picks ascending (0) or descending (1)
 * case-insensitive order.
 */
package app.util;

import com.amazon.zocalo.androidclient.adapter.FolderAdapter;
import com.amazon.zocalo.androidclient.model.CurrentUserModel;

import documentlist.BrowseItem;
import documentlist.DocumentItem;
import documentlist.FolderItem;

import java.util.Comparator;

public final class FolderSorter {
  public static Comparator<BrowseItem> comparatorFor(CurrentUserModel.SortByState sortByState , FolderAdapter.SortOrder sortOrder) {
    Comparator<BrowseItem> comparator = null;
    switch (sortByState) {
      // Items whose extensions match, ignoring case, are ordered by full title. Otherwise the
      // extension decides: in ascending order "b.PDF" comes before "a.txt" because "PDF" sorts
      // before "txt".
      case TYPE:
        comparator = new Comparator<BrowseItem>() {
          @Override
          public int compare(BrowseItem o1, BrowseItem o2) {
            if (o1 instanceof FolderItem && o2 instanceof DocumentItem) {
              return -1; // Directories first
            } else if (o1 instanceof DocumentItem && o2 instanceof FolderItem) {
              return 1; // Documents after directories
            } else {
              String ext1 = FileUtils.getFileExtension(o1.getTitle());
              String ext2 = FileUtils.getFileExtension(o2.getTitle());
              if (ext1 != null && ext2 != null) {
                if (ext1.equalsIgnoreCase(ext2)) {
                  return compareByOrder(sortOrder, o1.getTitle(), o2.getTitle());
                }
                return compareByOrder(sortOrder, ext1, ext2);
              } else if (ext1 == null && ext2 != null) {
                return -1;
              } else if (ext1 != null && ext2 == null){
                return 1;
              }
              return compareByOrder(sortOrder, o1.getTitle(), o2.getTitle());
            }
          }
        };
        break;

      case NAME:
        comparator = new Comparator<BrowseItem>() {
          @Override
          public int compare(BrowseItem o1, BrowseItem o2) {
            if (o1 instanceof FolderItem && o2 instanceof DocumentItem) {
              return -1; // Directories first
            } else if (o1 instanceof DocumentItem && o2 instanceof FolderItem) {
              return 1; // Documents after directories
            } else {
              if (o1.getTitle() != null && o2.getTitle() != null) {
                return compareByOrder(sortOrder, o1.getTitle(), o2.getTitle());
              }
              // If either title is null, the pair counts as equal.
              return 0;
            }
          }
        };
        break;

      // Any sort mode other than TYPE, NAME and DEADLINE sorts by modified date.
      default:
        comparator = new Comparator<BrowseItem>() {
          @Override
          public int compare(BrowseItem o1, BrowseItem o2) {
            if (o1 instanceof FolderItem && o2 instanceof DocumentItem) {
              return -1; // Directories first
            } else if (o1 instanceof DocumentItem && o2 instanceof FolderItem) {
              return 1; // Documents after directories
            } else {
              if (o1.getModifiedDate() != null && o2.getModifiedDate() != null) {
                // Ordinal 0 puts the newest date first and 1 puts the oldest first. Other
                // ordinals, or a null date on either side, leave the pair equal.
                switch (sortOrder.ordinal()) {
                  case 0:
                    return o2.getModifiedDate().compareTo(o1.getModifiedDate());
                  case 1:
                    return o1.getModifiedDate().compareTo(o2.getModifiedDate());
                }
              }
              return 0;
            }
          }
        };
        break;

      // Deadline mode keeps only the folder-before-document split. All other pairs compare equal,
      // so a stable sort keeps their existing order.
      case DEADLINE:
        comparator = new Comparator<BrowseItem>() {
          @Override
          public int compare(BrowseItem o1, BrowseItem o2) {
            if (o1 instanceof FolderItem && o2 instanceof DocumentItem) {
              return -1;
            } else if (o1 instanceof DocumentItem && o2 instanceof FolderItem) {
              return 1;
            } else {
              return 0;
            }
          }
        };
        break;
    }
    return comparator;
  }

  /**
   * Both strings must be non-null. Ordinals beyond 1 make every pair equal.
   */
  public static int compareByOrder(FolderAdapter.SortOrder sortOrder, String value1, String value2) {
    switch (sortOrder.ordinal()) {
      case 0:
        return value1.compareToIgnoreCase(value2);
      case 1:
        return value2.compareToIgnoreCase(value1);
      default:
        return 0;
    }
  }
}
