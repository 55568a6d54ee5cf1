/*
 * Stores a user record of thirty-one fields: strings, Dates, booleans, a List, a Map and several
 * nested types. The record is filled either through its setters or by the nested Builder, whose
 * populate method sends each builder field through those same setters. equals, hashCode and
 * compareTo all read the same fields, through the getters, in the same order. Adding a field
 * therefore means editing each of those three methods, plus the Builder's field, its with-method
 * and its populate line. Nothing is validated or copied: any field may stay null or false, and
 * Lists, Maps and Dates are kept by reference.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Ordering, equality and hashing read every field through public, non-final getters. A subclass
 * that overrides a getter therefore changes what all three see.
 */
public class User implements Comparable<User> {

  /**
   * Computed once, when the class loads, as Arrays.hashCode of a one-element array holding the
   * class-name string. That equals 31 plus the string's own hash. hashCode passes it as its first
   * element, so the same constant term goes into every User hash.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.User");
  private boolean administrator;
  /**
   * Held as plain text next to createdTimestamp. The two fields are set independently, and nothing
   * in this class keeps them in step; modified and modifiedTimestamp work the same way.
   */
  private String created;
  private Date createdTimestamp;
  private String emailAddress;
  private String givenName;
  /**
   * Stored by reference, so whoever supplied the list can still change it. Any such change alters
   * this user's equals, hashCode and compareTo results.
   */
  private List<String> groupTypes;
  private String id;
  private boolean isSystemUser;
  private String locale;
  private boolean minimalUser;
  private String modified;
  private Date modifiedTimestamp;
  private NoteInfo noteInfo;
  private Organization organization;
  private String organizationId;
  private OwnershipTransferInfo ownershipTransferInfo;
  private boolean poweruser;
  private ProfilePhotoMetadata profilePhotoMetadata;
  /**
   * A String-to-String map that compareTo can't order directly. It falls back to equals and then
   * to hash codes for this field.
   */
  private Map<String, String> profilePhotoThumbnails;
  private String recoveryFolderId;
  private String recycleBinFolderId;
  private String rootFolderId;
  private String skuType;
  private String status;
  private UserStorageMetadata storage;
  private String surname;
  private String timeZoneId;
  private String type;
  private String username;
  private WebPreferencesType webPreferences;
  private String workDocsAppsFolderId;

  /**
   * Leaves every reference field null and every boolean false. compareTo ranks null and false
   * lowest for each field, so a freshly built User never compares above another User.
   */
  public User() {
  }

  /**
   * Orders users lexicographically over a fixed sequence of fields and returns at the first field
   * that differs. The sequence starts with isSystemUser, locale, organization, timeZoneId and
   * surname. Example: two non-system users with locales "en" and "fr" tie on the flag. Then
   * "en".compareTo("fr") gives 'e' - 'f' = -1, and that -1 is returned without reading any later
   * field. A delegated result can be any int, not just -1 or 1.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated User other) {
    // A null argument returns -1, ranking this user first, instead of throwing.
    if (other == null) {
      return -1;
    }
    // The same instance gives 0 at once, skipping every getter call and cast below.
    if (other == this) {
      return 0;
    }
    // Flags rank false before true. When both sides agree, neither check returns and the next
    // field decides.
    if (!isIsSystemUser() && other.isIsSystemUser()) {
      return -1;
    }
    if (isIsSystemUser() && !other.isIsSystemUser()) {
      return 1;
    }
    Object lhsLocale = this.getLocale();
    Object rhsLocale = other.getLocale();
    // This != compares references. Two nulls, or one shared instance, skip the field. Equal but
    // distinct values still go through compareTo, which returns 0 and passes the decision on. A
    // null on one side only ranks that side first.
    if (lhsLocale != rhsLocale) {
      if (lhsLocale == null) {
        return -1;
      }
      if (rhsLocale == null) {
        return 1;
      }
      // The value is cast to Comparable before delegating. For the String fields, this means
      // String.compareTo.
      int comparisonResult = ((Comparable) lhsLocale).compareTo(rhsLocale);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsOrganization = this.getOrganization();
    Object rhsOrganization = other.getOrganization();
    if (lhsOrganization != rhsOrganization) {
      if (lhsOrganization == null) {
        return -1;
      }
      if (rhsOrganization == null) {
        return 1;
      }
      // The cast needs Organization to implement Comparable. Otherwise it throws
      // ClassCastException whenever two users hold distinct non-null Organization instances.
      int comparisonResult = ((Comparable) lhsOrganization).compareTo(rhsOrganization);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsTimeZoneId = this.getTimeZoneId();
    Object rhsTimeZoneId = other.getTimeZoneId();
    if (lhsTimeZoneId != rhsTimeZoneId) {
      if (lhsTimeZoneId == null) {
        return -1;
      }
      if (rhsTimeZoneId == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsTimeZoneId).compareTo(rhsTimeZoneId);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsSurname = this.getSurname();
    Object rhsSurname = other.getSurname();
    if (lhsSurname != rhsSurname) {
      if (lhsSurname == null) {
        return -1;
      }
      if (rhsSurname == null) {
        return 1;
      }
      // String ordering is case-sensitive and works by UTF-16 code unit. For example, "Zoe" ranks
      // before "adam" because 'Z' (90) is below 'a' (97).
      int comparisonResult = ((Comparable) lhsSurname).compareTo(rhsSurname);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    // The thumbnails map is where the plain cast pattern stops working. Map does not extend
    // Comparable, and the standard map classes do not implement it.
    Object lhsProfilePhotoThumbnails = this.getProfilePhotoThumbnails();
    Object rhsProfilePhotoThumbnails = other.getProfilePhotoThumbnails();
    if (lhsProfilePhotoThumbnails != rhsProfilePhotoThumbnails) {
      if (lhsProfilePhotoThumbnails == null) {
        return -1;
      }
      if (rhsProfilePhotoThumbnails == null) {
        return 1;
      }
      // The instanceof guard keeps the cast from throwing on map types that are not Comparable.
      // Those maps drop to the equals/hashCode branch instead.
      if (lhsProfilePhotoThumbnails instanceof Comparable) {
        int comparisonResult = ((Comparable) lhsProfilePhotoThumbnails).compareTo(rhsProfilePhotoThumbnails);
        if (comparisonResult != 0) {
          return comparisonResult;
        }
      } else if (!lhsProfilePhotoThumbnails.equals(rhsProfilePhotoThumbnails)) {
        int hashCodeLeft = lhsProfilePhotoThumbnails.hashCode();
        int hashCodeRight = rhsProfilePhotoThumbnails.hashCode();
        if (hashCodeLeft < hashCodeRight) {
          return -1;
        }
        if (hashCodeLeft > hashCodeRight) {
          return 1;
        }
      }
    }
    // Date compares by its millisecond instant, so the earlier createdTimestamp ranks first.
    Object lhsCreatedTimestamp = this.getCreatedTimestamp();
    Object rhsCreatedTimestamp = other.getCreatedTimestamp();
    if (lhsCreatedTimestamp != rhsCreatedTimestamp) {
      if (lhsCreatedTimestamp == null) {
        return -1;
      }
      if (rhsCreatedTimestamp == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsCreatedTimestamp).compareTo(rhsCreatedTimestamp);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    // The list gets the same fallback as the thumbnails map, because List does not extend
    // Comparable. List equals and hashCode depend on element order, so ["a","b"] and ["b","a"] are
    // treated as different and ordered by hash.
    Object lhsGroupTypes = this.getGroupTypes();
    Object rhsGroupTypes = other.getGroupTypes();
    if (lhsGroupTypes != rhsGroupTypes) {
      if (lhsGroupTypes == null) {
        return -1;
      }
      if (rhsGroupTypes == null) {
        return 1;
      }
      if (lhsGroupTypes instanceof Comparable) {
        int comparisonResult = ((Comparable) lhsGroupTypes).compareTo(rhsGroupTypes);
        if (comparisonResult != 0) {
          return comparisonResult;
        }
      } else if (!lhsGroupTypes.equals(rhsGroupTypes)) {
        int hashCodeLeft = lhsGroupTypes.hashCode();
        int hashCodeRight = rhsGroupTypes.hashCode();
        if (hashCodeLeft < hashCodeRight) {
          return -1;
        }
        if (hashCodeLeft > hashCodeRight) {
          return 1;
        }
      }
    }
    // modified and, later, created are compared as text, not as instants. They sort
    // chronologically only if their text format happens to sort that way.
    Object lhsModified = this.getModified();
    Object rhsModified = other.getModified();
    if (lhsModified != rhsModified) {
      if (lhsModified == null) {
        return -1;
      }
      if (rhsModified == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsModified).compareTo(rhsModified);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsUsername = this.getUsername();
    Object rhsUsername = other.getUsername();
    if (lhsUsername != rhsUsername) {
      if (lhsUsername == null) {
        return -1;
      }
      if (rhsUsername == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsUsername).compareTo(rhsUsername);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsStatus = this.getStatus();
    Object rhsStatus = other.getStatus();
    if (lhsStatus != rhsStatus) {
      if (lhsStatus == null) {
        return -1;
      }
      if (rhsStatus == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsStatus).compareTo(rhsStatus);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsOrganizationId = this.getOrganizationId();
    Object rhsOrganizationId = other.getOrganizationId();
    if (lhsOrganizationId != rhsOrganizationId) {
      if (lhsOrganizationId == null) {
        return -1;
      }
      if (rhsOrganizationId == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsOrganizationId).compareTo(rhsOrganizationId);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    // The same Comparable cast is applied here and later to NoteInfo, UserStorageMetadata,
    // ProfilePhotoMetadata, OwnershipTransferInfo and WebPreferencesType. Each of those types must
    // be Comparable for the cast to succeed once two distinct values are reached.
    Object lhsNoteInfo = this.getNoteInfo();
    Object rhsNoteInfo = other.getNoteInfo();
    if (lhsNoteInfo != rhsNoteInfo) {
      if (lhsNoteInfo == null) {
        return -1;
      }
      if (rhsNoteInfo == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsNoteInfo).compareTo(rhsNoteInfo);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsWorkDocsAppsFolderId = this.getWorkDocsAppsFolderId();
    Object rhsWorkDocsAppsFolderId = other.getWorkDocsAppsFolderId();
    if (lhsWorkDocsAppsFolderId != rhsWorkDocsAppsFolderId) {
      if (lhsWorkDocsAppsFolderId == null) {
        return -1;
      }
      if (rhsWorkDocsAppsFolderId == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsWorkDocsAppsFolderId).compareTo(rhsWorkDocsAppsFolderId);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsCreated = this.getCreated();
    Object rhsCreated = other.getCreated();
    if (lhsCreated != rhsCreated) {
      if (lhsCreated == null) {
        return -1;
      }
      if (rhsCreated == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsCreated).compareTo(rhsCreated);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsStorage = this.getStorage();
    Object rhsStorage = other.getStorage();
    if (lhsStorage != rhsStorage) {
      if (lhsStorage == null) {
        return -1;
      }
      if (rhsStorage == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsStorage).compareTo(rhsStorage);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsType = this.getType();
    Object rhsType = other.getType();
    if (lhsType != rhsType) {
      if (lhsType == null) {
        return -1;
      }
      if (rhsType == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsType).compareTo(rhsType);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsProfilePhotoMetadata = this.getProfilePhotoMetadata();
    Object rhsProfilePhotoMetadata = other.getProfilePhotoMetadata();
    if (lhsProfilePhotoMetadata != rhsProfilePhotoMetadata) {
      if (lhsProfilePhotoMetadata == null) {
        return -1;
      }
      if (rhsProfilePhotoMetadata == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsProfilePhotoMetadata).compareTo(rhsProfilePhotoMetadata);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    // minimalUser sits in the middle of the sequence, apart from the other flags. It only decides
    // when every field before it ties.
    if (!isMinimalUser() && other.isMinimalUser()) {
      return -1;
    }
    if (isMinimalUser() && !other.isMinimalUser()) {
      return 1;
    }
    Object lhsRootFolderId = this.getRootFolderId();
    Object rhsRootFolderId = other.getRootFolderId();
    if (lhsRootFolderId != rhsRootFolderId) {
      if (lhsRootFolderId == null) {
        return -1;
      }
      if (rhsRootFolderId == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsRootFolderId).compareTo(rhsRootFolderId);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsEmailAddress = this.getEmailAddress();
    Object rhsEmailAddress = other.getEmailAddress();
    if (lhsEmailAddress != rhsEmailAddress) {
      if (lhsEmailAddress == null) {
        return -1;
      }
      if (rhsEmailAddress == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsEmailAddress).compareTo(rhsEmailAddress);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsModifiedTimestamp = this.getModifiedTimestamp();
    Object rhsModifiedTimestamp = other.getModifiedTimestamp();
    if (lhsModifiedTimestamp != rhsModifiedTimestamp) {
      if (lhsModifiedTimestamp == null) {
        return -1;
      }
      if (rhsModifiedTimestamp == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsModifiedTimestamp).compareTo(rhsModifiedTimestamp);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    // id comes late in the sequence. Users with different ids are still ordered first by surname,
    // username, email and every earlier field.
    Object lhsId = this.getId();
    Object rhsId = other.getId();
    if (lhsId != rhsId) {
      if (lhsId == null) {
        return -1;
      }
      if (rhsId == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsId).compareTo(rhsId);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsRecoveryFolderId = this.getRecoveryFolderId();
    Object rhsRecoveryFolderId = other.getRecoveryFolderId();
    if (lhsRecoveryFolderId != rhsRecoveryFolderId) {
      if (lhsRecoveryFolderId == null) {
        return -1;
      }
      if (rhsRecoveryFolderId == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsRecoveryFolderId).compareTo(rhsRecoveryFolderId);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsSkuType = this.getSkuType();
    Object rhsSkuType = other.getSkuType();
    if (lhsSkuType != rhsSkuType) {
      if (lhsSkuType == null) {
        return -1;
      }
      if (rhsSkuType == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsSkuType).compareTo(rhsSkuType);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsRecycleBinFolderId = this.getRecycleBinFolderId();
    Object rhsRecycleBinFolderId = other.getRecycleBinFolderId();
    if (lhsRecycleBinFolderId != rhsRecycleBinFolderId) {
      if (lhsRecycleBinFolderId == null) {
        return -1;
      }
      if (rhsRecycleBinFolderId == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsRecycleBinFolderId).compareTo(rhsRecycleBinFolderId);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    Object lhsOwnershipTransferInfo = this.getOwnershipTransferInfo();
    Object rhsOwnershipTransferInfo = other.getOwnershipTransferInfo();
    if (lhsOwnershipTransferInfo != rhsOwnershipTransferInfo) {
      if (lhsOwnershipTransferInfo == null) {
        return -1;
      }
      if (rhsOwnershipTransferInfo == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsOwnershipTransferInfo).compareTo(rhsOwnershipTransferInfo);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    // administrator and poweruser are also compared late. They follow the same false-before-true
    // rule.
    if (!isAdministrator() && other.isAdministrator()) {
      return -1;
    }
    if (isAdministrator() && !other.isAdministrator()) {
      return 1;
    }
    Object lhsGivenName = this.getGivenName();
    Object rhsGivenName = other.getGivenName();
    if (lhsGivenName != rhsGivenName) {
      if (lhsGivenName == null) {
        return -1;
      }
      if (rhsGivenName == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsGivenName).compareTo(rhsGivenName);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    if (!isPoweruser() && other.isPoweruser()) {
      return -1;
    }
    if (isPoweruser() && !other.isPoweruser()) {
      return 1;
    }
    Object lhsWebPreferences = this.getWebPreferences();
    Object rhsWebPreferences = other.getWebPreferences();
    if (lhsWebPreferences != rhsWebPreferences) {
      if (lhsWebPreferences == null) {
        return -1;
      }
      if (rhsWebPreferences == null) {
        return 1;
      }
      int comparisonResult = ((Comparable) lhsWebPreferences).compareTo(rhsWebPreferences);
      if (comparisonResult != 0) {
        return comparisonResult;
      }
    }
    // Reached only when no field decided the order. That includes the map or list hash-collision
    // case, and nested compareTo calls that return 0, so a 0 here does not by itself mean equals
    // returns true.
    return 0;
  }

  /**
   * Each call returns a new Builder with every field null or false.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * True when both references are the same, which covers two nulls, or when lhs is non-null and
   * equals rhs. A null lhs against a non-null rhs returns false without calling equals.
   */
  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  /**
   * Delegates to Arrays.hashCode. Starting from 1, each element folds in as 31 * result + its
   * hash, and a null element adds 0. For example, a single null gives 31 * 1 + 0 = 31. Boolean
   * arguments arrive autoboxed and hash as 1231 for true and 1237 for false.
   */
  private static int internalHashCodeCompute(Object... objs) {
    return Arrays.hashCode(objs);
  }

  /**
   * Uses instanceof, so a null argument returns false, and an instance of a User subclass can
   * equal a plain User.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof User)) {
      return false;
    }
    User rhs = (User) obj;
    // Checks every field in the same order as compareTo and hashCode and stops at the first
    // mismatch. The boolean getters are autoboxed to Boolean before each check.
    return internalEqualityCheck(this.isIsSystemUser(), rhs.isIsSystemUser())
        && internalEqualityCheck(this.getLocale(), rhs.getLocale())
        && internalEqualityCheck(this.getOrganization(), rhs.getOrganization())
        && internalEqualityCheck(this.getTimeZoneId(), rhs.getTimeZoneId())
        && internalEqualityCheck(this.getSurname(), rhs.getSurname())
        && internalEqualityCheck(this.getProfilePhotoThumbnails(), rhs.getProfilePhotoThumbnails())
        && internalEqualityCheck(this.getCreatedTimestamp(), rhs.getCreatedTimestamp())
        && internalEqualityCheck(this.getGroupTypes(), rhs.getGroupTypes())
        && internalEqualityCheck(this.getModified(), rhs.getModified())
        && internalEqualityCheck(this.getUsername(), rhs.getUsername())
        && internalEqualityCheck(this.getStatus(), rhs.getStatus())
        && internalEqualityCheck(this.getOrganizationId(), rhs.getOrganizationId())
        && internalEqualityCheck(this.getNoteInfo(), rhs.getNoteInfo())
        && internalEqualityCheck(this.getWorkDocsAppsFolderId(), rhs.getWorkDocsAppsFolderId())
        && internalEqualityCheck(this.getCreated(), rhs.getCreated())
        && internalEqualityCheck(this.getStorage(), rhs.getStorage())
        && internalEqualityCheck(this.getType(), rhs.getType())
        && internalEqualityCheck(this.getProfilePhotoMetadata(), rhs.getProfilePhotoMetadata())
        && internalEqualityCheck(this.isMinimalUser(), rhs.isMinimalUser())
        && internalEqualityCheck(this.getRootFolderId(), rhs.getRootFolderId())
        && internalEqualityCheck(this.getEmailAddress(), rhs.getEmailAddress())
        && internalEqualityCheck(this.getModifiedTimestamp(), rhs.getModifiedTimestamp())
        && internalEqualityCheck(this.getId(), rhs.getId())
        && internalEqualityCheck(this.getRecoveryFolderId(), rhs.getRecoveryFolderId())
        && internalEqualityCheck(this.getSkuType(), rhs.getSkuType())
        && internalEqualityCheck(this.getRecycleBinFolderId(), rhs.getRecycleBinFolderId())
        && internalEqualityCheck(this.getOwnershipTransferInfo(), rhs.getOwnershipTransferInfo())
        && internalEqualityCheck(this.isAdministrator(), rhs.isAdministrator())
        && internalEqualityCheck(this.getGivenName(), rhs.getGivenName())
        && internalEqualityCheck(this.isPoweruser(), rhs.isPoweruser())
        && internalEqualityCheck(this.getWebPreferences(), rhs.getWebPreferences());
  }

  @Deprecated
  public String getCreated() {
    return created;
  }

  /**
   * Returns the stored Date itself. Mutating it changes this user's equals, hashCode and compareTo
   * results.
   */
  public Date getCreatedTimestamp() {
    return createdTimestamp;
  }

  public String getEmailAddress() {
    return emailAddress;
  }

  public String getGivenName() {
    return givenName;
  }

  @Deprecated
  public List<String> getGroupTypes() {
    // Returns the list held by this user, not a copy.
    return groupTypes;
  }

  public String getId() {
    return id;
  }

  public String getLocale() {
    return locale;
  }

  @Deprecated
  public String getModified() {
    return modified;
  }

  public Date getModifiedTimestamp() {
    return modifiedTimestamp;
  }

  public NoteInfo getNoteInfo() {
    return noteInfo;
  }

  @Deprecated
  public Organization getOrganization() {
    return organization;
  }

  public String getOrganizationId() {
    return organizationId;
  }

  public OwnershipTransferInfo getOwnershipTransferInfo() {
    return ownershipTransferInfo;
  }

  @Deprecated
  public ProfilePhotoMetadata getProfilePhotoMetadata() {
    return profilePhotoMetadata;
  }

  /**
   * Returns the live map. Entries added through it affect equals, hashCode and the map-ordering
   * fallback in compareTo.
   */
  public Map<String, String> getProfilePhotoThumbnails() {
    return profilePhotoThumbnails;
  }

  public String getRecoveryFolderId() {
    return recoveryFolderId;
  }

  public String getRecycleBinFolderId() {
    return recycleBinFolderId;
  }

  public String getRootFolderId() {
    return rootFolderId;
  }

  public String getSkuType() {
    return skuType;
  }

  public String getStatus() {
    return status;
  }

  public UserStorageMetadata getStorage() {
    return storage;
  }

  public String getSurname() {
    return surname;
  }

  public String getTimeZoneId() {
    return timeZoneId;
  }

  public String getType() {
    return type;
  }

  public String getUsername() {
    return username;
  }

  @Deprecated
  public WebPreferencesType getWebPreferences() {
    return webPreferences;
  }

  public String getWorkDocsAppsFolderId() {
    return workDocsAppsFolderId;
  }

  /**
   * Hashes the class-name constant followed by every field, in the order equals checks them. Users
   * equal under equals therefore get the same hash, provided the nested types keep their own
   * equals/hashCode contract. Changing a field of a User already used as a HashMap key or HashSet
   * element changes this value, and the entry can no longer be found.
   */
  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode,
        this.isIsSystemUser(), this.getLocale(), this.getOrganization(), this.getTimeZoneId(), this.getSurname(),
        this.getProfilePhotoThumbnails(), this.getCreatedTimestamp(), this.getGroupTypes(), this.getModified(),
        this.getUsername(), this.getStatus(), this.getOrganizationId(), this.getNoteInfo(),
        this.getWorkDocsAppsFolderId(), this.getCreated(), this.getStorage(), this.getType(),
        this.getProfilePhotoMetadata(), this.isMinimalUser(), this.getRootFolderId(), this.getEmailAddress(),
        this.getModifiedTimestamp(), this.getId(), this.getRecoveryFolderId(), this.getSkuType(),
        this.getRecycleBinFolderId(), this.getOwnershipTransferInfo(), this.isAdministrator(), this.getGivenName(),
        this.isPoweruser(), this.getWebPreferences());
  }

  @Deprecated
  public boolean isAdministrator() {
    return administrator;
  }

  public boolean isIsSystemUser() {
    return isSystemUser;
  }

  public boolean isMinimalUser() {
    return minimalUser;
  }

  public boolean isPoweruser() {
    return poweruser;
  }

  /**
   * This setter, like every setter here, stores its argument as given, with no null check or copy.
   * The deprecated ones behave exactly like the rest.
   */
  @Deprecated
  public void setAdministrator(boolean administrator) {
    this.administrator = administrator;
  }

  @Deprecated
  public void setCreated(String created) {
    this.created = created;
  }

  public void setCreatedTimestamp(Date createdTimestamp) {
    this.createdTimestamp = createdTimestamp;
  }

  public void setEmailAddress(String emailAddress) {
    this.emailAddress = emailAddress;
  }

  public void setGivenName(String givenName) {
    this.givenName = givenName;
  }

  @Deprecated
  public void setGroupTypes(List<String> groupTypes) {
    this.groupTypes = groupTypes;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setIsSystemUser(boolean isSystemUser) {
    this.isSystemUser = isSystemUser;
  }

  public void setLocale(String locale) {
    this.locale = locale;
  }

  public void setMinimalUser(boolean minimalUser) {
    this.minimalUser = minimalUser;
  }

  @Deprecated
  public void setModified(String modified) {
    this.modified = modified;
  }

  public void setModifiedTimestamp(Date modifiedTimestamp) {
    this.modifiedTimestamp = modifiedTimestamp;
  }

  public void setNoteInfo(NoteInfo noteInfo) {
    this.noteInfo = noteInfo;
  }

  @Deprecated
  public void setOrganization(Organization organization) {
    this.organization = organization;
  }

  public void setOrganizationId(String organizationId) {
    this.organizationId = organizationId;
  }

  public void setOwnershipTransferInfo(OwnershipTransferInfo ownershipTransferInfo) {
    this.ownershipTransferInfo = ownershipTransferInfo;
  }

  public void setPoweruser(boolean poweruser) {
    this.poweruser = poweruser;
  }

  @Deprecated
  public void setProfilePhotoMetadata(ProfilePhotoMetadata profilePhotoMetadata) {
    this.profilePhotoMetadata = profilePhotoMetadata;
  }

  /**
   * Keeps the caller's map reference, so later changes the caller makes to that map show up in
   * this user.
   */
  public void setProfilePhotoThumbnails(Map<String, String> profilePhotoThumbnails) {
    this.profilePhotoThumbnails = profilePhotoThumbnails;
  }

  public void setRecoveryFolderId(String recoveryFolderId) {
    this.recoveryFolderId = recoveryFolderId;
  }

  public void setRecycleBinFolderId(String recycleBinFolderId) {
    this.recycleBinFolderId = recycleBinFolderId;
  }

  public void setRootFolderId(String rootFolderId) {
    this.rootFolderId = rootFolderId;
  }

  public void setSkuType(String skuType) {
    this.skuType = skuType;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStorage(UserStorageMetadata storage) {
    this.storage = storage;
  }

  public void setSurname(String surname) {
    this.surname = surname;
  }

  public void setTimeZoneId(String timeZoneId) {
    this.timeZoneId = timeZoneId;
  }

  public void setType(String type) {
    this.type = type;
  }

  public void setUsername(String username) {
    this.username = username;
  }

  @Deprecated
  public void setWebPreferences(WebPreferencesType webPreferences) {
    this.webPreferences = webPreferences;
  }

  public void setWorkDocsAppsFolderId(String workDocsAppsFolderId) {
    this.workDocsAppsFolderId = workDocsAppsFolderId;
  }

  /**
   * Collects values in its own fields and writes them to a User only in build or populate. Each
   * with-method returns this, so calls chain as builder().withId(...).withUsername(...).build().
   * The fields are protected, so a subclass of Builder can read or set them directly.
   */
  public static class Builder {

    protected boolean administrator;
    protected String created;
    protected Date createdTimestamp;
    protected String emailAddress;
    protected String givenName;
    protected List<String> groupTypes;
    protected String id;
    protected boolean isSystemUser;
    protected String locale;
    protected boolean minimalUser;
    protected String modified;
    protected Date modifiedTimestamp;
    protected NoteInfo noteInfo;
    protected Organization organization;
    protected String organizationId;
    protected OwnershipTransferInfo ownershipTransferInfo;
    protected boolean poweruser;
    protected ProfilePhotoMetadata profilePhotoMetadata;
    protected Map<String, String> profilePhotoThumbnails;
    protected String recoveryFolderId;
    protected String recycleBinFolderId;
    protected String rootFolderId;
    protected String skuType;
    protected String status;
    protected UserStorageMetadata storage;
    protected String surname;
    protected String timeZoneId;
    protected String type;
    protected String username;
    protected WebPreferencesType webPreferences;
    protected String workDocsAppsFolderId;

    /**
     * Every call makes a new User from the builder's current state, so one builder can produce
     * several users. Those users share any List, Map, Date or nested object the builder holds.
     */
    public User build() {
      User instance = new User();
      this.populate(instance);
      return instance;
    }

    /**
     * Writes every builder field onto obj through its setters, including fields never set on the
     * builder. Populating an existing User therefore replaces all of its values, resetting to null
     * or false any the builder left unset. A null obj throws NullPointerException at the first
     * setter call.
     */
    public void populate(User obj) {
      obj.setIsSystemUser(isSystemUser);
      obj.setLocale(locale);
      obj.setOrganization(organization);
      obj.setTimeZoneId(timeZoneId);
      obj.setSurname(surname);
      obj.setProfilePhotoThumbnails(profilePhotoThumbnails);
      obj.setCreatedTimestamp(createdTimestamp);
      obj.setGroupTypes(groupTypes);
      obj.setModified(modified);
      obj.setUsername(username);
      obj.setStatus(status);
      obj.setOrganizationId(organizationId);
      obj.setNoteInfo(noteInfo);
      obj.setWorkDocsAppsFolderId(workDocsAppsFolderId);
      obj.setCreated(created);
      obj.setStorage(storage);
      obj.setType(type);
      obj.setProfilePhotoMetadata(profilePhotoMetadata);
      obj.setMinimalUser(minimalUser);
      obj.setRootFolderId(rootFolderId);
      obj.setEmailAddress(emailAddress);
      obj.setModifiedTimestamp(modifiedTimestamp);
      obj.setId(id);
      obj.setRecoveryFolderId(recoveryFolderId);
      obj.setSkuType(skuType);
      obj.setRecycleBinFolderId(recycleBinFolderId);
      obj.setOwnershipTransferInfo(ownershipTransferInfo);
      obj.setAdministrator(administrator);
      obj.setGivenName(givenName);
      obj.setPoweruser(poweruser);
      obj.setWebPreferences(webPreferences);
    }

    /**
     * Sets only the builder field. populate later passes it on through setAdministrator, which is
     * deprecated as well.
     */
    @Deprecated
    public Builder withAdministrator(boolean administrator) {
      this.administrator = administrator;
      return this;
    }

    @Deprecated
    public Builder withCreated(String created) {
      this.created = created;
      return this;
    }

    public Builder withCreatedTimestamp(Date createdTimestamp) {
      this.createdTimestamp = createdTimestamp;
      return this;
    }

    public Builder withEmailAddress(String emailAddress) {
      this.emailAddress = emailAddress;
      return this;
    }

    public Builder withGivenName(String givenName) {
      this.givenName = givenName;
      return this;
    }

    @Deprecated
    public Builder withGroupTypes(List<String> groupTypes) {
      this.groupTypes = groupTypes;
      return this;
    }

    public Builder withId(String id) {
      this.id = id;
      return this;
    }

    public Builder withIsSystemUser(boolean isSystemUser) {
      this.isSystemUser = isSystemUser;
      return this;
    }

    public Builder withLocale(String locale) {
      this.locale = locale;
      return this;
    }

    public Builder withMinimalUser(boolean minimalUser) {
      this.minimalUser = minimalUser;
      return this;
    }

    @Deprecated
    public Builder withModified(String modified) {
      this.modified = modified;
      return this;
    }

    public Builder withModifiedTimestamp(Date modifiedTimestamp) {
      this.modifiedTimestamp = modifiedTimestamp;
      return this;
    }

    public Builder withNoteInfo(NoteInfo noteInfo) {
      this.noteInfo = noteInfo;
      return this;
    }

    @Deprecated
    public Builder withOrganization(Organization organization) {
      this.organization = organization;
      return this;
    }

    public Builder withOrganizationId(String organizationId) {
      this.organizationId = organizationId;
      return this;
    }

    public Builder withOwnershipTransferInfo(OwnershipTransferInfo ownershipTransferInfo) {
      this.ownershipTransferInfo = ownershipTransferInfo;
      return this;
    }

    public Builder withPoweruser(boolean poweruser) {
      this.poweruser = poweruser;
      return this;
    }

    @Deprecated
    public Builder withProfilePhotoMetadata(ProfilePhotoMetadata profilePhotoMetadata) {
      this.profilePhotoMetadata = profilePhotoMetadata;
      return this;
    }

    /**
     * Keeps the caller's map reference. The same map is handed unchanged to every User built
     * afterwards.
     */
    public Builder withProfilePhotoThumbnails(Map<String, String> profilePhotoThumbnails) {
      this.profilePhotoThumbnails = profilePhotoThumbnails;
      return this;
    }

    public Builder withRecoveryFolderId(String recoveryFolderId) {
      this.recoveryFolderId = recoveryFolderId;
      return this;
    }

    public Builder withRecycleBinFolderId(String recycleBinFolderId) {
      this.recycleBinFolderId = recycleBinFolderId;
      return this;
    }

    public Builder withRootFolderId(String rootFolderId) {
      this.rootFolderId = rootFolderId;
      return this;
    }

    public Builder withSkuType(String skuType) {
      this.skuType = skuType;
      return this;
    }

    public Builder withStatus(String status) {
      this.status = status;
      return this;
    }

    public Builder withStorage(UserStorageMetadata storage) {
      this.storage = storage;
      return this;
    }

    public Builder withSurname(String surname) {
      this.surname = surname;
      return this;
    }

    public Builder withTimeZoneId(String timeZoneId) {
      this.timeZoneId = timeZoneId;
      return this;
    }

    public Builder withType(String type) {
      this.type = type;
      return this;
    }

    public Builder withUsername(String username) {
      this.username = username;
      return this;
    }

    @Deprecated
    public Builder withWebPreferences(WebPreferencesType webPreferences) {
      this.webPreferences = webPreferences;
      return this;
    }

    /**
     * populate copies this value to the User last, through setWorkDocsAppsFolderId. The order of
     * populate's calls has no effect, since each setter writes only its own field.
     */
    public Builder withWorkDocsAppsFolderId(String workDocsAppsFolderId) {
      this.workDocsAppsFolderId = workDocsAppsFolderId;
      return this;
    }
  }
}
