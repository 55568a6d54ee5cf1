package com.amazon.coral.value.bean;

import com.amazon.coral.value.Value;
import com.amazon.coral.value.ValueFormatException;
import com.amazon.coral.value.ValueVisitor;

import java.util.Set;

/**
 * A FilteredBeanValue can be used to filter requests for modeled fields.
 *
 * Reads of filtered fields by name return an empty value; all other reads
 * are passed on to the delegate.
 */
public class FilteredBeanValue implements Value {

    private final BeanValue delegate;

    private final Set<String> filteredFieldNames;

    /**
     * Constructor for a {@link FilteredBeanValue}.
     *
     * @param filteredFieldNames The set of field names that may not be read using the Value API.
     * @param delegate The delegate {@link BeanValue}, against which read requests will be made.
     */
    public FilteredBeanValue(final Set<String> filteredFieldNames, final BeanValue delegate) {
        if (filteredFieldNames == null) {
            throw new IllegalArgumentException();
        }

        if (delegate == null) {
            throw new IllegalArgumentException();
        }

        this.filteredFieldNames = filteredFieldNames;
        this.delegate = delegate;
    }

    @Override
    public void accept(final ValueVisitor visitor) throws ValueFormatException {
        // Filtering during encoding is handled by FilteredBeanValueVisitor.
        delegate.accept(new FilteredBeanValueVisitor(filteredFieldNames, visitor));
    }

    /**
     * @return The wrapped {@link BeanValue} object which may return data from filtered fields.
     */
    public BeanValue getUnfilteredBeanValue() {
        return delegate;
    }

    @Override
    public Value getValue(final CharSequence... path) throws ValueFormatException {
        // Blocks only top-level properties. {"1", B} with a filtered B gives an empty value, while
        // {"0"} and deeper paths pass through to the delegate.
        if (path != null && path.length > 1 && path[0] != null && path[1] != null && "1".equals(path[0]) &&
                filteredFieldNames.contains(path[1].toString())) {
            // path is {1,B}, B is filtered field, block read with null
            return new BeanValue(null);
        }

        return delegate.getValue(path);
    }

    public Value getValueBySimplePath(CharSequence... path) throws ValueFormatException {
        // With plain paths the first segment is the field name itself, so only top-level fields
        // are blocked.
        if (path != null && path.length > 0 && path[0] != null && filteredFieldNames.contains(path[0].toString())) {
            return new BeanValue(null);
        }

        return delegate.getValueBySimplePath(path);
    }


}
