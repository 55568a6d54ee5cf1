/*
 * Represents one entry of a document activity feed. It holds eleven fields: plain strings such as
 * time, actor, activity type, comment id, text and version, lists of recipients and descriptions,
 * and maps from String keys to group and user metadata. The Builder collects values and build
 * hands a new instance to populate, which calls every setter. equals, hashCode and compareTo read
 * the fields through the getters in one shared order, which starts with recipients and ends with
 * documentVersion. Lists and maps are kept by reference, so changing them after storing changes
 * the element's equality and hash.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class DocumentActivityFeedListElement implements Comparable<DocumentActivityFeedListElement> {
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.DocumentActivityFeedListElement");
    /**
     * Kept as text with no parsing, so both equality and ordering use the exact characters.
     */
    private String activityTime;
    private String actor;
    private String commentId;
    private String documentActivityType;
    private String documentVersion;
    /**
     * Keyed by String. Maps count as equal by content in equals, but compareTo falls back to their
     * hash codes unless the map implementation is Comparable.
     */
    private Map<String, GroupMetadata> groups;
    private List<String> humanReadableDescription;
    private List<GroupItem> recipientGroups;
    private List<String> recipients;
    private String text;
    private Map<String, UserMetadata> users;

    @Override
    @Deprecated
    public int compareTo(@Deprecated DocumentActivityFeedListElement other) {
        // A null argument gives -1 and the same reference gives 0, so in these cases no getter is
        // called.
        if (other == null) {
            return -1;
        } else if (other == this) {
            return 0;
        }
        {
            List<String> lhsValue = this.getRecipients();
            List<String> rhsValue = other.getRecipients();
            // Recipients are the first sort key. Two null lists, or one shared list, tie. A null
            // list sorts before a non-null one.
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int retval = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (retval != 0) {
                        return retval;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    // Reached when the recipient lists differ and are not Comparable. Hashes 3 and
                    // 7 give -1. Equal hashes tie here and pass the decision to activityTime.
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Times are compared as strings with String.compareTo. "9" against "10" returns a
            // positive value, because '9' is greater than '1'.
            Comparable lhsValue = this.getActivityTime();
            Comparable rhsValue = other.getActivityTime();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // The activity type is ordered as text, not by its place in
            // DocumentActivityType.values(). "CHECKIN" sorts before "SHARED" even though SHARED
            // comes first in that array.
            Comparable lhsValue = this.getDocumentActivityType();
            Comparable rhsValue = other.getDocumentActivityType();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // commentId, text and actor follow as further text tie-breakers. For each of them a
            // null value sorts before any string.
            Comparable lhsValue = this.getCommentId();
            Comparable rhsValue = other.getCommentId();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getText();
            Comparable rhsValue = other.getText();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            Comparable lhsValue = this.getActor();
            Comparable rhsValue = other.getActor();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        {
            // A map such as HashMap, which does not implement Comparable, always takes the hash
            // path. Two different group maps with the same hash are treated as a tie.
            Map<String, GroupMetadata> lhsValue = this.getGroups();
            Map<String, GroupMetadata> rhsValue = other.getGroups();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int retval = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (retval != 0) {
                        return retval;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // recipientGroups is compared only when all earlier keys tied. The same null and hash
            // rules apply as for recipients.
            List<GroupItem> lhsValue = this.getRecipientGroups();
            List<GroupItem> rhsValue = other.getRecipientGroups();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int retval = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (retval != 0) {
                        return retval;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // List equality and List hashCode depend on element order. So ["a","b"] and ["b","a"]
            // fail equals and are ordered by their hash values.
            List<String> lhsValue = this.getHumanReadableDescription();
            List<String> rhsValue = other.getHumanReadableDescription();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int retval = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (retval != 0) {
                        return retval;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // Map.hashCode is the sum of the entry hashes, so it does not depend on iteration
            // order. Two maps with the same entries give equal hashes and pass equals.
            Map<String, UserMetadata> lhsValue = this.getUsers();
            Map<String, UserMetadata> rhsValue = other.getUsers();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                if (lhsValue instanceof Comparable) {
                    int retval = ((Comparable) lhsValue).compareTo(rhsValue);
                    if (retval != 0) {
                        return retval;
                    }
                } else if (!lhsValue.equals(rhsValue)) {
                    int lhsHash = lhsValue.hashCode();
                    int rhsHash = rhsValue.hashCode();
                    if (lhsHash < rhsHash) {
                        return -1;
                    } else if (lhsHash > rhsHash) {
                        return 1;
                    }
                }
            }
        }
        {
            // documentVersion is the last tie-breaker and is compared as text. If it also ties,
            // the method returns 0.
            Comparable lhsValue = this.getDocumentVersion();
            Comparable rhsValue = other.getDocumentVersion();
            if (lhsValue != rhsValue) {
                if (lhsValue == null) {
                    return -1;
                } else if (rhsValue == null) {
                    return 1;
                }
                int retval = lhsValue.compareTo(rhsValue);
                if (retval != 0) {
                    return retval;
                }
            }
        }
        return 0;
    }

    public static class Builder {
        protected String activityTime;
        protected String actor;
        protected String commentId;
        protected String documentActivityType;
        protected String documentVersion;
        protected Map<String, GroupMetadata> groups;
        protected List<String> humanReadableDescription;
        protected List<GroupItem> recipientGroups;
        protected List<String> recipients;
        protected String text;
        protected Map<String, UserMetadata> users;

        /**
         * Each call creates a new element. Repeated calls give separate objects that share the
         * builder's list and map references.
         */
        public DocumentActivityFeedListElement build() {
            DocumentActivityFeedListElement result = new DocumentActivityFeedListElement();
            this.populate(result);
            return result;
        }

        /**
         * Calls all eleven setters, so any field not set on the builder becomes null in result.
         */
        public void populate(DocumentActivityFeedListElement result) {
            result.setRecipients(this.recipients);
            result.setActivityTime(this.activityTime);
            result.setDocumentActivityType(this.documentActivityType);
            result.setCommentId(this.commentId);
            result.setText(this.text);
            result.setActor(this.actor);
            result.setGroups(this.groups);
            result.setRecipientGroups(this.recipientGroups);
            result.setHumanReadableDescription(this.humanReadableDescription);
            result.setUsers(this.users);
            result.setDocumentVersion(this.documentVersion);
        }

        public Builder withActivityTime(String value) {
            this.activityTime = value;
            return this;
        }

        public Builder withActor(String value) {
            this.actor = value;
            return this;
        }

        public Builder withCommentId(String value) {
            this.commentId = value;
            return this;
        }

        public Builder withDocumentActivityType(String value) {
            this.documentActivityType = value;
            return this;
        }

        public Builder withDocumentVersion(String value) {
            this.documentVersion = value;
            return this;
        }

        public Builder withGroups(Map<String, GroupMetadata> value) {
            this.groups = value;
            return this;
        }

        public Builder withHumanReadableDescription(List<String> value) {
            this.humanReadableDescription = value;
            return this;
        }

        public Builder withRecipientGroups(List<GroupItem> value) {
            this.recipientGroups = value;
            return this;
        }

        public Builder withRecipients(List<String> value) {
            this.recipients = value;
            return this;
        }

        public Builder withText(String value) {
            this.text = value;
            return this;
        }

        public Builder withUsers(Map<String, UserMetadata> value) {
            this.users = value;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Two nulls or one reference compare equal. Otherwise the first argument's equals decides, and
     * a null first argument gives false.
     */
    private static boolean internalEqualityCheck(Object v1, Object v2) {
        return v1 == v2 || (v1 != null && v1.equals(v2));
    }

    private static int internalHashCodeCompute(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public boolean equals(Object rhs) {
        // instanceof fails for null, so equals(null) is false.
        if (!(rhs instanceof DocumentActivityFeedListElement))
            return false;
        DocumentActivityFeedListElement other = (DocumentActivityFeedListElement) rhs;
        // Checks fields in the same order compareTo uses. The && chain stops at the first
        // mismatch, so later getters are not called.
        return (internalEqualityCheck(this.getRecipients(), other.getRecipients()) && internalEqualityCheck(this.getActivityTime(), other.getActivityTime()) && internalEqualityCheck(this.getDocumentActivityType(), other.getDocumentActivityType()) && internalEqualityCheck(this.getCommentId(), other.getCommentId()) && internalEqualityCheck(this.getText(), other.getText()) && internalEqualityCheck(this.getActor(), other.getActor()) && internalEqualityCheck(this.getGroups(), other.getGroups()) && internalEqualityCheck(this.getRecipientGroups(), other.getRecipientGroups()) && internalEqualityCheck(this.getHumanReadableDescription(), other.getHumanReadableDescription()) && internalEqualityCheck(this.getUsers(), other.getUsers()) && internalEqualityCheck(this.getDocumentVersion(), other.getDocumentVersion()));
    }

    public String getActivityTime() {
        return activityTime;
    }

    public String getActor() {
        return actor;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getDocumentActivityType() {
        return documentActivityType;
    }

    public String getDocumentVersion() {
        return documentVersion;
    }

    public Map<String, GroupMetadata> getGroups() {
        return groups;
    }

    public List<String> getHumanReadableDescription() {
        return humanReadableDescription;
    }

    public List<GroupItem> getRecipientGroups() {
        return recipientGroups;
    }

    public List<String> getRecipients() {
        return recipients;
    }

    public String getText() {
        return text;
    }

    public Map<String, UserMetadata> getUsers() {
        return users;
    }

    @Override
    public int hashCode() {
        // Hashes a twelve-element array: the class seed, then the eleven fields in compareTo
        // order. Null fields add 0, and the running value wraps on int overflow.
        return internalHashCodeCompute(classNameHashCode, this.getRecipients(), this.getActivityTime(), this.getDocumentActivityType(), this.getCommentId(), this.getText(), this.getActor(), this.getGroups(), this.getRecipientGroups(), this.getHumanReadableDescription(), this.getUsers(), this.getDocumentVersion());
    }

    public void setActivityTime(String value) {
        this.activityTime = value;
    }

    public void setActor(String value) {
        this.actor = value;
    }

    public void setCommentId(String value) {
        this.commentId = value;
    }

    public void setDocumentActivityType(String value) {
        this.documentActivityType = value;
    }

    public void setDocumentVersion(String value) {
        this.documentVersion = value;
    }

    /**
     * Stores the caller's map as is. Later changes to that map change this element's equals,
     * hashCode and compareTo results.
     */
    public void setGroups(Map<String, GroupMetadata> value) {
        this.groups = value;
    }

    public void setHumanReadableDescription(List<String> value) {
        this.humanReadableDescription = value;
    }

    public void setRecipientGroups(List<GroupItem> value) {
        this.recipientGroups = value;
    }

    public void setRecipients(List<String> value) {
        this.recipients = value;
    }

    public void setText(String value) {
        this.text = value;
    }

    /**
     * Same reference rule as for groups. A null map sorts before any non-null map in compareTo.
     */
    public void setUsers(Map<String, UserMetadata> value) {
        this.users = value;
    }
}
