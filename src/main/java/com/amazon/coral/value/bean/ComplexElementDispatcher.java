package com.amazon.coral.value.bean;

import com.amazon.coral.model.Model;
import com.amazon.coral.value.ValueVisitor;
import com.amazon.ditto.shadow.ShadowController;

import java.util.function.Function;

/**
 * Dispatcher to handle complex element for {@link ValueVisitor}
 *
 */
public final class ComplexElementDispatcher implements
		Function
{
    /**
     * 0 dispatches to onNullComplexElementBegin and 1 to onComplexElementBegin. Other values take
     * the Model.Id path.
     */
    public final int mode;
    public final Object target;
    
    /**
     * Modes 0 and 1 need a ValueVisitor target.
     */
    public ComplexElementDispatcher(Object target,int mode)
    {
        this.mode=mode;
        this.target = target;
    }

    /**
     * With a raw Function, apply returns Object. FilteredBeanValueVisitor unboxes the result as
     * Boolean.
     */
    @Override
    public final Object apply(Object name)
    {
        return dispatch(mode, target, name);
    }

    /**
     * Dispatcher for handle complex element.
     * 
     * @param $mode
     *            mode
     * @param $target
     *            visitor target
     * @param $name
     *            element name
     * @return callback return
     */
    private static Object dispatch(int $mode, Object $target, Object $name)
    {
        // Casts are unchecked. A target or name of the wrong type for the mode raises
        // ClassCastException.
        switch ($mode)
        {
        case 0:
            return ((ValueVisitor) $target).onNullComplexElementBegin((CharSequence) $name);
        case 1:
            return ((ValueVisitor) $target).onComplexElementBegin((CharSequence) $name);
        // Both target and name must be Model.Id here.
        default:
            return ShadowController.sampleThreshold((Model.Id) $target,
                    (Model.Id) $name);
        }
    }
}
