/*
 * Carries a start time and an authentication token for a recent-collaborators query, set through
 * the setters or through Builder. build creates an empty instance and populate copies both pending
 * values onto it, so a Builder can be reused for several requests. equals, hashCode and compareTo
 * all read the two fields through the getters. compareTo orders by token first and start time
 * second, with null before a set value.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;

public class GetRecentCollaboratorsRequest implements Comparable<GetRecentCollaboratorsRequest> {

    private Date startTime;

    private String authenticationToken;

    @Override
    @Deprecated
    public int compareTo(@Deprecated GetRecentCollaboratorsRequest other) {
        // A null argument returns -1, so this instance sorts before null instead of a
        // NullPointerException being thrown.
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final String this_AuthenticationToken = this.getAuthenticationToken();
        final String other_AuthenticationToken = other.getAuthenticationToken();
        // A shared reference or two null tokens skip straight to the start time; distinct strings
        // with equal text still reach String.compareTo and yield 0.
        if (this_AuthenticationToken != other_AuthenticationToken) {
            if (this_AuthenticationToken == null) {
                return -1;
            }
            if (other_AuthenticationToken == null) {
                return 1;
            }
            // String.compareTo is lexicographic by UTF-16 unit, so "ab" sorts before "b".
            int c = ((Comparable<String>)this_AuthenticationToken).compareTo(other_AuthenticationToken);
            if (c != 0) {
                return c;
            }
        }
        final Date this_StartTime = this.getStartTime();
        final Date other_StartTime = other.getStartTime();
        if (this_StartTime != other_StartTime) {
            if (this_StartTime == null) {
                return -1;
            }
            if (other_StartTime == null) {
                return 1;
            }
            // Date.compareTo orders by millisecond timestamp, so the request with the earlier
            // start time sorts first.
            int c = ((Comparable<Date>)this_StartTime).compareTo(other_StartTime);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public static class Builder 
    {
        protected Date startTime;

        protected String authenticationToken;

        public GetRecentCollaboratorsRequest build()
        {
            GetRecentCollaboratorsRequest ret = new GetRecentCollaboratorsRequest();
            populate(ret);
            return ret;
        }

        /**
         * Overwrites both fields of obj, writing null where the Builder was never given a value;
         * the Date reference is stored as is, so mutating it later changes every request built
         * from it.
         */
        public void populate(GetRecentCollaboratorsRequest obj)
        {
            obj.setAuthenticationToken(this.authenticationToken);
            obj.setStartTime(this.startTime);
        }

        public Builder withAuthenticationToken(final String value)
        {
            this.authenticationToken = value;
            return this;
        }

        public Builder withStartTime(final Date value)
        {
            this.startTime = value;
            return this;
        }

    }

    public static Builder builder()
    {
        return new Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs) {
        return Arrays.hashCode(objs);
    }

    /**
     * Seeds hashCode with the hash of the fully qualified class name, so another class with
     * matching field values hashes differently.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.GetRecentCollaboratorsRequest");

    @Override
    public boolean equals(Object obj) {
        // instanceof rejects null, and subclass instances pass, so equality then depends only on
        // the two field values.
        if (!(obj instanceof GetRecentCollaboratorsRequest)) {
            return false;
        }
        final GetRecentCollaboratorsRequest other = (GetRecentCollaboratorsRequest) obj;
        return internalEqualityCheck(this.getAuthenticationToken(), other
                .getAuthenticationToken())
                && internalEqualityCheck(this.getStartTime(), other
                        .getStartTime())
        ;
    }

    public String getAuthenticationToken() {
        return this.authenticationToken;
    }

    public Date getStartTime() {
        return this.startTime;
    }

    @Override
    public int hashCode() {
        // With both fields null and class hash h, Arrays.hashCode gives 961 * (31 + h), wrapping
        // on int overflow.
        return internalHashCodeCompute(classNameHashCode, 
            this.getAuthenticationToken(), this.getStartTime());
    }

    public void setAuthenticationToken(String authenticationToken)
    {
        this.authenticationToken = authenticationToken;
    }

    public void setStartTime(Date startTime)
    {
        this.startTime = startTime;
    }

}
