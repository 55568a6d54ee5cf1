package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

/**
 * Contains the resolution information for a document or folder.
 */
public class ResolutionInfo implements Comparable<ResolutionInfo> {
  /**
   * Every field is optional and may be null; equals, hashCode and compareTo treat null as an
   * ordinary value.
   */
  private String resolutionStatus;

  private Date eventTime;

  private String userId;

  public ResolutionInfo() {
  }

  /**
   * Orders by resolution status, then event time, then user ID, and the first field that differs
   * decides. A null field sorts before a non-null one, and a null argument sorts after this
   * object.
   */
  @SuppressWarnings({"ConstantConditions", "ObjectEquality"})
  @Deprecated
  @Override
  public int compareTo(@Deprecated final ResolutionInfo that) {
    if (that == null) {
        return -1;
    }
    if (that == this) return 0;

    String resolutionStatus = getResolutionStatus();
    String thatResolutionStatus = that.getResolutionStatus();
    // Same reference, including both null, counts as equal, so the next field decides.
    if (resolutionStatus != thatResolutionStatus) {
      if (resolutionStatus == null) {
          return -1;
      }
      if (thatResolutionStatus == null) {
          return 1;
      }
      int comparison = resolutionStatus.compareTo(thatResolutionStatus);
      if (comparison != 0) {
          return comparison;
      }
    }

    Date eventTime = getEventTime();
    Date thatEventTime = that.getEventTime();
    if (eventTime != thatEventTime) {
      if (eventTime == null) {
          return -1;
      }
      if (thatEventTime == null) {
          return 1;
      }
      // Dates compare by their millisecond instant.
      int comparison = eventTime.compareTo(thatEventTime);
      if (comparison != 0) {
          return comparison;
      }
    }

    String userId = getUserId();
    String thatUserId = that.getUserId();
    if (userId != thatUserId) {
      if (userId == null) {
          return -1;
      }
      if (thatUserId == null) {
          return 1;
      }
      int comparison = userId.compareTo(thatUserId);
      if (comparison != 0) {
          return comparison;
      }
    }

    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object...objects) {
    return Arrays.hashCode(objects);
  }

  /**
   * Seeds every hash with the class name, so other model classes holding the same values are
   * unlikely to hash alike.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ResolutionInfo");

  @SuppressWarnings("CovariantEquals")
  @Override
  public boolean equals(final Object $that) {
    // The instanceof test also rejects null and lets subclasses compare equal.
    if (!($that instanceof ResolutionInfo)) {
      return false;
    }

    final ResolutionInfo that = (ResolutionInfo) $that;

    return
        internalEqualityCheck(this.getResolutionStatus(), that.getResolutionStatus()) &&
        internalEqualityCheck(this.getEventTime(), that.getEventTime()) &&
        internalEqualityCheck(this.getUserId(), that.getUserId());
  }

  /**
   * <p> Timestamp of the resolution. </p>
   *
   * @return <p> Timestamp of the resolution. </p>
   */
  public Date getEventTime() {
    return this.eventTime;
  }

  /**
   * <p> Status of the resolution. </p>
   *
   * @return <p> Status of the resolution. </p>
   * @see ResolutionStatusType
   */
  public String getResolutionStatus() {
    return this.resolutionStatus;
  }

  /**
   * <p> Characters that uniquely identify the user who changed the status of
   * the document or folder. </p>
   *
   * @return <p> Characters that uniquely identify the user who changed the
   * status of the document or folder. </p>
   */
  public String getUserId() {
    return this.userId;
  }

  /**
   * Hashes the same three fields equals checks, so equal objects get equal hashes. Changing a
   * field after the object goes into a hash-based collection leaves it under its old hash.
   */
  @Override
  public int hashCode() {
    return internalHashCodeCompute(
        ResolutionInfo.classNameHashCode,
        this.getResolutionStatus(), 
        this.getEventTime(), 
        this.getUserId());
  }

  /**
   * <p> Timestamp of the resolution. </p>
   *
   * @param eventTime <p> Timestamp of the resolution. </p>
   */
  public void setEventTime(final Date eventTime) {
    // Stores the caller's Date itself, so mutating it later changes this object's ordering,
    // equality and hash.
    this.eventTime = eventTime;
  }

  /**
   * <p> Status of the resolution. </p>
   *
   * @param resolutionStatus <p> Status of the resolution. </p>
   * @see ResolutionStatusType
   */
  public void setResolutionStatus(final String resolutionStatus) {
    this.resolutionStatus = resolutionStatus;
  }

  /**
   * <p> Characters that uniquely identify the user who changed the status of
   * the document or folder. </p>
   *
   * @param userId <p> Characters that uniquely identify the user who changed
   * the status of the document or folder. </p>
   */
  public void setUserId(final String userId) {
    this.userId = userId;
  }

  /**
   * Each build() makes a new instance, so one builder can produce several.
   */
  public static class Builder {
    protected String resolutionStatus;

    protected Date eventTime;

    protected String userId;

    public ResolutionInfo build() {
      final ResolutionInfo built = new ResolutionInfo();
        populate(built);
        return built;
    }

    /**
     * Copies every field, nulls included, so populating an existing instance overwrites values the
     * builder never set.
     */
    public void populate(final ResolutionInfo built) {
        built.setResolutionStatus(this.resolutionStatus);

        built.setEventTime(this.eventTime);

        built.setUserId(this.userId);
    }

    public Builder withEventTime(final Date eventTime) {
      this.eventTime = eventTime;
      return this;
    }

    public Builder withResolutionStatus(final String resolutionStatus) {
      this.resolutionStatus = resolutionStatus;
      return this;
    }

    public Builder withUserId(final String userId) {
      this.userId = userId;
      return this;
    }
  }
}
