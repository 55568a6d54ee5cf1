/*
 * Holds a named metric class and instance pair as an immutable value, with equality, hashing and
 * text form all derived from both fields, so equal pairs behave as one key in hash-based
 * collections.
 */
package com.amazon.coral.metrics.helper;

import java.util.Objects;

public class Dimension {
	public final String metricClass;
	public final String instance;
	
	
	public Dimension(String metricClass, String instance) {
	        // Rejecting null here lets equals and hashCode call methods on both fields without
	        // null checks.
	        Objects.requireNonNull(metricClass);
	        Objects.requireNonNull(instance);
	        this.metricClass = metricClass;
	        this.instance = instance;
	}

    @Override
    public boolean equals(Object o)
    {
        if (o == this)
        {
            return true;
        }
        else if (!(o instanceof Dimension))
        {
            return false;
        }
        else
        {
            Dimension other = (Dimension)o;
            return this.metricClass.equals(other.metricClass) && this.instance.equals(other.instance);
        }
    }

    @Override
    public int hashCode()
    {
        // Seed 17, multiplier 23: the result is 23*(23*17 + h(metricClass)) + h(instance) = 8993 +
        // 23*h(metricClass) + h(instance), wrapping on int overflow.
        int code = 17;
        code = 23 * code + metricClass.hashCode();
        code = 23 * code + instance.hashCode();
        return code;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("Dimension [");
        sb.append("metricClass=").append(metricClass).append(", ");
        sb.append("instance=").append(instance);
        sb.append("]");
        return sb.toString();
    }
}
