package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Data type representing an activity performed by an admin or a federator and a list of User objects associated with
 * that activity.
 * </p>
 * 
 * @see UserMetadata
 */
public class AdminActivity implements Comparable<AdminActivity> {
    /**
     * Seed for hashCode, computed once when the class loads.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.AdminActivity");

    /**
     * <p>
     * The type of the {@link AdminActivity}.
     * </p>
     * 
     * @see AdminActivityType
     * 
     */
    private String type;

    /**
     * <p>
     * A {@link String} with the ID of the customer org for which this {@link AdminActivity} is about.
     * </p>
     * 
     */
    private String organizationId;

    /**
     * <p>
     * A {@link UserMetadata} with information about the sub-system that initiated this {@link AdminActivity} and other
     * relevant information.
     * </p>
     * 
     */
    private UserMetadata initiator;

    /**
     * <p>
     * A List of {@link UserMetadata} associated with the initiator or activated as part of the {@link AdminActivity}.
     * </p>
     * 
     */
    private List<UserMetadata> participants;

    /**
     * <p>
     * The time when the {@link AdminActivity} was initiated.
     * </p>
     * 
     */
    private Date timeStamp;

    /**
     * Orders by type, organizationId, initiator, participants and then timeStamp, and the first
     * differing field decides. A null field sorts first, and a null argument sorts after this
     * object. Activities whose fields are all equal compare as 0.
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated AdminActivity obj) {
        if (obj == null) {
            return -1;
        }

        if (obj == this) {
            return 0;
        }

        {
            // String comparison orders types alphabetically whatever is stored. For example,
            // USER_ADD sorts before USER_DELETE because 'A' (65) is less than 'D' (68).
            Object lhsValue = this.getType();
            Object rhsValue = obj.getType();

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
            Object lhsValue = this.getOrganizationId();
            Object rhsValue = obj.getOrganizationId();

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
            Object lhsValue = this.getInitiator();
            Object rhsValue = obj.getInitiator();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                // Initiators are ordered by UserMetadata's own compareTo, so changing that
                // ordering changes the order of activities.
                int comparison = ((UserMetadata) lhsValue).compareTo(((UserMetadata) rhsValue));

                if (comparison != 0) {
                    return comparison;

                }
            }
        }

        {
            Object lhsValue = this.getParticipants();
            Object rhsValue = obj.getParticipants();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                // Participant lists that are not Comparable are ordered by hashCode. Unequal lists
                // with equal hash codes count as a tie, and timeStamp decides.
                if (lhsValue instanceof Comparable) {
                    int comparison = ((Comparable) lhsValue).compareTo(obj.getParticipants());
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
            Object lhsValue = this.getTimeStamp();
            Object rhsValue = obj.getTimeStamp();

            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }

                // Date compares by milliseconds since the epoch. An earlier activity sorts first
                // when all preceding fields tie.
                int comparison = ((Date) lhsValue).compareTo(((Date) rhsValue));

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
     * The type of the {@link AdminActivity}.
     * </p>
     * 
     * @see AdminActivityType
     * 
     * @param type <p>
     *            The type of the {@link AdminActivity}.
     *            </p>
     * @see AdminActivityType
     */
    public void setType(String type) {
        this.type = type;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * The type of the {@link AdminActivity}.
     * </p>
     * 
     * @see AdminActivityType
     * 
     * @return <p>
     *         The type of the {@link AdminActivity}.
     *         </p>
     * @see AdminActivityType
     */
    public String getType() {
        return type;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * A {@link String} with the ID of the customer org for which this {@link AdminActivity} is about.
     * </p>
     * 
     * @param organizationId
     */
    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * A {@link String} with the ID of the customer org for which this {@link AdminActivity} is about.
     * </p>
     * 
     * @return
     */
    public String getOrganizationId() {
        return organizationId;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * A {@link UserMetadata} with information about the sub-system that initiated this {@link AdminActivity} and other
     * relevant information.
     * </p>
     * 
     * @param initiator
     */
    public void setInitiator(UserMetadata initiator) {
        this.initiator = initiator;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * A {@link UserMetadata} with information about the sub-system that initiated this {@link AdminActivity} and other
     * relevant information.
     * </p>
     * 
     * @return
     */
    public UserMetadata getInitiator() {
        return initiator;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * A List of {@link UserMetadata} associated with the initiator or activated as part of the {@link AdminActivity}.
     * </p>
     * 
     * @param participants
     */
    public void setParticipants(List<UserMetadata> participants) {
        // The list is kept by reference, so later changes to it show up in equals, hashCode and
        // compareTo.
        this.participants = participants;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * A List of {@link UserMetadata} associated with the initiator or activated as part of the {@link AdminActivity}.
     * </p>
     * 
     * @return
     */
    public List<UserMetadata> getParticipants() {
        return participants;
    }

    /*
     * Property Setter
     */

    /**
     * <p>
     * The time when the {@link AdminActivity} was initiated.
     * </p>
     * 
     * @param timeStamp
     */
    public void setTimeStamp(Date timeStamp) {
        // Date is mutable and stored as given. Changing it after setting also changes this
        // activity's hash, so it must not change while the object is a key in a hash-based
        // collection.
        this.timeStamp = timeStamp;
    }

    /*
     * Property Getter
     */

    /**
     * <p>
     * The time when the {@link AdminActivity} was initiated.
     * </p>
     * 
     * @return
     */
    public Date getTimeStamp() {
        return timeStamp;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public boolean equals(Object rhs) {
        if (rhs instanceof AdminActivity == false) {
            return false;
        }

        AdminActivity other = (AdminActivity) rhs;

        // Every field takes part. The participant list compares through List.equals, which calls
        // equals on each element in order.
        return (true) && internalEqualityCheck(this.getType(), other.getType())
                && internalEqualityCheck(this.getOrganizationId(), other.getOrganizationId())
                && internalEqualityCheck(this.getInitiator(), other.getInitiator())
                && internalEqualityCheck(this.getParticipants(), other.getParticipants())
                && internalEqualityCheck(this.getTimeStamp(), other.getTimeStamp());
    }

    @Override
    public int hashCode() {
        // The class seed comes first, then the fields in declaration order, and reordering them
        // changes every hash value. Participants contribute List.hashCode, which depends on
        // element order.
        return internalHashCodeCompute(AdminActivity.classNameHashCode, this.getType(), this.getOrganizationId(), this
                .getInitiator(), this.getParticipants(), this.getTimeStamp());
    }

    /*
     * Internal use only..
     */
    private static boolean internalEqualityCheck(Object lhs, Object rhs) {
        // Two nulls are equal, and equals is never called on a null left side.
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
        protected String type;

        protected String organizationId;

        protected UserMetadata initiator;

        protected List<UserMetadata> participants;

        protected Date timeStamp;

        public void populate(AdminActivity obj) {
            obj.setType(this.type);

            obj.setOrganizationId(this.organizationId);

            obj.setInitiator(this.initiator);

            obj.setParticipants(this.participants);

            obj.setTimeStamp(this.timeStamp);

        }

        /**
         * Returns a new AdminActivity per call. Fields are copied by reference, so the list and
         * the Date are shared with the builder and with every other object it built.
         */
        public AdminActivity build() {
            AdminActivity obj = new AdminActivity();

            this.populate(obj);
            return obj;
        }

        /**
         * <p>
         * The type of the {@link AdminActivity}.
         * </p>
         * 
         * @see AdminActivityType
         * 
         * @param type <p>
         *            The type of the {@link AdminActivity}.
         *            </p>
         * @return Returns a reference to this Builder
         */
        public Builder withType(String type) {
            this.type = type;
            return this;
        }

        /**
         * <p>
         * A {@link String} with the ID of the customer org for which this {@link AdminActivity} is about.
         * </p>
         * 
         * @param organizationId
         * @return Returns a reference to this Builder
         */
        public Builder withOrganizationId(String organizationId) {
            this.organizationId = organizationId;
            return this;
        }

        /**
         * <p>
         * A {@link UserMetadata} with information about the sub-system that initiated this {@link AdminActivity} and
         * other relevant information.
         * </p>
         * 
         * @param initiator
         * @return Returns a reference to this Builder
         */
        public Builder withInitiator(UserMetadata initiator) {
            this.initiator = initiator;
            return this;
        }

        /**
         * <p>
         * A List of {@link UserMetadata} associated with the initiator or activated as part of the
         * {@link AdminActivity}.
         * </p>
         * 
         * @param participants
         * @return Returns a reference to this Builder
         */
        public Builder withParticipants(List<UserMetadata> participants) {
            this.participants = participants;
            return this;
        }

        /**
         * <p>
         * The time when the {@link AdminActivity} was initiated.
         * </p>
         * 
         * @param timeStamp
         * @return Returns a reference to this Builder
         */
        public Builder withTimeStamp(Date timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }
    }
}
