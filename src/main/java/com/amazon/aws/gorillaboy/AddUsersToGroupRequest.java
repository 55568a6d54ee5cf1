package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;

/**
 * Internal Use. Do not use directly.
 */
public class AddUsersToGroupRequest implements Comparable<AddUsersToGroupRequest> {
    /**
     * Hash of the class name, computed once at class load and used as the first element of
     * hashCode. Arrays.hashCode of a one-element array is 31 plus the element's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AddUsersToGroupRequest");

    private List<String> userIds;

    private String id;

    private String vendor;

    private String authenticationToken;

    /**
     * Orders by userIds, then id, vendor and authenticationToken, and the first field that differs
     * decides. A null field sorts before a non-null one, and a null argument sorts after this
     * object.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AddUsersToGroupRequest obj) {
        if (obj == null) {
            return -1;
        }

        if (obj == this) {
            return 0;
        }

        {
            Object lhsValue = this.getUserIds();
            Object rhsValue = obj.getUserIds();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                // A Comparable list is compared directly. Any other list falls to the hash
                // tiebreak below. There, unequal lists with equal hash codes count as a tie and
                // the next field decides.
                if (lhsValue instanceof Comparable) {
                    int comparison = ((Comparable) lhsValue).compareTo(obj.getUserIds());
                    if (comparison != 0) {
                        return comparison;

                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    // Hashcode Tiebreak
                    int lhsHashCode = lhsValue.hashCode();
                    int rhsHashCode = rhsValue.hashCode();
                    if (lhsHashCode < rhsHashCode) {
                        return -1;

                    } else if (lhsHashCode > rhsHashCode) {
                        return 1;

                    }
                }
            }
        }

        {
            Object lhsValue = this.getId();
            Object rhsValue = obj.getId();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                // Plain String ordering, case-sensitive. Equal strings fall through to the next
                // field.
                int comparison = ((String) lhsValue).compareTo(((String) rhsValue));

                if (comparison != 0) {
                    return comparison;

                }
            }
        }

        {
            Object lhsValue = this.getVendor();
            Object rhsValue = obj.getVendor();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                int comparison = ((String) lhsValue).compareTo(((String) rhsValue));

                if (comparison != 0) {
                    return comparison;

                }
            }
        }

        {
            Object lhsValue = this.getAuthenticationToken();
            Object rhsValue = obj.getAuthenticationToken();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                int comparison = ((String) lhsValue).compareTo(((String) rhsValue));

                if (comparison != 0) {
                    return comparison;

                }
            }
        }

        return 0;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     */
    public void setUserIds(List<String> userIds) {
        // The list is stored as given, not copied. Changing it afterwards changes this object's
        // equals, hashCode and ordering.
        this.userIds = userIds;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     * @return
     */
    public List<String> getUserIds() {
        return userIds;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     */
    public void setId(String id) {
        this.id = id;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     * @return
     */
    public String getId() {
        return id;
    }

    /*
     * Property Setter
     */

    /**
     * Internal Use. Do not use directly.
     * 
     */
    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     * @return <p>
     *         Internal Use. Do not use directly.
     *         </p>
     */
    public String getVendor() {
        return vendor;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     */
    public void setAuthenticationToken(String authenticationToken) {
        this.authenticationToken = authenticationToken;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * Internal Use. Do not use directly.
     * </p>
     * 
     * @return
     */
    public String getAuthenticationToken() {
        return authenticationToken;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs instanceof AddUsersToGroupRequest == false) {
            return false;
        }

        AddUsersToGroupRequest other = (AddUsersToGroupRequest) rhs;

        // Null-safe equality on every field, where two nulls are equal. Lists compare through
        // List.equals, so element order matters.
        return (true) && internalEqualityCheck(this.getUserIds(), other.getUserIds())
                && internalEqualityCheck(this.getId(), other.getId())
                && internalEqualityCheck(this.getVendor(), other.getVendor())
                && internalEqualityCheck(this.getAuthenticationToken(), other.getAuthenticationToken());
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode folds h = 31 * h + element hash, starting at 1, with null counted as 0.
        // For elements 5 and 7 it gives 31 * (31 + 5) + 7 = 1123.
        return internalHashCodeCompute(AddUsersToGroupRequest.classNameHashCode, this.getUserIds(), this.getId(), this
                .getVendor(), this.getAuthenticationToken());
    }

    /*
     * Internal use only..
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Identity is checked first, so two nulls are equal. A null left side is otherwise
        // unequal, and equals is never called on null.
        return lhs == rhs || lhs != null && lhs.equals(rhs);
    }

    /*
     * Internal use only..
     */
    private static int internalHashCodeCompute(Object... o) {
        return Arrays.hashCode(o);
    }

    /*
     * Help for Builder
     */
    public static class Builder {
        protected List<String> userIds;

        protected String id;

        protected String vendor;

        protected String authenticationToken;

        public void populate(AddUsersToGroupRequest obj) {
            obj.setUserIds(this.userIds);

            obj.setId(this.id);

            obj.setVendor(this.vendor);

            obj.setAuthenticationToken(this.authenticationToken);

        }

        /**
         * Each call returns a new object from the builder's current values. Objects built from one
         * builder share the same list instance.
         */
        public AddUsersToGroupRequest build() {
            AddUsersToGroupRequest obj = new AddUsersToGroupRequest();

            this.populate(obj);
            return obj;
        }

        /**
         * <p>
         * Internal Use. Do not use directly.
         * </p>
         * 
         * @param userIds
         * @return Returns a reference to this Builder
         */
        public Builder withUserIds(List<String> userIds) {
            this.userIds = userIds;
            return this;
        }

        /**
         * <p>
         * Internal Use. Do not use directly.
         * </p>
         * 
         * @param id
         * @return Returns a reference to this Builder
         */
        public Builder withId(String id) {
            this.id = id;
            return this;
        }

        /**
         * <p>
         * Internal Use. Do not use directly.
         * </p>
         * 
         * @param vendor <p>
         *            Internal Use. Do not use directly.
         *            </p>
         * @return Returns a reference to this Builder
         */
        public Builder withVendor(String vendor) {
            this.vendor = vendor;
            return this;
        }

        /**
         * <p>
         * Internal Use. Do not use directly.
         * </p>
         * 
         * @param authenticationToken
         * @return Returns a reference to this Builder
         */
        public Builder withAuthenticationToken(String authenticationToken) {
            this.authenticationToken = authenticationToken;
            return this;
        }
    }
}
