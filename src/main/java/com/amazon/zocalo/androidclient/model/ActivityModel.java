/*
 * Turns one search result, whose fields arrive as a map of strings, into a read-only activity
 * record. The constructor parses ActivityTime into a Date, maps ActivityType onto the enum and
 * falls back to UNKNOWN for any name it cannot map, and copies every other field as the raw string
 * it receives. Lombok generates getters for every field except the log tag. No setters exist, and
 * the shown code assigns fields only in that constructor, so an instance made with the no-argument
 * constructor keeps every field null.
 */
package com.amazon.zocalo.androidclient.model;

import com.amazon.aws.gorillaboy.UnifiedSearchItem;

import java.util.Date;

import lombok.AccessLevel;
import lombok.Getter;

import app.util.DateFormatUtil;
import app.util.Logger;

/**
 * Model of a single activity entry.
 */
@Getter
public class ActivityModel {

  /** the log tag for this class **/
  @Getter(AccessLevel.NONE)
  private final String LOG_CLASS_NAME = ActivityModel.class.getName();

  /**
   * Stays null when the search item has no ActivityTime entry.
   */
  private Date activityTime;
  /**
   * After the search-item constructor this is never null, because it becomes UNKNOWN when mapping
   * fails; only the no-argument constructor leaves it null.
   */
  private ActivityModel.ActivityType activityType;
  private String currentEventRequestId;
  private String documentVersionId;
  /**
   * Kept as the raw string from the search fields; it is not converted to a boolean.
   */
  private String indirectActivity;
  private String initiatorActorGivenName;
  private String initiatorActorId;
  private String initiatorActorName;
  private String initiatorActorSurname;
  private String moveFromResourceId;
  private String moveFromResourceName;
  private String moveFromRootFolderOwnerName;
  private String moveToResourceId;
  private String moveToResourceName;
  private String organizationId;
  private String prevEventRequestId;
  private String renameOriginalResourceName;
  private String resourceId;
  private String resourceName;
  private String resourceOwnerGivenName;
  private String resourceOwnerId;
  private String resourceOwnerName;
  private String resourceOwnerSurname;
  private String resourceType;
  private String sharePermissionType;
  /**
   * Holds the field exactly as received, as one string; it is not split into separate ids.
   */
  private String sharedOrganizationIds;
  private String targetActorId;
  private String targetActorName;
  private String targetPrincipalType;
  private String targetUserGivenName;
  private String targetUserSurname;

  /**
   * Leaves every field null, including activityType, and the class offers no way to set them
   * afterwards.
   */
  public ActivityModel() {}

  /**
   * Constructor that will create the activity instance form the raw search data.
   *
   * @param activitySearchEntry the raw activity data from the search result.
   */
  public ActivityModel(UnifiedSearchItem activitySearchEntry) {
    // A missing key yields null here, and the null check then skips parsing, so activityTime stays
    // null.
    String strDate = activitySearchEntry.getFields().get("ActivityTime");
    if (strDate != null) {
      activityTime = DateFormatUtil.parseIso(strDate).toDate();
    }

    // valueOf matches the constant name exactly and is case-sensitive, so it does not use
    // getValue(). It throws IllegalArgumentException for an unmatched name and
    // NullPointerException when the key is missing, and the catch handles both. For example,
    // "document_moved" in lower case does not match DOCUMENT_MOVED and ends up as UNKNOWN.
    try {
      activityType = ActivityType.valueOf(activitySearchEntry.getFields().get("ActivityType"));
    } catch (Exception exc) {
      // The log message reads the map again to show the offending raw value, which prints "null"
      // when the key was missing.
      Logger.error(LOG_CLASS_NAME, "Unknown activty type " + activitySearchEntry.getFields().get("ActivityType"));
      activityType = ActivityType.UNKNOWN;
    }

    // These fields and the rest below are copied verbatim with no validation, so any key absent
    // from the map simply leaves its field null.
    currentEventRequestId     = activitySearchEntry.getFields().get("CurrentEventRequestId");
    documentVersionId         = activitySearchEntry.getFields().get("DocumentVersionId");
    indirectActivity          = activitySearchEntry.getFields().get("IndirectActivity");
    initiatorActorGivenName   = activitySearchEntry.getFields().get("InitiatorActorGivenName");
    initiatorActorId          = activitySearchEntry.getFields().get("InitiatorActorId");
    initiatorActorName        = activitySearchEntry.getFields().get("InitiatorActorName");
    initiatorActorSurname     = activitySearchEntry.getFields().get("InitiatorActorSurname");
    moveFromResourceId        = activitySearchEntry.getFields().get("MoveFromResourceId");
    moveFromResourceName      = activitySearchEntry.getFields().get("MoveFromResourceName");
    moveFromRootFolderOwnerName       = activitySearchEntry.getFields().get("MoveFromRootFolderOwnerName");
    moveToResourceId          = activitySearchEntry.getFields().get("MoveToResourceId");
    moveToResourceName        = activitySearchEntry.getFields().get("MoveToResourceName");
    organizationId            = activitySearchEntry.getFields().get("OrganizationId");
    prevEventRequestId        = activitySearchEntry.getFields().get("PrevEventRequestId");
    renameOriginalResourceName        = activitySearchEntry.getFields().get("RenameOriginalResourceName");
    resourceId                = activitySearchEntry.getFields().get("ResourceId");
    resourceName              = activitySearchEntry.getFields().get("ResourceName");
    resourceOwnerGivenName    = activitySearchEntry.getFields().get("ResourceOwnerGivenName");
    resourceOwnerId           = activitySearchEntry.getFields().get("ResourceOwnerId");
    resourceOwnerName         = activitySearchEntry.getFields().get("ResourceOwnerName");
    resourceOwnerSurname      = activitySearchEntry.getFields().get("ResourceOwnerSurname");
    resourceType              = activitySearchEntry.getFields().get("ResourceType");
    sharePermissionType       = activitySearchEntry.getFields().get("SharePermissionType");
    sharedOrganizationIds     = activitySearchEntry.getFields().get("SharedOrganizationIds");
    targetActorId             = activitySearchEntry.getFields().get("TargetActorId");
    targetActorName           = activitySearchEntry.getFields().get("TargetActorName");
    targetPrincipalType       = activitySearchEntry.getFields().get("TargetPrincipalType");
    targetUserGivenName       = activitySearchEntry.getFields().get("TargetUserGivenName");
    targetUserSurname         = activitySearchEntry.getFields().get("TargetUserSurname");
  }

  /**
   * A public enumeration of possible activity types for an activity.
   */
  public enum ActivityType {

    /**
     * The fallback for any ActivityType string the constructor cannot map. Renaming any constant
     * changes which incoming strings parse, because valueOf matches on names. The default filters
     * in ActivityFilter cover none of UNKNOWN, the FOLDER_ constants, DOCUMENT_VERSION_DELETED,
     * DOCUMENT_CHECKED_OUT, DOCUMENT_CHECKED_IN, DOCUMENT_REVERTED or
     * DOCUMENT_ANONYMOUS_LINK_EXPIRYDATE_CHANGED.
     */
    UNKNOWN("UNKNOWN"),
    DOCUMENT_COMMENT_ADDED("DOCUMENT_COMMENT_ADDED"),
    DOCUMENT_ANNOTATION_ADDED("DOCUMENT_ANNOTATION_ADDED"),
    DOCUMENT_COMMENT_DELETED("DOCUMENT_COMMENT_DELETED"),
    DOCUMENT_ANNOTATION_DELETED("DOCUMENT_ANNOTATION_DELETED"),
    DOCUMENT_VERSION_DELETED("DOCUMENT_VERSION_DELETED"),
    FOLDER_DELETED("FOLDER_DELETED"),
    DOCUMENT_VERSION_DOWNLOADED("DOCUMENT_VERSION_DOWNLOADED"),
    DOCUMENT_CHECKED_OUT("DOCUMENT_CHECKED_OUT"),
    DOCUMENT_MOVED("DOCUMENT_MOVED"),
    FOLDER_MOVED("FOLDER_MOVED"),
    DOCUMENT_VERSION_UPLOADED("DOCUMENT_VERSION_UPLOADED"),
    FOLDER_CREATED("FOLDER_CREATED"),
    DOCUMENT_ANONYMOUS_LINK_CREATED("DOCUMENT_ANONYMOUS_LINK_CREATED"),
    DOCUMENT_ANONYMOUS_LINK_REMOVED("DOCUMENT_ANONYMOUS_LINK_REMOVED"),
    DOCUMENT_ANONYMOUS_LINK_EXPIRYDATE_CHANGED("DOCUMENT_ANONYMOUS_LINK_EXPIRYDATE_CHANGED"),
    DOCUMENT_RECYCLED("DOCUMENT_RECYCLED"),
    FOLDER_RECYCLED("FOLDER_RECYCLED"),
    DOCUMENT_RENAMED("DOCUMENT_RENAMED"),
    FOLDER_RENAMED("FOLDER_RENAMED"),
    DOCUMENT_RESTORED("DOCUMENT_RESTORED"),
    FOLDER_RESTORED("FOLDER_RESTORED"),
    DOCUMENT_SHARED("DOCUMENT_SHARED"),
    FOLDER_SHARED("FOLDER_SHARED"),
    FOLDER_SHAREABLE_LINK_CREATED("FOLDER_SHAREABLE_LINK_CREATED"),
    FOLDER_SHARE_PERMISSION_CHANGED("FOLDER_SHARE_PERMISSION_CHANGED"),
    DOCUMENT_SHAREABLE_LINK_CREATED("DOCUMENT_SHAREABLE_LINK_CREATED"),
    DOCUMENT_SHARE_PERMISSION_CHANGED("DOCUMENT_SHARE_PERMISSION_CHANGED"),
    DOCUMENT_CHECKED_IN("DOCUMENT_CHECKED_IN"),
    DOCUMENT_REVERTED("DOCUMENT_REVERTED"),
    DOCUMENT_UNSHARED("DOCUMENT_UNSHARED"),
    FOLDER_UNSHARED("FOLDER_UNSHARED"),
    FOLDER_SHAREABLE_LINK_REMOVED("FOLDER_SHAREABLE_LINK_REMOVED"),
    DOCUMENT_SHAREABLE_LINK_REMOVED("DOCUMENT_SHAREABLE_LINK_REMOVED"),
    DOCUMENT_VERSION_VIEWED("DOCUMENT_VERSION_VIEWED");

    /**
     * For every constant listed, this string is identical to the constant's own name.
     */
    private final String value;

    /**
     * Constructor used to initialize the enumeration.
     * @param value the value to set as the enumeration constant
     */
    ActivityType(String value) {
      this.value = value;
    }

    /**
     * Get the defined value of the enumeration constant.
     *
     * @return the defined value of the enumeration constant
     */
    public String getValue() {
      // Returns the same text as name() for each constant defined above.
      return value;
    }
  }
}
