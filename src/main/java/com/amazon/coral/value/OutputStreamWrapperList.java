/*
 * Ordered list of output stream wrappers that builds one chained stream from a target stream,
 * rejecting null wrappers and null results.
 */
package com.amazon.coral.value;

import com.google.common.base.Preconditions;
import com.amazon.coral.service.OutputStreamWrapper;

import java.io.OutputStream;
import java.util.LinkedList;

class OutputStreamWrapperList
{
    private LinkedList<OutputStreamWrapper> wrappers;
    
    public OutputStreamWrapperList()
    {
        this.wrappers = new LinkedList<>();
    }

    public void addInner(OutputStreamWrapper wrapper)
    {
        Preconditions.checkArgument(wrapper != null);
        // Adding at the front makes the newest wrapper innermost: after addInner(A) then
        // addInner(B), wrap(s) returns A.wrap(B.wrap(s)), so written data goes through A, then B,
        // then s.
        this.wrappers.addFirst(wrapper);
    }

    public void clear()
    {
        this.wrappers.clear();
    }

    public OutputStream wrap(OutputStream stream)
    {
        Preconditions.checkNotNull(stream, "cannot wrap a null OutputStream");
        int index = 0;
        for (OutputStreamWrapper wrapper : this.wrappers)
        {
            stream = wrapper.wrap(stream);
            if (stream == null)
            {
                // The index counts from the innermost wrapper, zero-based, in list order.
                throw new NullPointerException(new StringBuilder()
                        .append("Brigand! Your wrapper#").append(index)
                        .append(" (").append(wrapper.getClass().getName())
                        .append(") returned null!").toString());
            }
            ++index;
        }
        return stream;
    }
}
