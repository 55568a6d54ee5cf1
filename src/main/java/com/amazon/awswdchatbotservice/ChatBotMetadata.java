/*
 * Holds a chat bot's metadata as public fields with matching getters and setters, and defines
 * equality, hashing and ordering over all fourteen fields. equals delegates to compareTo, so two
 * distinct objects are equal only when compareTo finds every field tied. hashCode sums per-field
 * hash codes over those same fields. compareTo walks the fields in a fixed order, returns at the
 * first difference, and ranks a null before any value. Setters store the references they are
 * given, so the list, map and Date objects stay shared with the caller.
 */
package com.amazon.awswdchatbotservice;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements Comparable so instances can be sorted; the same ordering decides equals.
 */
public class ChatBotMetadata implements Comparable<ChatBotMetadata>
{
    public String abortStatement;

    public String awsAccountId;

    public String botName;

    public Map<String, String> chatBotIconThumbnails;

    public String chatBotId;

    public String clarificationPrompt;

    public Date createdTimestamp;

    public String description;

    public Date modifiedTimestamp;

    /**
     * A primitive, so it defaults to false and can never be null; compareTo and hashCode handle it
     * apart from the reference fields.
     */
    public boolean optimized;

    public String organizationId;

    public String ownerId;

    /**
     * Declared as a List, which is not a Comparable type, so compareTo orders it by equals and
     * hash code rather than by content.
     */
    public List<String> resourceIdList;

    public String status;

    @Deprecated
    public boolean equals(Object obj)
    {
        // The same reference short-circuits before the field-by-field comparison.
        if (obj == this)
            return true;
        // Equality means a zero from compareTo; a null argument fails instanceof and falls through
        // to false.
        if (obj instanceof ChatBotMetadata)
            return compareTo((ChatBotMetadata) obj) == 0;
        return false;
    }

    public String getAbortStatement()
    {
        return abortStatement;
    }

    public String getAwsAccountId()
    {
        return awsAccountId;
    }

    public String getBotName()
    {
        return botName;
    }

    public Map<String, String> getChatBotIconThumbnails()
    {
        return chatBotIconThumbnails;
    }

    public String getChatBotId()
    {
        return chatBotId;
    }

    public String getClarificationPrompt()
    {
        return clarificationPrompt;
    }

    public Date getCreatedTimestamp()
    {
        return createdTimestamp;
    }

    public String getDescription()
    {
        return description;
    }

    public Date getModifiedTimestamp()
    {
        return modifiedTimestamp;
    }

    public String getOrganizationId()
    {
        return organizationId;
    }

    public String getOwnerId()
    {
        return ownerId;
    }

    public List<String> getResourceIdList()
    {
        // Returns the stored list itself, so a caller's changes to it alter this object's ordering
        // and hash.
        return resourceIdList;
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * Uses the same fields that compareTo uses, so objects whose fields all tie get the same sum.
     */
    @Deprecated
    public int hashCode()
    {
        // Starts at 1 and adds each field's hash, where a null field adds 0. For example, an
        // object with every reference null and optimized false hashes to 1, or to 2 when optimized
        // is true. The int sum wraps on overflow, and because addition ignores order, swapping two
        // same-typed values (say botName and description) leaves the hash unchanged.
        int hashCode = 1;
        hashCode += ((ownerId == null) ? 0 : getOwnerId().hashCode());
        hashCode += ((clarificationPrompt == null) ? 0 : getClarificationPrompt().hashCode());
        hashCode += ((description == null) ? 0 : getDescription().hashCode());
        hashCode += ((modifiedTimestamp == null) ? 0 : getModifiedTimestamp().hashCode());
        hashCode += ((createdTimestamp == null) ? 0 : getCreatedTimestamp().hashCode());
        hashCode += ((chatBotId == null) ? 0 : getChatBotId().hashCode());
        hashCode += ((resourceIdList == null) ? 0 : getResourceIdList().hashCode());
        hashCode += ((chatBotIconThumbnails == null) ? 0 : getChatBotIconThumbnails().hashCode());
        hashCode += ((botName == null) ? 0 : getBotName().hashCode());
        // The flag adds 1 when true and 0 when false.
        hashCode += (isOptimized() ? 1 : 0);
        hashCode += ((status == null) ? 0 : getStatus().hashCode());
        hashCode += ((abortStatement == null) ? 0 : getAbortStatement().hashCode());
        hashCode += ((awsAccountId == null) ? 0 : getAwsAccountId().hashCode());
        hashCode += ((organizationId == null) ? 0 : getOrganizationId().hashCode());

        return hashCode;
    }

    public boolean isOptimized()
    {
        return optimized;
    }

    public void setAbortStatement(String abortStatement)
    {
        this.abortStatement = abortStatement;
    }

    public void setAwsAccountId(String awsAccountId)
    {
        this.awsAccountId = awsAccountId;
    }

    public void setBotName(String botName)
    {
        this.botName = botName;
    }

    public void setChatBotIconThumbnails(Map<String, String> chatBotIconThumbnails)
    {
        this.chatBotIconThumbnails = chatBotIconThumbnails;
    }

    public void setChatBotId(String chatBotId)
    {
        this.chatBotId = chatBotId;
    }

    public void setClarificationPrompt(String clarificationPrompt)
    {
        this.clarificationPrompt = clarificationPrompt;
    }

    public void setCreatedTimestamp(Date createdTimestamp)
    {
        this.createdTimestamp = createdTimestamp;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setModifiedTimestamp(Date modifiedTimestamp)
    {
        this.modifiedTimestamp = modifiedTimestamp;
    }

    public void setOptimized(boolean optimized)
    {
        this.optimized = optimized;
    }

    public void setOrganizationId(String organizationId)
    {
        this.organizationId = organizationId;
    }

    public void setOwnerId(String ownerId)
    {
        this.ownerId = ownerId;
    }

    public void setResourceIdList(List<String> resourceIdList)
    {
        // Stores the given reference without copying, so the list stays shared with the caller.
        this.resourceIdList = resourceIdList;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    @Deprecated
    public int compareTo(ChatBotMetadata obj)
    {
        // A null argument ranks this object first by returning -1 rather than throwing.
        if (obj == null)
            return (-1);
        // The same instance compares equal without inspecting any field.
        if (obj == this)
            return 0;
        {
            // Each block compares one field in the same way. Identical references, including both
            // null, are a tie. A null on one side ranks that side first. Otherwise the values' own
            // compareTo decides, and any nonzero result ends the method. Example: ownerId "a"
            // against "b" returns a negative number, and no later field is read.
            Comparable thisValue = this.getOwnerId();
            Comparable otherValue = obj.getOwnerId();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        {
            Comparable thisValue = this.getClarificationPrompt();
            Comparable otherValue = obj.getClarificationPrompt();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        {
            Comparable thisValue = this.getDescription();
            Comparable otherValue = obj.getDescription();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        {
            // Dates compare chronologically, so records that tie on the earlier fields sort by
            // modification time, earlier first; creation time only breaks ties.
            Comparable thisValue = this.getModifiedTimestamp();
            Comparable otherValue = obj.getModifiedTimestamp();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        {
            Comparable thisValue = this.getCreatedTimestamp();
            Comparable otherValue = obj.getCreatedTimestamp();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        {
            Comparable thisValue = this.getChatBotId();
            Comparable otherValue = obj.getChatBotId();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        {
            // List and map fields are held as Object so that the code can test them for Comparable
            // before casting.
            Object thisValue = this.getResourceIdList();
            Object otherValue = obj.getResourceIdList();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                if (thisValue instanceof Comparable)
                {
                    int comparison = ((Comparable) thisValue).compareTo(otherValue);
                    if (comparison != 0)
                        return comparison;
                } else
                {
                    // For a value that is not Comparable, values that are equal by equals tie, and
                    // unequal ones are ordered by their hash codes, smaller first.
                    if (!thisValue.equals(otherValue))
                    {
                        int hashCodeThis = thisValue.hashCode();
                        int hashCodeOther = otherValue.hashCode();
                        if (hashCodeThis < hashCodeOther)
                            return (-1);
                        if (hashCodeThis > hashCodeOther)
                            return 1;
                    }
                }
            }
        }

        {
            // The same fallback as for resourceIdList, applied to the thumbnail map.
            Object thisValue = this.getChatBotIconThumbnails();
            Object otherValue = obj.getChatBotIconThumbnails();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                if (thisValue instanceof Comparable)
                {
                    int comparison = ((Comparable) thisValue).compareTo(otherValue);
                    if (comparison != 0)
                        return comparison;
                } else
                {
                    if (!thisValue.equals(otherValue))
                    {
                        int hashCodeThis = thisValue.hashCode();
                        int hashCodeOther = otherValue.hashCode();
                        if (hashCodeThis < hashCodeOther)
                            return (-1);
                        if (hashCodeThis > hashCodeOther)
                            return 1;
                    }
                }
            }
        }

        {
            Comparable thisValue = this.getBotName();
            Comparable otherValue = obj.getBotName();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        // The primitive flag cannot be null: false ranks before true, and equal flags fall through
        // to status.
        if (!this.isOptimized() && obj.isOptimized())
            return (-1);
        if (this.isOptimized() && !obj.isOptimized())
            return 1;

        {
            // Compared as a plain String, so status values sort in lexicographic order.
            Comparable thisValue = this.getStatus();
            Comparable otherValue = obj.getStatus();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        {
            Comparable thisValue = this.getAbortStatement();
            Comparable otherValue = obj.getAbortStatement();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        {
            Comparable thisValue = this.getAwsAccountId();
            Comparable otherValue = obj.getAwsAccountId();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        {
            Comparable thisValue = this.getOrganizationId();
            Comparable otherValue = obj.getOrganizationId();

            if (thisValue != otherValue)
            {
                if (thisValue == null)
                    return (-1);
                if (otherValue == null)
                    return 1;
                int comparison = thisValue.compareTo(otherValue);
                if (comparison != 0)
                    return comparison;
            }
        }

        // Reached when all fourteen fields tie, which is the case where equals returns true for a
        // different instance.
        return 0;
    }

}
