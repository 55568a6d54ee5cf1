/*
 * Wraps the list of feedback requests returned by a lookup. It can be filled through
 * setFeedbackRequests or through the nested Builder, whose build passes the list to a new instance
 * via populate. The list reference is stored as given, never copied. equals, hashCode and
 * compareTo all depend only on that list.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class GetFeedbackRequestsResponse implements Comparable<GetFeedbackRequestsResponse> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetFeedbackRequestsResponse");

    /**
     * The list is held by reference, so later changes the caller makes to it alter equality, hash
     * and ordering.
     */
    private List<FeedbackRequest> feedbackRequests;

    /**
     * A null argument gives -1, the same instance gives 0, and otherwise the result depends only
     * on the two lists, with a null list sorting first.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated GetFeedbackRequestsResponse other) {
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        // feedbackRequests
        {
            List lhsFeedbackRequests = this.getFeedbackRequests();
            List rhsFeedbackRequests = other.getFeedbackRequests();
            if (lhsFeedbackRequests != rhsFeedbackRequests) {
                if (lhsFeedbackRequests == null) {
                    return -1;
                }
                if (rhsFeedbackRequests == null) {
                    return 1;
                }
                // Uses natural ordering only when the list's runtime class implements Comparable;
                // otherwise the lists are ordered by hash code.
                if (lhsFeedbackRequests instanceof Comparable<?>) {
                    int cmp = ((Comparable) lhsFeedbackRequests).compareTo(rhsFeedbackRequests);
                    if (cmp != 0) {
                        return cmp;
                    }
                } else if (!lhsFeedbackRequests.equals(rhsFeedbackRequests)) {
                    // Unequal lists are ordered by hashCode, so two unequal lists with the same
                    // hash compare as 0.
                    int h1 = lhsFeedbackRequests.hashCode();
                    int h2 = rhsFeedbackRequests.hashCode();
                    if (h1 < h2) {
                        return -1;
                    } else if (h1 > h2) {
                        return 1;
                    }
                }
            }
        }
        // Lists are identical, equal, or tied on hash, so the result is 0.
        return 0;
    }

    /**
     * Constructs a fluent Builder object for clients.
     */
    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GetFeedbackRequestsResponse)) {
            return false;
        }
        GetFeedbackRequestsResponse other = (GetFeedbackRequestsResponse)obj;

        // feedbackRequests
        if (!internalEqualityCheck(this.getFeedbackRequests(), other.getFeedbackRequests())) {
            return false;
        }

        return true;
    }

    /**
     * @return The feedback requests.
     */
    public List<FeedbackRequest> getFeedbackRequests() {
        return this.feedbackRequests;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode of the class constant c and the list: 31 * (31 + c) plus the list's
        // hash, or plus 0 when the list is null.
        return internalHashCodeCompute(classNameHashCode ,getFeedbackRequests());
    }

    /**
     * @param feedbackRequests The feedback requests.
     */
    public void setFeedbackRequests(List<FeedbackRequest> feedbackRequests) {
        this.feedbackRequests = feedbackRequests;
    }

    /**
     * Fluent builder for GetFeedbackRequestsResponse.
     */
    public static class Builder {

        /**
         * Stays null unless withFeedbackRequests is called, and build then copies that null
         * across.
         */
        protected List<FeedbackRequest> feedbackRequests;

        /**
         * Constructs a new GetFeedbackRequestsResponse.
         */
        public GetFeedbackRequestsResponse build() {
            GetFeedbackRequestsResponse result = new GetFeedbackRequestsResponse();

            populate(result);
            return result;
        }

        public void populate(GetFeedbackRequestsResponse data) {
            // Passes the same list reference to the response; no copy is made.
            data.setFeedbackRequests(this.feedbackRequests);
        }

        /**
         * @param feedbackRequests The feedback requests.
         */
        public Builder withFeedbackRequests(List<FeedbackRequest> feedbackRequests) {
            this.feedbackRequests = feedbackRequests;
            return this;
        }
    }
}
