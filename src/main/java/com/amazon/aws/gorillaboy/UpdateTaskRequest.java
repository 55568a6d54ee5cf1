package com.amazon.aws.gorillaboy;

/**
 * Request for updating a task. All five fields are Strings and may be null, and nothing checks
 * them before use.
 */
public class UpdateTaskRequest implements Comparable<UpdateTaskRequest> {
  /**
   * Per-class constant mixed into hashCode, equal to 31 + getName().hashCode().
   */
  private static final int classNameHashCode = internalHashCodeCompute(UpdateTaskRequest.class.getName());
  /**
   * <p>The authentication token.</p>
   */
  private String authenticationToken;
  /**
   * <p>The task description.</p>
   */
  private String description;
  /**
   * <p>The task identifier.</p>
   */
  private String id;
  /**
   * <p>The task metadata.</p>
   */
  private String metadata;
  /**
   * <p>The task title.</p>
   */
  private String title;

  /**
   * Sort keys in order: title, id, description, metadata, authenticationToken. Two tasks with
   * different ids still sort by title first, and reordering the blocks changes sort results.
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated final UpdateTaskRequest o) {
    // A null argument returns -1 instead of throwing.
    if (o == null) {
      return -1;
    }
    if (o == this) {
      return 0;
    }
    final java.lang.Comparable this_title  = getTitle();
    final java.lang.String that_title = o.getTitle();
    // Same reference or both null moves on to the next field. A null title sorts before any
    // non-null title.
    if (this_title != that_title) {
      if (this_title == null) {
        return -1;
      }
      if (that_title == null) {
        return 1;
      }

      // String.compareTo is case-sensitive and compares char by char, so "Z" sorts before "a".
      int titleCompare = this_title.compareTo(that_title);
      if (titleCompare != 0) {
        return titleCompare;
      }
    }

    final java.lang.Comparable this_id  = getId();
    final java.lang.String that_id = o.getId();
    if (this_id != that_id) {
      if (this_id == null) {
        return -1;
      }
      if (that_id == null) {
        return 1;
      }

      int idCompare = this_id.compareTo(that_id);
      if (idCompare != 0) {
        return idCompare;
      }
    }

    final java.lang.Comparable this_description  = getDescription();
    final java.lang.String that_description = o.getDescription();
    if (this_description != that_description) {
      if (this_description == null) {
        return -1;
      }
      if (that_description == null) {
        return 1;
      }

      int descriptionCompare = this_description.compareTo(that_description);
      if (descriptionCompare != 0) {
        return descriptionCompare;
      }
    }

    final java.lang.Comparable this_metadata  = getMetadata();
    final java.lang.String that_metadata = o.getMetadata();
    if (this_metadata != that_metadata) {
      if (this_metadata == null) {
        return -1;
      }
      if (that_metadata == null) {
        return 1;
      }

      int metadataCompare = this_metadata.compareTo(that_metadata);
      if (metadataCompare != 0) {
        return metadataCompare;
      }
    }

    final java.lang.Comparable this_authenticationToken  = getAuthenticationToken();
    final java.lang.String that_authenticationToken = o.getAuthenticationToken();
    if (this_authenticationToken != that_authenticationToken) {
      if (this_authenticationToken == null) {
        return -1;
      }
      if (that_authenticationToken == null) {
        return 1;
      }

      int authenticationTokenCompare = this_authenticationToken.compareTo(that_authenticationToken);
      if (authenticationTokenCompare != 0) {
        return authenticationTokenCompare;
      }
    }

    // Zero only when all five fields match, so the ordering agrees with equals.
    return 0;
  }

  /**
   * <p>Creates a new Builder for this class.</p>
   *
   * @return A new UpdateTaskRequest.Builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(final java.lang.Object a, final java.lang.Object b) {
    return (a == b) || ((a != null) && a.equals(b));
  }

  private static int internalHashCodeCompute(final java.lang.Object... a) {
    return java.util.Arrays.hashCode(a);
  }

  @Override
  public boolean equals(final Object o) {
    // Rejects null and other types. A subclass instance is not rejected here.
    if (!(o instanceof UpdateTaskRequest)) {
      return false;
    }

    final UpdateTaskRequest that = (UpdateTaskRequest)o;
    // Compares in the same field order as compareTo and stops at the first difference.
    return (internalEqualityCheck(this.getTitle(), that.getTitle()))
      && (internalEqualityCheck(this.getId(), that.getId()))
      && (internalEqualityCheck(this.getDescription(), that.getDescription()))
      && (internalEqualityCheck(this.getMetadata(), that.getMetadata()))
      && (internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken()))
      ;
  }

  /**
   * <p>The authentication token.</p>
   *
   * @return The authentication token.
   */
  public String getAuthenticationToken() {
    return authenticationToken;
  }

  /**
   * <p>The task description.</p>
   *
   * @return The task description.
   */
  public String getDescription() {
    return description;
  }

  /**
   * <p>The task identifier.</p>
   *
   * @return The task identifier.
   */
  public String getId() {
    return id;
  }

  /**
   * <p>The task metadata.</p>
   *
   * @return The task metadata.
   */
  public String getMetadata() {
    return metadata;
  }

  /**
   * <p>The task title.</p>
   *
   * @return The task title.
   */
  public String getTitle() {
    return title;
  }

  @Override
  public int hashCode() {
    // Covers the same five fields as equals. A null field contributes 0.
    return internalHashCodeCompute(
      classNameHashCode,
      this.getTitle(),
      this.getId(),
      this.getDescription(),
      this.getMetadata(),
      this.getAuthenticationToken()
    );
  }

  /**
   * <p>The authentication token.</p>
   *
   * @param authenticationToken The authentication token.
   */
  public void setAuthenticationToken(final String authenticationToken) {
    this.authenticationToken = authenticationToken;
  }

  /**
   * <p>The task description.</p>
   *
   * @param description The task description.
   */
  public void setDescription(final String description) {
    this.description = description;
  }

  /**
   * <p>The task identifier.</p>
   *
   * @param id The task identifier.
   */
  public void setId(final String id) {
    this.id = id;
  }

  /**
   * <p>The task metadata.</p>
   *
   * @param metadata The task metadata.
   */
  public void setMetadata(final String metadata) {
    this.metadata = metadata;
  }

  /**
   * <p>The task title.</p>
   *
   * @param title The task title.
   */
  public void setTitle(final String title) {
    this.title = title;
  }

  public static class Builder {
    protected String authenticationToken;
    protected String description;
    protected String id;
    protected String metadata;
    protected String title;

    /**
     * <p>Creates a new UpdateTaskRequest populated from this Builder.</p>
     *
     * @return A new UpdateTaskRequest
     */
    public UpdateTaskRequest build() {
      // Returns a new request on every call, so one builder can produce several independent
      // requests.
      UpdateTaskRequest value = new UpdateTaskRequest();
      populate(value);
      return value;
    }

    /**
     * Sets every field, including nulls, on the target, so values set on it earlier are replaced.
     */
    public void populate(final UpdateTaskRequest toPopulate) {
      toPopulate.setTitle(this.title);
      toPopulate.setId(this.id);
      toPopulate.setDescription(this.description);
      toPopulate.setMetadata(this.metadata);
      toPopulate.setAuthenticationToken(this.authenticationToken);
    }

    /**
     * <p>The authentication token.</p>
     *
     * @param authenticationToken The authentication token.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withAuthenticationToken(final String authenticationToken) {
      this.authenticationToken = authenticationToken;
      return this;
    }

    /**
     * <p>The task description.</p>
     *
     * @param description The task description.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withDescription(final String description) {
      this.description = description;
      return this;
    }

    /**
     * <p>The task identifier.</p>
     *
     * @param id The task identifier.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withId(final String id) {
      this.id = id;
      return this;
    }

    /**
     * <p>The task metadata.</p>
     *
     * @param metadata The task metadata.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withMetadata(final String metadata) {
      this.metadata = metadata;
      return this;
    }

    /**
     * <p>The task title.</p>
     *
     * @param title The task title.
     * @return Returns a reference to this object, so that method calls can be chained together.
     */
    public Builder withTitle(final String title) {
      this.title = title;
      return this;
    }
  }
}
