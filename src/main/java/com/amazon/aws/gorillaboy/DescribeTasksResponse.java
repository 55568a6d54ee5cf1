/*
 * Carries one page of task results, a list of Task values plus a marker string, with equality,
 * hashing and ordering over those two fields. A nested Builder's build copies both fields onto a
 * new instance. compareTo looks at tasks first and then marker. The list is compared through
 * Comparable only when the list object implements it; otherwise unequal lists are ranked by their
 * hash codes.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class DescribeTasksResponse implements Comparable<DescribeTasksResponse> {

    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DescribeTasksResponse");

    private String marker;

    /**
     * Kept as the reference passed in: setTasks and the Builder assign it without copying, so
     * later changes to that list show through this response.
     */
    private List<Task> tasks;

    /**
     * Default constructor for DescribeTasksResponse object.
     */
    public DescribeTasksResponse() {
    }

    @Override
    @Deprecated
    public int compareTo(@Deprecated DescribeTasksResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        {
            List<Task> lhsTasks = this.getTasks();
            List<Task> rhsTasks = other.getTasks();
            if (lhsTasks != rhsTasks) {
                if (lhsTasks == null) {
                    return -1;
                }
                if (rhsTasks == null) {
                    return 1;
                }
                int result;
                // ArrayList and LinkedList do not implement Comparable, so such lists take the
                // hash-code branch below.
                if (lhsTasks instanceof Comparable) {
                    if ((result = ((Comparable) lhsTasks).compareTo(rhsTasks)) != 0) {
                        return result;
                    }
                } else if (!lhsTasks.equals(rhsTasks)) {
                    // Non-comparable lists are ordered by hash code
                    int lhsHashCode = lhsTasks.hashCode();
                    int rhsHashCode = rhsTasks.hashCode();
                    // When the two hash codes match, neither branch returns and ordering falls
                    // through to marker.
                    if (lhsHashCode < rhsHashCode) {
                        return -1;
                    } else if (lhsHashCode > rhsHashCode) {
                        return 1;
                    }
                }
            }
        }
        {
            Comparable lhsMarker = this.getMarker();
            Comparable rhsMarker = other.getMarker();
            if (lhsMarker != rhsMarker) {
                if (lhsMarker == null) {
                    return -1;
                }
                if (rhsMarker == null) {
                    return 1;
                }
                int result;
                if ((result = lhsMarker.compareTo(rhsMarker)) != 0) {
                    return result;
                }
            }
        }
        return 0;
    }

    /**
     * Builder factory method for DescribeTasksResponse
     * 
     * @return Builder instance;
     * 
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
        if (!(obj instanceof DescribeTasksResponse)) {
            return false;
        }
        DescribeTasksResponse other = (DescribeTasksResponse) obj;
        // List.equals compares size and then elements in order, so responses holding the same
        // tasks in a different order are not equal.
        return internalEqualityCheck(this.getTasks(), other.getTasks())
                && internalEqualityCheck(this.getMarker(), other.getMarker());
    }

    public String getMarker() {
        return marker;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    @Override
    public int hashCode() {
        // List.hashCode depends on element order, matching the ordered comparison in equals.
        return internalHashCodeCompute(classNameHashCode, this.getTasks(), this.getMarker());
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    /**
     * Builder for DescribeTasksResponse instances
     */
    public static class Builder {

        protected String marker;

        protected List<Task> tasks;

        /**
         * Instantiate a new DescribeTasksResponse instance from the attributes set on this builder.
         */
        public DescribeTasksResponse build() {
            DescribeTasksResponse obj = new DescribeTasksResponse();
            populate(obj);
            return obj;
        }

        public void populate(DescribeTasksResponse obj) {
            // Passes the builder's own list reference, so the built response and this builder
            // share one list.
            obj.setTasks(this.tasks);
            obj.setMarker(this.marker);
        }

        public Builder withMarker(String marker) {
            this.marker = marker;
            return this;
        }

        public Builder withTasks(List<Task> tasks) {
            this.tasks = tasks;
            return this;
        }

    }

}
