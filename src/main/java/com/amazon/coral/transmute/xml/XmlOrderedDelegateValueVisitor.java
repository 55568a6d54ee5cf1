/*
 * Wraps another ValueVisitor and forwards every event to it unchanged, except that the first
 * complex begin is followed by an extra "@order" element holding xmlOrder. The orderEmitted flag
 * allows this at most once per instance, so nested complex values pass through untouched.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.value.ValueVisitor;

class XmlOrderedDelegateValueVisitor implements ValueVisitor {

    private final ValueVisitor delegateVisitor;
    private final int xmlOrder;
    private boolean orderEmitted;

    public XmlOrderedDelegateValueVisitor(ValueVisitor delegateVisitor, int xmlOrder) {
        this.orderEmitted = false;
        this.delegateVisitor = delegateVisitor;
        this.xmlOrder = xmlOrder;
    }

    @Override
    public boolean onComplexBegin() {
        // emit the @order attribute once, on the first complex begin
        boolean mustVisitNext = delegateVisitor.onComplexBegin();
        // With xmlOrder 3 the delegate sees onComplexBegin, then onComplexElementBegin("@order"),
        // onElement(3) and onComplexElementEnd("@order"). The flag is set even when the delegate
        // declines to visit, so no later complex gets the element.
        if (!orderEmitted) {
            if (mustVisitNext) {
                delegateVisitor.onComplexElementBegin("@order");
                delegateVisitor.onElement(xmlOrder);
                delegateVisitor.onComplexElementEnd("@order");
            }
            orderEmitted = true;
        }
        return mustVisitNext;
    }

    @Override
    public boolean onComplexElementBegin(CharSequence name) {
        return delegateVisitor.onComplexElementBegin(name);
    }

    @Override
    public void onComplexElementEnd(CharSequence name) {
        delegateVisitor.onComplexElementEnd(name);
    }

    @Override
    public void onComplexEnd() {
        delegateVisitor.onComplexEnd();
    }

    @Override
    public void onElement(Object value) {
        delegateVisitor.onElement(value);
    }

    @Override
    public boolean onListBegin() {
        return delegateVisitor.onListBegin();
    }

    @Override
    public boolean onListElementBegin() {
        return delegateVisitor.onListElementBegin();
    }

    @Override
    public void onListElementEnd() {
        delegateVisitor.onListElementEnd();
    }

    @Override
    public void onListEnd() {
        delegateVisitor.onListEnd();
    }

}
