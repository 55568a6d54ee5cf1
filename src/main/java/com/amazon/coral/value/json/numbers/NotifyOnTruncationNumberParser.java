/*
 * Parses text with an inner parser and wraps the result in a NotifyOnTruncationNumber that shares
 * this parser's resolver and notify strategy, so truncation is only reported later, when the
 * caller reads the number as a narrower type.
 */
package com.amazon.coral.value.json.numbers;

import com.amazon.coral.value.json.notify.INotifyStrategy;

/**
 * Returns the number parsed by the inner parser, wrapped in a {@link NotifyOnTruncationNumber}.
 */
public class NotifyOnTruncationNumberParser implements INumberParser {
    private final INumberParser _innerParser;
    private INumberResolver _numberResolver;
    private INotifyStrategy _notifyStrategy;

    public NotifyOnTruncationNumberParser(final INumberParser innerParser,
                       final INumberResolver numberResolver,
                       final INotifyStrategy notifyStrategy) {
        super();
        // Checking here means a bad argument fails at construction instead of at the first
        // getNumber call.
        if (innerParser == null) { throw new IllegalArgumentException("innerParser cannot be null"); }
        if (numberResolver == null) { throw new IllegalArgumentException("numberResolver cannot be null"); }
        if (notifyStrategy == null) { throw new IllegalArgumentException("notifyStrategy cannot be null"); }
        _innerParser = innerParser;
        _numberResolver = numberResolver;
        _notifyStrategy = notifyStrategy;
    }

    @Override
    public Number getNumber(String str) throws NumberFormatException {
        // A NumberFormatException from the inner parser propagates before anything is wrapped.
        Number innerNum = _innerParser.getNumber(str);
        Number num = new NotifyOnTruncationNumber(innerNum, _numberResolver, _notifyStrategy);
        return num;
    }
}
