/*
 * Enumerates each client metric the app can log, with each constant pairing a reported label with
 * its kind and its combining mode. The kind says whether the metric is a single point event or a
 * timed span with a start and end. The combining mode says whether its values are aggregated or
 * averaged. The two-argument constructor delegates to the three-argument one with AGGREGATING, so
 * only constants that pass AVERAGING explicitly report true from isAveraging. Each constant also
 * carries a mutable metadata map that callers fill through putMetadata and read through
 * getMetadata. Because enum constants are single shared instances, those entries stay attached to
 * the constant across every use, and nothing in this enum clears them.
 */
package com.amazon.zocalo.androidclient.metrics;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public enum Operation {
  ACTION_LOGIN("ACTION_LOGIN", OperationKind.POINT_OPERATION),
  ACTION_LOGOUT("ACTION_LOGOUT", OperationKind.POINT_OPERATION),
  ACTION_VIEW_OWNED("ACTION_VIEW_OWNED", OperationKind.POINT_OPERATION),
  ACTION_VIEW_SHARED("ACTION_VIEW_SHARED", OperationKind.POINT_OPERATION),
  ACTION_VIEW_TEAMSPACES("ACTION_VIEW_TEAMSPACES", OperationKind.POINT_OPERATION),
  ACTION_VIEW_AWAITING_FEEDBACK("ACTION_VIEW_AWAITING_FEEDBACK", OperationKind.POINT_OPERATION),
  ACTION_VIEW_OUT_FOR_REVIEW("ACTION_VIEW_OUT_FOR_REVIEW", OperationKind.POINT_OPERATION),
  ACTION_VIEW_OFFLINE_DOC("ACTION_VIEW_OFFLINE_DOC", OperationKind.POINT_OPERATION),
  ACTION_VIEW_FAVORITES("ACTION_VIEW_FAVORITES", OperationKind.POINT_OPERATION),
  ACTION_VIEW_SEARCH("ACTION_VIEW_SEARCH", OperationKind.POINT_OPERATION),
  ACTION_VIEW_PENDING("ACTION_VIEW_PENDING", OperationKind.POINT_OPERATION),
  ACTION_VIEW_SETTINGS("ACTION_VIEW_SETTINGS", OperationKind.POINT_OPERATION),

  ACTION_MARK_OFFLINE_VIEW("ACTION_MARK_OFFLINE_VIEW", OperationKind.POINT_OPERATION),
  ACTION_UNMARK_OFFLINE_VIEW("ACTION_UNMARK_OFFLINE_VIEW", OperationKind.POINT_OPERATION),
  /**
   * The reported label is ACTION_REFRESH rather than the identifier, so toString returns
   * ACTION_REFRESH while name() returns ACTION_REFRESH_DOCUMENTS; every other constant reports its
   * own identifier.
   */
  ACTION_REFRESH_DOCUMENTS("ACTION_REFRESH", OperationKind.POINT_OPERATION),

  ACTION_SORT_RELEVANCE("ACTION_SORT_RELEVANCE", OperationKind.POINT_OPERATION),
  ACTION_SORT_NAME("ACTION_SORT_NAME", OperationKind.POINT_OPERATION),
  ACTION_SORT_TYPE("ACTION_SORT_TYPE", OperationKind.POINT_OPERATION),
  ACTION_SORT_REQUEST("ACTION_SORT_REQUEST", OperationKind.POINT_OPERATION),
  ACTION_SORT_DEADLINE("ACTION_SORT_DEADLINE", OperationKind.POINT_OPERATION),
  ACTION_SORT_DATE("ACTION_SORT_DATE", OperationKind.POINT_OPERATION),

  // Actions taken for the folders view.
  ACTION_VIEW_FOLDERS_GRID("ACTION_VIEW_FOLDERS_GRID", OperationKind.POINT_OPERATION),
  ACTION_VIEW_FOLDERS_LIST("ACTION_VIEW_FOLDERS_LIST", OperationKind.POINT_OPERATION),
  ACTION_FOLDER_OR_DOC_CLICK("ACTION_FOLDER_OR_DOC_CLICK", OperationKind.POINT_OPERATION),
  ACTION_DOC_CLICK("ACTION_DOC_CLICK", OperationKind.POINT_OPERATION),

  ACTION_CONCURRENT_USERS("ACTION_CONCURRENT_USERS", OperationKind.POINT_OPERATION),
  ACTION_SHOW_METADATA_PANEL("ACTION_SHOW_METADATA_PANEL", OperationKind.POINT_OPERATION),
  ACTION_HIDE_METADATA_PANEL("ACTION_HIDE_METADATA_PANEL", OperationKind.POINT_OPERATION),
  ACTION_VIEW_PEOPLE("ACTION_VIEW_PEOPLE", OperationKind.POINT_OPERATION),
  ACTION_VIEW_FEEDBACK("ACTION_VIEW_FEEDBACK", OperationKind.POINT_OPERATION),
  ACTION_VIEW_ACTIVITY("ACTION_VIEW_ACTIVITY", OperationKind.POINT_OPERATION),
  ACTION_ANNOTATION_DRAFT_CREATED("ACTION_ANNOTATION_DRAFT_CREATED", OperationKind.POINT_OPERATION),
  ACTION_ANNOTATION_DRAFT_DELETED("ACTION_ANNOTATION_DRAFT_DELETED", OperationKind.POINT_OPERATION),
  ACTION_ANNOTATION_DELETED("ACTION_ANNOTATION_DELETED", OperationKind.POINT_OPERATION),
  ACTION_ANNOTATION_CREATED("ACTION_ANNOTATION_CREATED", OperationKind.POINT_OPERATION),
  ACTION_OVERALL_COMMENT_CREATED("ACTION_OVERALL_COMMENT_CREATED", OperationKind.POINT_OPERATION),
  ACTION_OVERALL_COMMENT_DELETED("ACTION_OVERALL_COMMENT_DELETED", OperationKind.POINT_OPERATION),
  ACTION_TEXT_COPIED("ACTION_TEXT_COPIED", OperationKind.POINT_OPERATION),
  ACTION_SHOW_AUDIO_PLAYER("ACTION_SHOW_AUDIO_PLAYER", OperationKind.POINT_OPERATION),
  ACTION_SHOW_TERMS("ACTION_SHOW_TERMS", OperationKind.POINT_OPERATION),
  ACTION_SEND_APPLICATION_FEEDBACK("ACTION_SEND_APPLICATION_FEEDBACK", OperationKind.POINT_OPERATION),

  // Deep link actions
  ACTION_LAUNCHED_FROM_DEEPLINK("ACTION_LAUNCHED_FROM_DEEPLINK", OperationKind.POINT_OPERATION),

  ACTION_LAUNCHED_WITH_LIGHT_MODE("ACTION_LAUNCHED_WITH_LIGHT_MODE", OperationKind.POINT_OPERATION),
  ACTION_LAUNCHED_WITH_DARK_MODE("ACTION_LAUNCHED_WITH_DARK_MODE", OperationKind.POINT_OPERATION),
  ACTION_USE_DEVICE_APPEARANCE("ACTION_USE_DEVICE_APPEARANCE", OperationKind.POINT_OPERATION),
  ACTION_LIGHT_MODE("ACTION_LIGHT_MODE", OperationKind.POINT_OPERATION),
  ACTION_DARK_MODE("ACTION_DARK_MODE", OperationKind.POINT_OPERATION),

  /**
   * TIME_SPENT_IN_APP is the only timed operation that uses the two-argument constructor, so it is
   * a time operation whose mode falls back to AGGREGATING and whose isAveraging returns false.
   */
  TIME_SPENT_IN_APP("TIME_SPENT_IN_APP", OperationKind.TIME_OPERATION),
  APP_LAUNCH("APP_LAUNCH", OperationKind.POINT_OPERATION),
  APP_LAUNCH_LOGGED_IN("APP_LAUNCH_LOGGED_IN", OperationKind.POINT_OPERATION),

  /**
   * Every constant built with three arguments is a TIME_OPERATION marked AVERAGING, so for these
   * isTimeOperation and isAveraging both return true.
   */
  LOAD_TIME_SEARCH("LOAD_TIME_SEARCH", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  LOAD_TIME_OWNED("LOAD_TIME_OWNED", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  LOAD_TIME_SHARED("LOAD_TIME_SHARED", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  LOAD_TIME_TEAMSPACES("LOAD_TIME_TEAMSPACES", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  LOAD_TIME_FAVORITES("LOAD_TIME_FAVORITES", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  LOAD_TIME_AWAITING_FEEDBACK("LOAD_TIME_AWAITING_FEEDBACK", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  LOAD_TIME_OUT_FOR_REVIEW("LOAD_TIME_OUT_FOR_REVIEW", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  LOAD_TIME_OFFLINE("LOAD_TIME_OFFLINE", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  LOAD_TIME_PENDING_UPLOADS("LOAD_TIME_PENDING_UPLOADS", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  LOAD_TIME_SHARE_NAV("LOAD_TIME_SHARE_NAV", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  GET_TEAMSPACES_FAILURE("GET_TEAMSPACES_FAILURE", OperationKind.POINT_OPERATION),
  DOCUMENT_DOWNLOAD_TIME("DOCUMENT_DOWNLOAD_TIME", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  /**
   * Downloads are measured by the averaging DOCUMENT_DOWNLOAD_TIME above plus separate point
   * counters for request, success and each failure case.
   */
  DOCUMENT_DOWNLOAD_REQUEST("DOCUMENT_DOWNLOAD_REQUEST", OperationKind.POINT_OPERATION),
  DOCUMENT_DOWNLOAD_SUCCESS("DOCUMENT_DOWNLOAD_SUCCESS", OperationKind.POINT_OPERATION),
  DOCUMENT_DOWNLOAD_FAILURE("DOCUMENT_DOWNLOAD_FAILURE", OperationKind.POINT_OPERATION),
  DOCUMENT_UPLOAD_REQUEST("DOCUMENT_UPLOAD_REQUEST", OperationKind.POINT_OPERATION),
  DOCUMENT_VERSION_UPLOAD_REQUEST("DOCUMENT_VERSION_UPLOAD_REQUEST", OperationKind.POINT_OPERATION),
  DOCUMENT_PREVIEW_UNSUPPORTED("DOCUMENT_PREVIEW_UNSUPPORTED", OperationKind.POINT_OPERATION),
  DOCUMENT_PREVIEW_GENERATION_FAILED("DOCUMENT_PREVIEW_GENERATION_FAILED", OperationKind.POINT_OPERATION),
  DOCUMENT_DOWNLOAD_THROTTLED_FAILURE("DOCUMENT_DOWNLOAD_THROTTLED_FAILURE", OperationKind.POINT_OPERATION),
  DOCUMENT_DOWNLOAD_UNKNOWN_FAILURE("DOCUMENT_DOWNLOAD_UNKNOWN_FAILURE", OperationKind.POINT_OPERATION),
  DOCUMENT_DOWNLOAD_TO_LOCAL("DOCUMENT_DOWNLOAD_TO_LOCAL", OperationKind.POINT_OPERATION),
  DOCUMENT_RENDER_TIME("DOCUMENT_RENDER_TIME", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  DOCUMENT_VIEW_TIME("DOCUMENT_VIEW_TIME", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  DOCUMENT_UNDERLAY_GEN_WAIT_TIME("DOCUMENT_UNDERLAY_GEN_WAIT_TIME", OperationKind.TIME_OPERATION,
      MetricEventType.AVERAGING),
  DOCUMENT_UPLOAD_FAILED("DOCUMENT_UPLOAD_FAILED", OperationKind.POINT_OPERATION),
  DOCUMENT_UPLOAD_SUCCESSFUL("DOCUMENT_UPLOAD_SUCCESSFUL", OperationKind.POINT_OPERATION);

  private final String name;
  private final OperationKind operationKind;
  private final MetricEventType eventType;
  /**
   * Each constant receives its own map, created empty in the constructor. Since every constant
   * exists once, entries written by one caller are seen by all later callers of that same
   * constant.
   */
  private final Map<String, String> metadata;

  /**
   * Runs once per constant when the enum class is initialized, storing label, kind and mode and
   * giving the constant a fresh HashMap.
   */
  Operation(@NonNull final String name, @NonNull final OperationKind operationKind,
      @NonNull final MetricEventType eventType) {
    this.name = name;
    this.operationKind = operationKind;
    this.eventType = eventType;
    this.metadata = new HashMap<>();
  }

  Operation(@NonNull final String name, @NonNull final OperationKind operationKind) {
    // Two-argument constants default to AGGREGATING; for example, APP_LAUNCH.isAveraging() is
    // false.
    this(name, operationKind, MetricEventType.AGGREGATING);
  }

  /**
   * Allow insertion of a metadata field for the log operation.
   *
   * @param key a non-empty key that stores the associated metadata
   * @param value a non-empty value corresponding to the key
   */
  public final void putMetadata(@NonNull final String key, @NonNull final String value) {
    // Key and value must both be non-empty, or the call is ignored without error; for example,
    // putMetadata("docId", "") leaves the map unchanged. The null test covers only value, so a
    // null key throws NullPointerException from isEmpty. Writing an existing key again replaces
    // the earlier value, as HashMap.put does.
    if (value != null && !key.isEmpty() && !value.isEmpty()) {
      metadata.put(key, value);
    }
  }

  public final Map<String, String> getMetadata() {
    // Returns the stored map itself rather than a copy. Callers therefore see later putMetadata
    // calls, and any change they make to the returned map alters the constant's stored metadata.
    return metadata;
  }

  /**
   * {@link Operation} can be of two types - AGGREGATING or AVERAGING.
   *
   * @return true for AVERAGING metrics, false for AGGREGATING
   */
  public final boolean isAveraging() {
    // Compares against AVERAGING only, and with two event types a false result means AGGREGATING.
    // For example, DOCUMENT_VIEW_TIME gives true and TIME_SPENT_IN_APP gives false.
    return eventType.equals(MetricEventType.AVERAGING);
  }

  /**
   * {@link Operation} can be of two types - POINT_OPERATION or TIME_OPERATION.
   *
   * POINT_OPERATION depicts an operation which happens at a given point and takes almost no time.
   *
   * TIME_OPERATION depicts an operation that involves a start and end.
   *
   * @return true for POINT_OPERATION/ACTION types, false for TIME operations
   */
  public final boolean isPointOperation() {
    // OperationKind has two values and every constant supplies one, so exactly one of this method
    // and isTimeOperation is true for any constant.
    return operationKind.equals(OperationKind.POINT_OPERATION);
  }

  /**
   * Returns the complement of isPointOperation, because TIME_OPERATION is the only other kind.
   */
  public final boolean isTimeOperation() {
    return operationKind.equals(OperationKind.TIME_OPERATION);
  }

  @Override
  @NonNull
  public final String toString() {
    // Returns the reported label rather than the identifier; ACTION_REFRESH_DOCUMENTS is the one
    // constant where the two differ.
    return name;
  }
}
