package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Request holding an authentication token, an action ID and a task ID. Equality, hashing and
 * ordering all use these three fields, and any of them may be null.
 */
public class ExecuteTaskActionRequest implements Comparable<ExecuteTaskActionRequest> {

  /**
   * Arrays.hashCode over one element gives 31 plus the name's String hash. It is mixed into
   * hashCode so that types with the same field values hash apart.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws"
      + ".gorillaboy.ExecuteTaskActionRequest");
  private String authenticationToken;

  private String actionId;

  private String taskId;

  /**
   * <p>Default constructor for an empty ExecuteTaskActionRequest.</p>
   */
  public ExecuteTaskActionRequest() {
  }

  /**
   * @see Comparable#compareTo(Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated ExecuteTaskActionRequest that) {
    // A null argument returns -1, so this object sorts before null rather than throwing.
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }

    Comparable<String> lhsAuthenticationToken = this.getAuthenticationToken();
    String rhsAuthenticationToken = that.getAuthenticationToken();
    // The reference check comes first. Two nulls, or the same String instance, count as equal and
    // move on to the next field.
    if (lhsAuthenticationToken != rhsAuthenticationToken) {
      // Within a field, a null value sorts before any non-null value.
      if (lhsAuthenticationToken == null) {
        return -1;
      }
      if (rhsAuthenticationToken == null) {
        return 1;
      }
      int comparison = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
      if (comparison != 0) {
        return comparison;
      }
    }
    // The action ID is consulted only when the tokens compare equal. Order is token, then action
    // ID, then task ID.
    Comparable<String> lhsActionId = this.getActionId();
    String rhsActionId = that.getActionId();
    if (lhsActionId != rhsActionId) {
      if (lhsActionId == null) {
        return -1;
      }
      if (rhsActionId == null) {
        return 1;
      }
      int comparison = lhsActionId.compareTo(rhsActionId);
      if (comparison != 0) {
        return comparison;
      }
    }
    Comparable<String> lhsTaskId = this.getTaskId();
    String rhsTaskId = that.getTaskId();
    if (lhsTaskId != rhsTaskId) {
      if (lhsTaskId == null) {
        return -1;
      }
      if (rhsTaskId == null) {
        return 1;
      }
      int comparison = lhsTaskId.compareTo(rhsTaskId);
      if (comparison != 0) {
        return comparison;
      }
    }

    // Zero only when all three fields are equal, which matches equals for non-null arguments.
    return 0;
  }

  /**
   * <p>Static Builder class for conveniently generating complex objects.</p>
   *
   * @return an instance of the Builder class for constructing this object.
   */
  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object lhs, Object rhs) {
    // Two nulls are equal, and a null never equals a non-null.
    return lhs == rhs || (lhs != null && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(Object... fields) {
    return Arrays.hashCode(fields);
  }

  /**
   * @see Object#equals(Object)
   */
  @Override
  public boolean equals(Object that) {
    // This also rejects null, since instanceof is false for null.
    if (!(that instanceof ExecuteTaskActionRequest)) {
      return false;
    }

    ExecuteTaskActionRequest other = (ExecuteTaskActionRequest) that;
    return internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken())
            && internalEqualityCheck(this.getActionId(), other.getActionId())
            && internalEqualityCheck(this.getTaskId(), other.getTaskId());
  }

  /**
   * <p>
   * The action ID.
   * </p>
   *
   * @return <p>
   * The action ID.
   * </p>
   */
  public String getActionId() {

    return actionId;
  }

  /**
   * <p>
   * The authentication token.
   * </p>
   *
   * @return <p>
   * The authentication token.
   * </p>
   */
  public String getAuthenticationToken() {

    return authenticationToken;
  }

  /**
   * <p>
   * The task ID.
   * </p>
   *
   * @return <p>
   * The task ID.
   * </p>
   */
  public String getTaskId() {

    return taskId;
  }

  /**
   * <p>Computes the hash code from the class name and the fields of the current object.</p>
   *
   * @see Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Null fields contribute 0. With token "t" and both IDs null, the result is 31*(31*(31*(31 +
    // c) + h("t"))), where c is classNameHashCode.
    return internalHashCodeCompute(classNameHashCode, this.getAuthenticationToken(), this.getActionId(), this.getTaskId());
  }

  /**
   * <p>
   * The action ID.
   * </p>
   *
   * @param actionId <p>
   * The action ID.
   * </p>
   */
  public void setActionId(String actionId) {

    this.actionId = actionId;
  }

  /**
   * <p>
   * The authentication token.
   * </p>
   *
   * @param authenticationToken <p>
   * The authentication token.
   * </p>
   */
  public void setAuthenticationToken(String authenticationToken) {

    this.authenticationToken = authenticationToken;
  }

  /**
   * <p>
   * The task ID.
   * </p>
   *
   * @param taskId <p>
   * The task ID.
   * </p>
   */
  public void setTaskId(String taskId) {

    this.taskId = taskId;
  }

  /**
   * <p>Builder class for building an instance of ExecuteTaskActionRequest as a fluent API.</p>
   */
  public static class Builder {

    protected String authenticationToken;

    protected String actionId;

    protected String taskId;

    /**
     * <p>Default constructor for an empty Builder.</p>
     */
    public Builder() {
    }

    /**
     * <p>Constructs the ExecuteTaskActionRequest object associated with this builder.</p>
     *
     * @return the ExecuteTaskActionRequest object that was built
     */
    public ExecuteTaskActionRequest build() {
      // Each call creates a new instance, so the builder can be reused for further builds.
      ExecuteTaskActionRequest result = new ExecuteTaskActionRequest();
      populate(result);
      return result;
    }

    /**
     * <p>Populates a ExecuteTaskActionRequest object from this builder.</p>
     *
     * @param result a ExecuteTaskActionRequest to populate from this builder
     */
    public void populate(ExecuteTaskActionRequest result) {
      // Copies every field, nulls included, so populating an existing object overwrites values the
      // builder never set.
      result.setAuthenticationToken(authenticationToken);
      result.setActionId(actionId);
      result.setTaskId(taskId);
    }

    /**
     * Sets the action ID.
     *
     * @return this builder
     * @see ExecuteTaskActionRequest#getActionId()
     */
    public Builder withActionId(String actionId) {
      this.actionId = actionId;
      return this;
    }

    /**
     * Sets the authentication token.
     *
     * @return this builder
     * @see ExecuteTaskActionRequest#getAuthenticationToken()
     */
    public Builder withAuthenticationToken(String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /**
     * Sets the task ID.
     *
     * @return this builder
     * @see ExecuteTaskActionRequest#getTaskId()
     */
    public Builder withTaskId(String taskId) {
      this.taskId = taskId;
      return this;
    }

  }

}
