package com.amazon.aws.gorillaboy;

import java.util.Arrays;

/**
 * Describes a resource
 */
public class ResourceMetadata implements Comparable<ResourceMetadata> {
  /**
   * Every field is optional and may be null; equals, hashCode and compareTo treat null as an
   * ordinary value.
   */
  private String type;

  private String name;

  private String originalName;

  private String id;

  private String versionId;

  private String parentId;

  private UserMetadata owner;

  public ResourceMetadata() {
  }

  /**
   * Compares version ID, parent ID, original name, ID, name, type and then owner. This order
   * differs from the field order, and reordering the blocks changes how sorted lists come out. A
   * null field sorts before a non-null one, and a null argument sorts after this object.
   */
  @SuppressWarnings({"ConstantConditions", "ObjectEquality"})
  @Deprecated
  @Override
  public int compareTo(@Deprecated final ResourceMetadata that) {
    if (that == null) {
        return -1;
    }
    if (that == this) return 0;

    String versionId = getVersionId();
    String thatVersionId = that.getVersionId();
    // Same reference, including both null, counts as equal, so the next field decides.
    if (versionId != thatVersionId) {
      if (versionId == null) {
          return -1;
      }
      if (thatVersionId == null) {
          return 1;
      }
      // String.compareTo is case-sensitive and works on UTF-16 code units, so "Z" sorts before
      // "a".
      int comparison = versionId.compareTo(thatVersionId);
      if (comparison != 0) {
          return comparison;
      }
    }

    String parentId = getParentId();
    String thatParentId = that.getParentId();
    if (parentId != thatParentId) {
      if (parentId == null) {
          return -1;
      }
      if (thatParentId == null) {
          return 1;
      }
      int comparison = parentId.compareTo(thatParentId);
      if (comparison != 0) {
          return comparison;
      }
    }

    String originalName = getOriginalName();
    String thatOriginalName = that.getOriginalName();
    if (originalName != thatOriginalName) {
      if (originalName == null) {
          return -1;
      }
      if (thatOriginalName == null) {
          return 1;
      }
      int comparison = originalName.compareTo(thatOriginalName);
      if (comparison != 0) {
          return comparison;
      }
    }

    String id = getId();
    String thatId = that.getId();
    if (id != thatId) {
      if (id == null) {
          return -1;
      }
      if (thatId == null) {
          return 1;
      }
      int comparison = id.compareTo(thatId);
      if (comparison != 0) {
          return comparison;
      }
    }

    String name = getName();
    String thatName = that.getName();
    if (name != thatName) {
      if (name == null) {
          return -1;
      }
      if (thatName == null) {
          return 1;
      }
      int comparison = name.compareTo(thatName);
      if (comparison != 0) {
          return comparison;
      }
    }

    String type = getType();
    String thatType = that.getType();
    if (type != thatType) {
      if (type == null) {
          return -1;
      }
      if (thatType == null) {
          return 1;
      }
      int comparison = type.compareTo(thatType);
      if (comparison != 0) {
          return comparison;
      }
    }

    // Owner ordering comes from UserMetadata's own compareTo.
    UserMetadata owner = getOwner();
    UserMetadata thatOwner = that.getOwner();
    if (owner != thatOwner) {
      if (owner == null) {
          return -1;
      }
      if (thatOwner == null) {
          return 1;
      }
      int comparison = owner.compareTo(thatOwner);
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
   * The class-name seed keeps equal field values in different model classes from hashing alike.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ResourceMetadata");

  @SuppressWarnings("CovariantEquals")
  @Override
  public boolean equals(final Object $that) {
    // Rejects null and other types; subclasses pass the instanceof test.
    if (!($that instanceof ResourceMetadata)) {
      return false;
    }

    final ResourceMetadata that = (ResourceMetadata) $that;

    // Checks the same seven fields that compareTo orders on and hashCode mixes in, so adding a
    // field means updating all three.
    return
        internalEqualityCheck(this.getVersionId(), that.getVersionId()) &&
        internalEqualityCheck(this.getParentId(), that.getParentId()) &&
        internalEqualityCheck(this.getOriginalName(), that.getOriginalName()) &&
        internalEqualityCheck(this.getId(), that.getId()) &&
        internalEqualityCheck(this.getName(), that.getName()) &&
        internalEqualityCheck(this.getType(), that.getType()) &&
        internalEqualityCheck(this.getOwner(), that.getOwner());
  }

  /**
   * <p> The ID of the resource. </p>
   *
   * @return <p> The ID of the resource. </p>
   */
  public String getId() {
    return this.id;
  }

  /**
   * <p> The name of the resource. </p>
   *
   * @return <p> The name of the resource. </p>
   */
  public String getName() {
    return this.name;
  }

  /**
   * <p> The original name of the resource. </p>
   *
   * @return <p> The original name of the resource. </p>
   */
  public String getOriginalName() {
    return this.originalName;
  }

  /**
   * <p> The owner of the resource. </p>
   *
   * @return <p> The owner of the resource. </p>
   */
  public UserMetadata getOwner() {
    return this.owner;
  }

  /**
   * <p> The parent ID of the resource. </p>
   *
   * @return <p> The parent ID of the resource. </p>
   */
  public String getParentId() {
    return this.parentId;
  }

  /**
   * <p> The type of resource. </p>
   *
   * @return <p> The type of resource. </p>
   * @see ResourceType
   */
  public String getType() {
    return this.type;
  }

  /**
   * <p> The version ID of the resource. </p>
   *
   * @return <p> The version ID of the resource. </p>
   */
  public String getVersionId() {
    return this.versionId;
  }

  /**
   * Mixes the class seed with all seven fields. Changing any field after the object is stored in a
   * hash-based collection strands it under its old hash.
   */
  @Override
  public int hashCode() {
    return internalHashCodeCompute(
        ResourceMetadata.classNameHashCode,
        this.getVersionId(), 
        this.getParentId(), 
        this.getOriginalName(), 
        this.getId(), 
        this.getName(), 
        this.getType(), 
        this.getOwner());
  }

  /**
   * <p> The ID of the resource. </p>
   *
   * @param id <p> The ID of the resource. </p>
   */
  public void setId(final String id) {
    this.id = id;
  }

  /**
   * <p> The name of the resource. </p>
   *
   * @param name <p> The name of the resource. </p>
   */
  public void setName(final String name) {
    this.name = name;
  }

  /**
   * <p> The original name of the resource. </p>
   *
   * @param originalName <p> The original name of the resource. </p>
   */
  public void setOriginalName(final String originalName) {
    this.originalName = originalName;
  }

  /**
   * <p> The owner of the resource. </p>
   *
   * @param owner <p> The owner of the resource. </p>
   */
  public void setOwner(final UserMetadata owner) {
    this.owner = owner;
  }

  /**
   * <p> The parent ID of the resource. </p>
   *
   * @param parentId <p> The parent ID of the resource. </p>
   */
  public void setParentId(final String parentId) {
    this.parentId = parentId;
  }

  /**
   * <p> The type of resource. </p>
   *
   * @param type <p> The type of resource. </p>
   * @see ResourceType
   */
  public void setType(final String type) {
    this.type = type;
  }

  /**
   * <p> The version ID of the resource. </p>
   *
   * @param versionId <p> The version ID of the resource. </p>
   */
  public void setVersionId(final String versionId) {
    this.versionId = versionId;
  }

  /**
   * Fields are protected so subclasses can read and extend them; each build() creates a fresh
   * instance.
   */
  public static class Builder {
    protected String type;

    protected String name;

    protected String originalName;

    protected String id;

    protected String versionId;

    protected String parentId;

    protected UserMetadata owner;

    public ResourceMetadata build() {
      final ResourceMetadata built = new ResourceMetadata();
        populate(built);
        return built;
    }

    /**
     * Copies every field, nulls included, so calling it on an existing instance overwrites values
     * the builder never set.
     */
    public void populate(final ResourceMetadata built) {
        built.setVersionId(this.versionId);

        built.setParentId(this.parentId);

        built.setOriginalName(this.originalName);

        built.setId(this.id);

        built.setName(this.name);

        built.setType(this.type);

        built.setOwner(this.owner);
    }

    public Builder withId(final String id) {
      this.id = id;
      return this;
    }

    public Builder withName(final String name) {
      this.name = name;
      return this;
    }

    public Builder withOriginalName(final String originalName) {
      this.originalName = originalName;
      return this;
    }

    public Builder withOwner(final UserMetadata owner) {
      this.owner = owner;
      return this;
    }

    public Builder withParentId(final String parentId) {
      this.parentId = parentId;
      return this;
    }

    public Builder withType(final String type) {
      this.type = type;
      return this;
    }

    public Builder withVersionId(final String versionId) {
      this.versionId = versionId;
      return this;
    }
  }
}
