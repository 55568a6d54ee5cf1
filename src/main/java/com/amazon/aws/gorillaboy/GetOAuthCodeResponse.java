/*
 * Carries one string code as a response, built either through setCode or through the nested
 * Builder, whose build copies the code onto a new instance. equals, hashCode and compareTo all
 * depend on that single field.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class GetOAuthCodeResponse implements
    Comparable<GetOAuthCodeResponse> {

  public static class Builder {

    protected String code;

    public GetOAuthCodeResponse build() {
      GetOAuthCodeResponse getOAuthCodeResultMember = new GetOAuthCodeResponse();

      populate(getOAuthCodeResultMember);
      return getOAuthCodeResultMember;
    }

    public void populate(GetOAuthCodeResponse getOAuthCodeResultMember) {
      getOAuthCodeResultMember.setCode(this.code);
    }

    public Builder withCode(String value) {
      this.code = value;
      return this;
    }
  }


  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetOAuthCodeResponse");

  private String code;

  @Override
  @Deprecated
  public int compareTo(@Deprecated GetOAuthCodeResponse that) {
    if (that == null) {
      return -1;
    }
    if (that == this) {
      return 0;
    }
    int result;
    {
      final java.lang.Comparable lhsCode = this.getCode();
      final java.lang.String rhsCode = that.getCode();
      if (lhsCode != rhsCode) {
        if (lhsCode == null) {
          return -1;
        }
        if (rhsCode == null) {
          return 1;
        }
        if ((result = lhsCode.compareTo(rhsCode)) != 0) {
          return result;
        }
      }
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * True for the same reference or two nulls; a null lhs against a non-null rhs is false.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs
        || (lhs != null
        && lhs.equals(rhs));
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object that) {
    if (false == (that instanceof GetOAuthCodeResponse)) {
      return false;
    }
    final GetOAuthCodeResponse thatDaltGetOAuthCodeResultMember = (GetOAuthCodeResponse) that;
    return
        internalEqualityCheck(this.getCode(), thatDaltGetOAuthCodeResultMember.getCode());
  }

  public java.lang.String getCode() {
    return code;
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode of the class-name seed and the code, where a null code contributes 0.
    return internalHashCodeCompute(
        classNameHashCode,
        this.getCode());
  }

  public void setCode(final java.lang.String code) {
    this.code = code;
  }
}
