package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Favorite entry identified by entity type and entity ID. Both fields drive equals, hashCode and
 * compareTo, and either may be null.
 */
public class Favorite implements Comparable<Favorite> {

  /**
   * A one-element Arrays.hashCode equals 31 plus the class name's String hash. It is fed into
   * hashCode to separate types with equal fields.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws"
      + ".gorillaboy.Favorite");
  private String entityType;

  private String entityId;

  /**
   * <p>Default constructor for an empty Favorite.</p>
   */
  public Favorite() {
  }

  /**
   * @see Comparable#compareTo(Object)
   */
  @Override
  @Deprecated
  public int compareTo(@Deprecated Favorite that) {
    // A null argument returns -1, ordering this favorite before null.
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }

    Comparable<String> lhsEntityType = this.getEntityType();
    String rhsEntityType = that.getEntityType();
    // Identical references, including two nulls, skip on to the entity ID.
    if (lhsEntityType != rhsEntityType) {
      // A null entity type sorts before any non-null one.
      if (lhsEntityType == null) {
        return -1;
      }
      if (rhsEntityType == null) {
        return 1;
      }
      int comparison = lhsEntityType.compareTo(rhsEntityType);
      if (comparison != 0) {
        return comparison;
      }
    }
    // Entity ID only breaks ties between equal entity types, so favorites group by type.
    Comparable<String> lhsEntityId = this.getEntityId();
    String rhsEntityId = that.getEntityId();
    if (lhsEntityId != rhsEntityId) {
      if (lhsEntityId == null) {
        return -1;
      }
      if (rhsEntityId == null) {
        return 1;
      }
      int comparison = lhsEntityId.compareTo(rhsEntityId);
      if (comparison != 0) {
        return comparison;
      }
    }

    // Zero exactly when both fields are equal, consistent with equals.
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
    if (!(that instanceof Favorite)) {
      return false;
    }

    Favorite other = (Favorite) that;
    return internalEqualityCheck(this.getEntityType(), other.getEntityType())
            && internalEqualityCheck(this.getEntityId(), other.getEntityId());
  }

  /**
   * <p>
   * The ID of the favorite.
   * </p>
   *
   * @return <p>
   * The ID of the favorite.
   * </p>
   */
  public String getEntityId() {

    return entityId;
  }

  /**
   * <p>
   * The entity type of the favorite.
   * </p>
   *
   * @return <p>
   * The entity type of the favorite.
   * </p>
   */
  public String getEntityType() {

    return entityType;
  }

  /**
   * <p>Computes the hash code from the class name and the fields of the current object.</p>
   *
   * @see Object#hashCode()
   */
  @Override
  public int hashCode() {
    // Field order matches equals. Type "t" with a null ID hashes to 31*(31*(31 + c) + h("t")), c
    // being classNameHashCode.
    return internalHashCodeCompute(classNameHashCode, this.getEntityType(), this.getEntityId());
  }

  /**
   * <p>
   * The ID of the favorite.
   * </p>
   *
   * @param entityId <p>
   * The ID of the favorite.
   * </p>
   */
  public void setEntityId(String entityId) {

    this.entityId = entityId;
  }

  /**
   * <p>
   * The entity type of the favorite.
   * </p>
   *
   * @param entityType <p>
   * The entity type of the favorite.
   * </p>
   */
  public void setEntityType(String entityType) {

    this.entityType = entityType;
  }

  /**
   * <p>Builder class for building an instance of Favorite as a fluent API.</p>
   */
  public static class Builder {

    protected String entityType;

    protected String entityId;

    /**
     * <p>Default constructor for an empty Builder.</p>
     */
    public Builder() {
    }

    /**
     * <p>Constructs the Favorite object associated with this builder.</p>
     *
     * @return the Favorite object that was built
     */
    public Favorite build() {
      Favorite result = new Favorite();
      populate(result);
      return result;
    }

    /**
     * <p>Populates a Favorite object from this builder.</p>
     *
     * @param result a Favorite to populate from this builder
     */
    public void populate(Favorite result) {
      // Both fields are written even when null.
      result.setEntityType(entityType);
      result.setEntityId(entityId);
    }

    /**
     * Sets the ID of the favorite.
     *
     * @return this builder
     * @see Favorite#getEntityId()
     */
    public Builder withEntityId(String entityId) {
      this.entityId = entityId;
      return this;
    }

    /**
     * Sets the entity type of the favorite.
     *
     * @return this builder
     * @see Favorite#getEntityType()
     */
    public Builder withEntityType(String entityType) {
      this.entityType = entityType;
      return this;
    }

  }

}
