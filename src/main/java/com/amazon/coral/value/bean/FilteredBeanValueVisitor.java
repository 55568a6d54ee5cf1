/*
 * Wraps another ValueVisitor and drops chosen top-level complex elements, passing every other
 * event through unchanged. A depth counter tracks open complex elements, and a skip flag marks a
 * top-level element being dropped. Both change only in the complex element begin and end handlers,
 * so begin/end calls must be balanced. Both begin handlers go through doOnComplexElementBegin,
 * each with a ComplexElementDispatcher mode that picks the delegate's null or non-null begin
 * callback.
 */
package com.amazon.coral.value.bean;

import com.amazon.coral.value.ValueVisitor;

import java.util.Set;
import java.util.function.Function;

/**
 * A <code>FilteredBeanValueVisitor</code> filters out top-level complex elements
 * by name before delegating to a {@link ValueVisitor}.
 *
 */
class FilteredBeanValueVisitor implements ValueVisitor
{
    private final Set<String> filteredFieldNames;
    private final ValueVisitor delegate;
    
    /**
     * True from the begin of a filtered top-level element until its end brings depth back to 0.
     */
    private boolean skip=false;
    /**
     * Counts open complex elements only; list events leave it unchanged.
     */
    private int depth=0;
    
    public FilteredBeanValueVisitor(Set<String> filteredFieldNames,ValueVisitor delegate)
    {
        if(filteredFieldNames==null)
        {
            throw new IllegalArgumentException();
        }
        
        if(delegate==null)
        {
            throw new IllegalArgumentException();
        }
        
        this.filteredFieldNames=filteredFieldNames;
        this.delegate=delegate;
    }

    /**
     * Example with filter {"secret"}: "secret" at depth 1 sets skip and returns false without
     * reaching the delegate, while "secret" nested in another element is at depth 2 and is
     * delegated.
     */
    private boolean doOnComplexElementBegin(CharSequence name,
            Function<CharSequence,Boolean> dispatcher)
    {
        // Only look at the top level
        if (++depth == 1 && filteredFieldNames.contains(name.toString()))
        {
            // Skip this element
            skip = true;
            return false;
        } else
            // Delegate continue
            return dispatcher.apply(name).booleanValue();
    }

    
    @Override
    public boolean onComplexBegin()
    {
        return delegate.onComplexBegin();
    }

    @Override
    public boolean onComplexElementBegin(CharSequence name)
    {
        return doOnComplexElementBegin(name,
                new ComplexElementDispatcher(delegate, 1));
    }

    @Override
    public void onComplexElementEnd(CharSequence name)
    {
        // Depth drops first so a closing top-level element sees 0; a skipped element's end is not
        // forwarded, and skip clears only at depth 0.
        --depth;
        if(!skip)
        {
            delegate.onComplexElementEnd(name);
        }
        if (skip && depth == 0)
        {
            skip = false;
        }
    }

    @Override
    public void onComplexEnd()
    {
        delegate.onComplexEnd();
    }

    @Override
    public void onElement(Object element)
    {
        delegate.onElement(element);
    }

    @Override
    public boolean onListBegin()
    {
        return delegate.onListBegin();
    }

    @Override
    public boolean onListElementBegin()
    {
        return delegate.onListElementBegin();
    }

    @Override
    public void onListElementEnd()
    {
        delegate.onListElementEnd();
    }

    @Override
    public void onListEnd()
    {
        delegate.onListEnd();
    }

    @Override
    public boolean onNullComplexElementBegin(CharSequence name)
    {
        return doOnComplexElementBegin(name,
                new ComplexElementDispatcher(delegate, 0));
    }
}
