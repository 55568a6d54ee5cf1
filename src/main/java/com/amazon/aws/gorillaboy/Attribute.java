/*
 * Wraps a single nullable name as a mutable bean with a fluent Builder. Equality, hashing and
 * ordering all depend on that name alone: names that are equal strings give equal objects and
 * matching hashes, and compareTo orders by String order with null first.
 */
package com.amazon.aws.gorillaboy;

import java.util.Arrays;

public class Attribute implements Comparable<Attribute>
{

    /**
     * Hash of the class name string, computed once and mixed into every hashCode, so an
     * Attribute's hash is not just its name's hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.aws.gorillaboy.Attribute");

    private String name;

    /**
     * A null argument gives -1, and the same instance gives 0. Otherwise a null name on this side
     * gives -1, on the other side gives 1, and two non-null names use String.compareTo, so "Alpha"
     * orders before "beta" because 'A' (65) is lower than 'b' (98).
     */
    @Override
    @Deprecated
    public int compareTo(@Deprecated Attribute that)
    {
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

            // Either the names were the same reference or compareTo gave 0, so this returns 0.
            return defaultResult;
        }
    }

    public static Attribute.Builder builder()
    {
        return new Attribute.Builder();
    }

    private static boolean internalEqualityCheck(Object lhs, Object rhs)
    {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... objs)
    {
        return Arrays.hashCode(objs);
    }

    /**
     * The instanceof test makes null and other types false and lets subclasses match; two names
     * that are both null count as equal.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean defaultResult = false;
        if (!(obj instanceof Attribute))
        {
            return defaultResult;
        }
        Attribute rhs = (Attribute) obj;

        return internalEqualityCheck(this.getName(), rhs.getName()) ? true : defaultResult;
    }

    /**
     * @return Name of attribute
     */
    public String getName()
    {
        return name;
    }

    /**
     * Arrays.hashCode over the class-name hash and the name, where a null name contributes 0.
     */
    @Override
    public int hashCode()
    {
        return internalHashCodeCompute(classNameHashCode, this.getName());
    }

    /**
     * <p>
     * Name of attribute
     * </p>
     */
    public void setName(String name)
    {
        this.name = name;
    }

    public static class Builder
    {
        protected String name;

        public Attribute build()
        {
            Attribute builderResult = new Attribute();
            populate(builderResult);
            return builderResult;
        }

        /**
         * Writes the builder's name onto the target, replacing any name it held, with null if
         * withName was never called.
         */
        public void populate(Attribute builderResult)
        {
            builderResult.setName(this.name);
        }

        /**
         * <p>
         * Name of attribute
         * </p>
         */
        public Attribute.Builder withName(String name)
        {
            this.name = name;
            return this;
        }
    }
}
