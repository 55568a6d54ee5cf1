/*
 * A mutable value object carrying four strings: user id, authentication token, owner id and
 * destination folder name. Instances are filled through setters or through the nested Builder,
 * whose build() creates an empty object and copies the four builder fields in via populate().
 * equals, hashCode and compareTo all look at the same four fields, so equal requests hash alike
 * and compare as 0.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class TransferUserResourcesRequest implements Comparable<TransferUserResourcesRequest> {
  /**
   * Seed that starts every hashCode input array, computed once through Arrays.hashCode over a
   * one-element array holding the class name.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.TransferUserResourcesRequest");

  private String authenticationToken;

  private String destinationFolderName;

  private String ownerId;

  private String userId;

  /**
   * Two nulls or the same reference are equal, a null and a non-null are not, and otherwise the
   * first value's equals decides.
   */
  private static boolean internalEqualityCheck(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Arrays.hashCode starts at 1 and, for each input, multiplies by 31 and adds that input's hash,
   * counting null as 0.
   */
  private static int internalHashCodeCompute(Object... inputs) {
    return Arrays.hashCode(inputs);
  }

  public String getAuthenticationToken() {
    return this.authenticationToken;
  }

  public void setAuthenticationToken(String value) {
    this.authenticationToken = value;
  }

  public String getDestinationFolderName() {
    return this.destinationFolderName;
  }

  public void setDestinationFolderName(String value) {
    this.destinationFolderName = value;
  }

  public String getOwnerId() {
    return this.ownerId;
  }

  public void setOwnerId(String value) {
    this.ownerId = value;
  }

  public String getUserId() {
    return this.userId;
  }

  public void setUserId(String value) {
    this.userId = value;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof TransferUserResourcesRequest) {
      TransferUserResourcesRequest that = (TransferUserResourcesRequest)obj;
      // Fields are checked in the same order as in compareTo, and the && chain stops at the first
      // mismatch.
      return internalEqualityCheck(this.getUserId(), that.getUserId()) &&
            internalEqualityCheck(this.getAuthenticationToken(), that.getAuthenticationToken()) &&
            internalEqualityCheck(this.getOwnerId(), that.getOwnerId()) &&
            internalEqualityCheck(this.getDestinationFolderName(), that.getDestinationFolderName());
    }
    // Null and objects of other types are never equal to this request.
    return false;
  }

  @Override
  public int hashCode() {
    // For example, a request with only userId set hashes the array of seed, userId, null, null,
    // null, where each trailing null adds 0 after its multiply by 31.
    return internalHashCodeCompute(
        classNameHashCode,
        getUserId(),
        getAuthenticationToken(),
        getOwnerId(),
        getDestinationFolderName()
        );
  }

  /**
   * Provides a comparison implementation based on object state.
   */
  @Deprecated
  @Override
  public int compareTo(@Deprecated TransferUserResourcesRequest obj) {
    // A null argument sorts after this request, since a negative result puts this first.
    if (obj == null) {
      return -1;
    }
    if (obj == this) {
      return 0;
    }
    // Each field is compared in turn and the first difference decides; a null sorts before any
    // non-null value, and a shared reference, including both null, moves on to the next field.
    Comparable lhsUserId = this.getUserId();
    Comparable rhsUserId = obj.getUserId();
    if (lhsUserId != rhsUserId) {
      if (lhsUserId == null) {
        return -1;
      } else if (rhsUserId == null) {
        return 1;
      } else {
        // String.compareTo orders by char value, so a userId of "B" sorts before "a".
        int evalComparison = lhsUserId.compareTo(rhsUserId);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    Comparable lhsAuthenticationToken = this.getAuthenticationToken();
    Comparable rhsAuthenticationToken = obj.getAuthenticationToken();
    if (lhsAuthenticationToken != rhsAuthenticationToken) {
      if (lhsAuthenticationToken == null) {
        return -1;
      } else if (rhsAuthenticationToken == null) {
        return 1;
      } else {
        int evalComparison = lhsAuthenticationToken.compareTo(rhsAuthenticationToken);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    Comparable lhsOwnerId = this.getOwnerId();
    Comparable rhsOwnerId = obj.getOwnerId();
    if (lhsOwnerId != rhsOwnerId) {
      if (lhsOwnerId == null) {
        return -1;
      } else if (rhsOwnerId == null) {
        return 1;
      } else {
        int evalComparison = lhsOwnerId.compareTo(rhsOwnerId);
        if (evalComparison != 0) {
          return evalComparison;
        }
      }
    }

    Comparable lhsDestinationFolderName = this.getDestinationFolderName();
    Comparable rhsDestinationFolderName = obj.getDestinationFolderName();
    if (lhsDestinationFolderName != rhsDestinationFolderName) {
      if (lhsDestinationFolderName == null) {
        return -1;
      } else if (rhsDestinationFolderName == null) {
        return 1;
      } else {
        int evalComparison = lhsDestinationFolderName.compareTo(rhsDestinationFolderName);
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
    protected String userId;

    protected String authenticationToken;

    protected String ownerId;

    protected String destinationFolderName;

    /**
     * Build the TransferUserResourcesRequest.
     *
     * @return the TransferUserResourcesRequest
     */
    @SuppressWarnings("deprecation")
    public TransferUserResourcesRequest build() {
      // Built through the no-argument constructor, so any field left unset on the builder stays
      // null.
      TransferUserResourcesRequest obj = new TransferUserResourcesRequest();
      populate(obj);
      return obj;
    }

    /**
     * Overwrites all four fields of the given object, writing null for any value never set on this
     * builder.
     */
    public void populate(TransferUserResourcesRequest obj) {
      obj.setUserId(this.userId);
      obj.setAuthenticationToken(this.authenticationToken);
      obj.setOwnerId(this.ownerId);
      obj.setDestinationFolderName(this.destinationFolderName);
    }

    /**
     * Sets userId.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withUserId(String value) {
      this.userId = value;
      return this;
    }

    /**
     * Sets authenticationToken.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withAuthenticationToken(String value) {
      this.authenticationToken = value;
      return this;
    }

    /**
     * Sets ownerId.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withOwnerId(String value) {
      this.ownerId = value;
      return this;
    }

    /**
     * Sets destinationFolderName.
     *
     * @param value
     *     The string value.
     * @return The builder instance for method chaining
     */
    public Builder withDestinationFolderName(String value) {
      this.destinationFolderName = value;
      return this;
    }
  }
}
