/*
 * Wraps a single string-to-string map. equals and hashCode are based on the map, and compareTo
 * orders by it with null first. The nested Builder stores the map and hands the same reference to
 * the setter when building.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Map;

public class CreateFeedbackRequestResponse
    implements Comparable<CreateFeedbackRequestResponse> {
  private Map<String, String> feedbackRequestResponse;

  /**
   * Computed once as 31 plus the class-name string's hash, and included in hashCode alongside the
   * map.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.CreateFeedbackRequestResponse");

  @Override
  @Deprecated
  public int compareTo(@Deprecated CreateFeedbackRequestResponse other) {
    if (other == null) return -1;
    if (other == this) return 0;

    Map<String, String> lhsFeedbackRequestResponse = getFeedbackRequestResponse();
    Map<String, String> rhsFeedbackRequestResponse = other.getFeedbackRequestResponse();
    // Two nulls or the same map instance skip the block. Otherwise a null map sorts before a
    // non-null one.
    if (lhsFeedbackRequestResponse != rhsFeedbackRequestResponse) {
      if (lhsFeedbackRequestResponse == null) return -1;
      if (rhsFeedbackRequestResponse == null) return 1;
      // Common Map implementations are not Comparable, so this usually takes the else branch.
      // Equal maps tie; otherwise the lower hashCode sorts first. Unequal maps with the same hash
      // reach the final return 0.
      if (lhsFeedbackRequestResponse instanceof Comparable) {
        int returnValue = ((Comparable) lhsFeedbackRequestResponse).compareTo(rhsFeedbackRequestResponse);
        if (returnValue != 0) return returnValue;
      } else {
        // Remove random order factor from objects that don't implement comparable
        if (!lhsFeedbackRequestResponse.equals(rhsFeedbackRequestResponse)) {
          int a = lhsFeedbackRequestResponse.hashCode();
          int b = rhsFeedbackRequestResponse.hashCode();
          if (a < b) return -1;
          if (a > b) return 1;
        }
      }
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
    if (!(o instanceof CreateFeedbackRequestResponse)) return false;
    CreateFeedbackRequestResponse other = (CreateFeedbackRequestResponse) o;

    // Map equality is by entries, so two responses holding separately built maps with the same
    // key-value pairs are equal.
    return internalEqualityCheck(getFeedbackRequestResponse(), other.getFeedbackRequestResponse());
  }

  public Map<String, String> getFeedbackRequestResponse() {
    return feedbackRequestResponse;
  }

  @Override
  public int hashCode() {
    // With a null map the result is 31 * (31 + classNameHashCode); an entry-equal map gives the
    // same value as any other entry-equal map.
    return internalHashCodeCompute(classNameHashCode, getFeedbackRequestResponse());
  }

  public void setFeedbackRequestResponse(Map<String, String> feedbackRequestResponse) {
    this.feedbackRequestResponse = feedbackRequestResponse;
  }

  public static class Builder
  {
    protected Map<String, String> feedbackRequestResponse;

    public Builder()
      {}

    public CreateFeedbackRequestResponse build()
    {
       CreateFeedbackRequestResponse x = new CreateFeedbackRequestResponse();
       populate(x);
       return x;
    }

    public void populate(CreateFeedbackRequestResponse x)
    {
      // Hands over the builder's map reference, so the response and the builder point to the same
      // map.
      x.setFeedbackRequestResponse(feedbackRequestResponse);
    }

    public Builder withFeedbackRequestResponse(Map<String, String> feedbackRequestResponse)
    {
      this.feedbackRequestResponse = feedbackRequestResponse;
      return this;
    }
  }
}
