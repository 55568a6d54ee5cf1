/*
 * Holds one client application's scopes, redirect URIs, name, description, account ID and status
 * as a mutable bean, with a fluent Builder that copies its values in through the setters. The
 * equals, hashCode and compareTo methods read the six fields through the getters in one fixed
 * order, starting with the two lists. Ordering returns at the first field that differs and puts
 * null before non-null. Lists pass by reference from the builder into the bean and out to callers.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

public class ApplicationDetails implements Comparable<ApplicationDetails>
{

    /**
     * Hash of the fully qualified class name string, computed once at class load and placed first
     * in every hashCode call.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.ApplicationDetails");

    /**
     * The caller's list, stored as given; compareTo orders it before any other field.
     */
    private List<String> scopes;
    private List<String> redirectUris;
    private String name;
    /**
     * Nullable free text; compared as a string only after both lists and the name tie.
     */
    private String description;
    private String awsAccountId;
    private String appStatus;

    /**
     * Compares scopes, then redirect URIs, then name, description, account ID and status, and
     * returns at the first pair that differs. A null argument gives -1. At each field, a null on
     * this side gives -1 and a null on the other side gives 1. Two instances whose fields all tie
     * return 0.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated ApplicationDetails that)
    {
        // Any nonzero comparison is returned on the spot, so this is 0 by the time the method's
        // last line runs.
        int defaultResult = 0;
        if (that == null)
        {
            return -1;
        }
        else if (that == this)
        {
            return 0;
        }
        else
        {
            List<String> thisScopes = this.getScopes();
            List<String> thatScopes = that.getScopes();
            // A reference check first: the same list object on both sides, or two nulls, passes
            // straight to the redirect URIs.
            if (thisScopes != thatScopes)
            {
                if (thisScopes == null)
                {
                    return -1;
                }
                else if (thatScopes == null)
                {
                    return 1;
                }
                else if (thisScopes instanceof Comparable)
                {
                    if ((defaultResult = ((Comparable) thisScopes).compareTo(thatScopes)) != 0)
                    {
                        return defaultResult;
                    }
                }
                else if (!thisScopes.equals(thatScopes))
                {
                    // Worked case: List.hashCode is 31 * 1 + element hash for one element, so
                    // ["a"] hashes to 31 + 97 = 128 and ["b"] to 129, and ["a"] orders first. If
                    // two unequal lists hash alike, neither return fires and the next field
                    // decides.
                    int thisScopesHash = thisScopes.hashCode();
                    int thatScopesHash = thatScopes.hashCode();
                    if (thisScopesHash < thatScopesHash)
                    {
                        return -1;
                    }
                    else if (thisScopesHash > thatScopesHash)
                    {
                        return 1;
                    }
                }
            }

            List<String> thisRedirectUris = this.getRedirectUris();
            List<String> thatRedirectUris = that.getRedirectUris();
            // Same three-way handling as scopes: reference check, null ordering, then compareTo or
            // the hash fallback.
            if (thisRedirectUris != thatRedirectUris)
            {
                if (thisRedirectUris == null)
                {
                    return -1;
                }
                else if (thatRedirectUris == null)
                {
                    return 1;
                }
                else if (thisRedirectUris instanceof Comparable)
                {
                    if ((defaultResult = ((Comparable) thisRedirectUris).compareTo(thatRedirectUris)) != 0)
                    {
                        return defaultResult;
                    }
                }
                else if (!thisRedirectUris.equals(thatRedirectUris))
                {
                    int thisRedirectUrisHash = thisRedirectUris.hashCode();
                    int thatRedirectUrisHash = thatRedirectUris.hashCode();
                    if (thisRedirectUrisHash < thatRedirectUrisHash)
                    {
                        return -1;
                    }
                    else if (thisRedirectUrisHash > thatRedirectUrisHash)
                    {
                        return 1;
                    }
                }
            }

            // Reached only when both lists tie; String.compareTo orders by UTF-16 code unit, so
            // "Zoo" sorts before "apple".
            Comparable thisName = this.getName();
            Comparable thatName = that.getName();
            if (thisName != thatName)
            {
                if (thisName == null)
                {
                    return -1;
                }
                else if (thatName == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisName.compareTo(thatName)) != 0)
                {
                    return defaultResult;
                }
            }

            Comparable thisDescription = this.getDescription();
            Comparable thatDescription = that.getDescription();
            if (thisDescription != thatDescription)
            {
                if (thisDescription == null)
                {
                    return -1;
                }
                else if (thatDescription == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisDescription.compareTo(thatDescription)) != 0)
                {
                    return defaultResult;
                }
            }

            Comparable thisAwsAccountId = this.getAwsAccountId();
            Comparable thatAwsAccountId = that.getAwsAccountId();
            if (thisAwsAccountId != thatAwsAccountId)
            {
                if (thisAwsAccountId == null)
                {
                    return -1;
                }
                else if (thatAwsAccountId == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisAwsAccountId.compareTo(thatAwsAccountId)) != 0)
                {
                    return defaultResult;
                }
            }

            Comparable thisAppStatus = this.getAppStatus();
            Comparable thatAppStatus = that.getAppStatus();
            if (thisAppStatus != thatAppStatus)
            {
                if (thisAppStatus == null)
                {
                    return -1;
                }
                else if (thatAppStatus == null)
                {
                    return 1;
                }
                else if ((defaultResult = thisAppStatus.compareTo(thatAppStatus)) != 0)
                {
                    return defaultResult;
                }
            }

            // Every field tied or was skipped, so this returns 0.
            return defaultResult;
        }
    }

    /**
     * Each call gives a new, empty Builder; fields left unset become null in the built object.
     */
    public static ApplicationDetails.Builder builder()
    {
        return new ApplicationDetails.Builder();
    }

    /**
     * Null-safe equality: true for the same reference (two nulls included), otherwise lhs.equals
     * decides.
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs)
    {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    /**
     * Delegates to Arrays.hashCode, which starts at 1, folds 31 * h + element hash and uses 0 for
     * null elements.
     */
    private static int internalHashCodeCompute(Object... objs)
    {
        return Arrays.hashCode(objs);
    }

    /**
     * The instanceof test rejects null and other types and admits subclasses. The six fields are
     * checked in compareTo's order until the first mismatch, and the lists go through List.equals,
     * so equal elements in the same order match even across different list objects.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean defaultResult = false;
        if (!(obj instanceof ApplicationDetails))
        {
            return defaultResult;
        }
        ApplicationDetails rhs = (ApplicationDetails) obj;

        return internalEqualityCheck(this.getScopes(), rhs.getScopes()) && internalEqualityCheck(this.getRedirectUris(), rhs.getRedirectUris())
                && internalEqualityCheck(this.getName(), rhs.getName()) && internalEqualityCheck(this.getDescription(), rhs.getDescription())
                && internalEqualityCheck(this.getAwsAccountId(), rhs.getAwsAccountId()) && internalEqualityCheck(this.getAppStatus(), rhs.getAppStatus()) ? true : defaultResult;
    }

    /**
     * @return App status
     */
    public String getAppStatus()
    {
        return appStatus;
    }

    /**
     * @return App's associated AWS Account ID
     */
    public String getAwsAccountId()
    {
        return awsAccountId;
    }

    /**
     * @return App description
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * @return App name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @return The redirect URIs of the client application
     */
    public List<String> getRedirectUris()
    {
        return redirectUris;
    }

    /**
     * @return The scopes for the client application
     */
    public List<String> getScopes()
    {
        return scopes;
    }

    /**
     * Hashes the class-name constant and then the six fields in equals order; changing any field
     * through a setter changes the result.
     */
    @Override
    public int hashCode()
    {
        return internalHashCodeCompute(classNameHashCode, this.getScopes(), this.getRedirectUris(), this.getName(), this.getDescription(), this.getAwsAccountId(), this.getAppStatus());
    }

    /**
     * <p>
     * App status
     * </p>
     */
    public void setAppStatus(String appStatus)
    {
        this.appStatus = appStatus;
    }

    /**
     * <p>
     * App's associated AWS Account ID
     * </p>
     */
    public void setAwsAccountId(String awsAccountId)
    {
        this.awsAccountId = awsAccountId;
    }

    /**
     * <p>
     * App description
     * </p>
     */
    public void setDescription(String description)
    {
        this.description = description;
    }

    /**
     * <p>
     * App name
     * </p>
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * <p>
     * The redirect URIs of the client application
     * </p>
     */
    public void setRedirectUris(List<String> redirectUris)
    {
        // Keeps the caller's reference, so later edits to that list change this object's equality,
        // hash and ordering.
        this.redirectUris = redirectUris;
    }

    /**
     * <p>
     * The scopes for the client application
     * </p>
     */
    public void setScopes(List<String> scopes)
    {
        this.scopes = scopes;
    }

    /**
     * Collects values through with* calls that each return this for chaining; the protected fields
     * let a subclass builder read or preset them.
     */
    public static class Builder
    {
        protected List<String> scopes;
        protected List<String> redirectUris;
        protected String name;
        protected String description;
        protected String awsAccountId;
        protected String appStatus;

        /**
         * Creates a fresh instance and runs populate on it; repeated builds share the same list
         * objects.
         */
        public ApplicationDetails build()
        {
            ApplicationDetails builderResult = new ApplicationDetails();
            populate(builderResult);
            return builderResult;
        }

        /**
         * Writes all six fields onto the target, including null for any never set here, so
         * existing values on the target are replaced, not merged.
         */
        public void populate(ApplicationDetails builderResult)
        {
            builderResult.setScopes(this.scopes);
            builderResult.setRedirectUris(this.redirectUris);
            builderResult.setName(this.name);
            builderResult.setDescription(this.description);
            builderResult.setAwsAccountId(this.awsAccountId);
            builderResult.setAppStatus(this.appStatus);
        }

        /**
         * <p>
         * App status
         * </p>
         */
        public ApplicationDetails.Builder withAppStatus(String appStatus)
        {
            this.appStatus = appStatus;
            return this;
        }

        /**
         * <p>
         * App's associated AWS Account ID
         * </p>
         */
        public ApplicationDetails.Builder withAwsAccountId(String awsAccountId)
        {
            this.awsAccountId = awsAccountId;
            return this;
        }

        /**
         * <p>
         * App description
         * </p>
         */
        public ApplicationDetails.Builder withDescription(String description)
        {
            this.description = description;
            return this;
        }

        /**
         * <p>
         * App name
         * </p>
         */
        public ApplicationDetails.Builder withName(String name)
        {
            this.name = name;
            return this;
        }

        /**
         * <p>
         * The redirect URIs of the client application
         * </p>
         */
        public ApplicationDetails.Builder withRedirectUris(List<String> redirectUris)
        {
            this.redirectUris = redirectUris;
            return this;
        }

        /**
         * <p>
         * The scopes for the client application
         * </p>
         */
        public ApplicationDetails.Builder withScopes(List<String> scopes)
        {
            this.scopes = scopes;
            return this;
        }
    }
}
