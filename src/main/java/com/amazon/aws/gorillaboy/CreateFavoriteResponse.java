/*
 * Holds one Favorite value and gives it value semantics. equals and hashCode both read it through
 * the getter, so two responses match when their favorites are equal or both null. compareTo orders
 * by the favorite, with null first. The nested Builder collects the value and sets it on a new
 * instance.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class CreateFavoriteResponse
    implements Comparable<CreateFavoriteResponse> {
  private Favorite favorite;

  /**
   * Computed once, when the class loads, as Arrays.hashCode of a one-element array, which is 31
   * plus the name string's hash. It is mixed into every hashCode, so the result depends on the
   * class name as well as the field.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateFavoriteResponse");

  @Override
  @Deprecated
  public int compareTo(@Deprecated CreateFavoriteResponse other) {
    // A null argument returns -1, so this object sorts before it. The identity check returns 0 at
    // once without reading the field.
    if (other == null) return -1;
    if (other == this) return 0;

    Comparable lhsFavorite = getFavorite();
    Comparable rhsFavorite = other.getFavorite();
    // Two nulls or the same reference skip the block. Otherwise a null favorite sorts first and
    // the favorites' own compareTo decides.
    if (lhsFavorite != rhsFavorite) {
      if (lhsFavorite == null) return -1;
      if (rhsFavorite == null) return 1;
      int returnValue = lhsFavorite.compareTo(rhsFavorite);
      if (returnValue != 0) return returnValue;
    }
    return 0;
  }

  public static Builder builder() {
    return new Builder();
  }

  private static boolean internalEqualityCheck(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  private static int internalHashCodeCompute(Object... objects) {
    return Arrays.hashCode(objects);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CreateFavoriteResponse)) return false;
    CreateFavoriteResponse other = (CreateFavoriteResponse) o;

    return internalEqualityCheck(getFavorite(), other.getFavorite());
  }

  public Favorite getFavorite() {
    return favorite;
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, getFavorite());
  }

  public void setFavorite(Favorite favorite) {
    this.favorite = favorite;
  }

  public static class Builder
  {
    protected Favorite favorite;

    public Builder()
      {}

    public CreateFavoriteResponse build()
    {
       CreateFavoriteResponse x = new CreateFavoriteResponse();
       populate(x);
       return x;
    }

    public void populate(CreateFavoriteResponse x)
    {
      x.setFavorite(favorite);
    }

    public Builder withFavorite(Favorite favorite)
    {
      this.favorite = favorite;
      return this;
    }
  }
}
