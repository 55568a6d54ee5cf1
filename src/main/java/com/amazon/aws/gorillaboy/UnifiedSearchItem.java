/*
 * A mutable value object pairing a type string with a map of string fields, built directly or
 * through the nested Builder. equals and hashCode use both values; compareTo orders by fields
 * first and then by type.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class UnifiedSearchItem implements Comparable<UnifiedSearchItem> {
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.UnifiedSearchItem");

  /**
   * Stored by reference as given, so later changes to the caller's map show through getFields,
   * equals and hashCode.
   */
  private Map<String, String> fields;

  private String type;

  private static boolean internalEqualityCheck(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static int internalHashCodeCompute(Object... inputs) {
    return Arrays.hashCode(inputs);
  }

  public Map<String, String> getFields() {
    return this.fields;
  }

  public void setFields(Map<String, String> value) {
    this.fields = value;
  }

  public String getType() {
    return this.type;
  }

  public void setType(String value) {
    this.type = value;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof UnifiedSearchItem) {
      UnifiedSearchItem that = (UnifiedSearchItem)obj;
      // Map equality compares entries, so two distinct map instances holding the same key-value
      // pairs count as equal.
      return internalEqualityCheck(this.getFields(), that.getFields()) &&
            internalEqualityCheck(this.getType(), that.getType());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(
        classNameHashCode,
        getFields(),
        getType()
        );
  }

  /**
   * Provides a comparison implementation based on object state.
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated UnifiedSearchItem obj) {
    // A null argument sorts after this item.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    Map lhsFields = this.getFields();
    Map rhsFields = obj.getFields();
    if (lhsFields != rhsFields) {
      if (lhsFields == null) {
        return -1;
      } else if (rhsFields == null) {
        return 1;
      } else {
        // Common map classes such as HashMap do not implement Comparable, so this branch runs only
        // for a map type that does.
        if (lhsFields instanceof Comparable) {
          int evalComparison = ((Comparable)lhsFields).compareTo(rhsFields);
          if (evalComparison != 0) {
            return evalComparison;
          }
        } else if (!lhsFields.equals(rhsFields)) {
          // Maps are not comparable; fall back to ordering by hash code
          int lhsHashCode = lhsFields.hashCode();
          int rhsHashCode = rhsFields.hashCode();
          if (lhsHashCode < rhsHashCode) {
            return -1;
          }
          if (lhsHashCode > rhsHashCode) {
            return 1;
          }
        }
      }
    }

    // Reached when the maps are the same reference, equal, or tied by hash; a null type sorts
    // first and strings compare by char value.
    Comparable lhsType = this.getType();
    Comparable rhsType = obj.getType();
    if (lhsType != rhsType) {
      if (lhsType == null) {
        return -1;
      } else if (rhsType == null) {
        return 1;
      } else {
        int evalComparison = lhsType.compareTo(rhsType);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    protected Map<String, String> fields;

    protected String type;

    /**
     * Build the UnifiedSearchItem.
     *
     * @return the UnifiedSearchItem
     */
    @SuppressWarnings("deprecation")
    public UnifiedSearchItem build() {
      // Values the builder never set are copied in as null.
      UnifiedSearchItem obj = new UnifiedSearchItem();
      populate(obj);
      return obj;
    }

    public void populate(UnifiedSearchItem obj) {
      // The builder's map reference is passed on as is, so the built item and the builder share
      // the same map.
      obj.setFields(this.fields);
      obj.setType(this.type);
    }

    public Builder withFields(Map<String, String> value) {
      this.fields = value;
      return this;
    }

    public Builder withType(String value) {
      this.type = value;
      return this;
    }
  }
}
