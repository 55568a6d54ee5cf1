/*
 * Writes a BigDecimal or BigInteger as one text element and ends the list, after checking both the
 * model and the value type, then pops the context.
 */
package com.amazon.coral.transmute.xml;

import com.amazon.coral.client.ModelIndexes;
import com.amazon.coral.model.BigDecimalModel;
import com.amazon.coral.model.BigIntegerModel;
import com.amazon.coral.model.Model;
import com.amazon.coral.transmute.FailingSerializer;
import com.amazon.coral.transmute.SerializationException;
import com.amazon.coral.transmute.Transmuter;
import com.amazon.coral.value.ValueVisitor;

import java.math.BigDecimal;
import java.math.BigInteger;

/** Helps serialize a BigDecimal and BigInteger object into its representation in XSD */
class ObjectBigNumberToXsd extends FailingSerializer {
    @Override
    public void onElement(final Transmuter.Context context, final Object object) {
        Model model = context.getModel(Model.class);
        // Model and value are checked separately, so a BigInteger value is accepted under a
        // BigDecimal model and the reverse.
        if (!(model instanceof BigDecimalModel) && !(model instanceof BigIntegerModel)) {
            throw new SerializationException(
                  ModelIndexes.appendModel("Expected BigDecimal or BigInteger, not ", model));
        }

        final ValueVisitor visitor = context.getValueVisitor();
        if (!(object instanceof BigDecimal) && !(object instanceof BigInteger)) {      
            throw new SerializationException(
                  "Expected BigDecimal or BigInteger, not " + object.getClass());
        }
        // The list is ended here but not begun, so its onListBegin must come before this call; the
        // context is popped only after all output.
        visitor.onListElementBegin();
        // A BigDecimal is written with toPlainString, so it never prints in exponent form;
        // for example, 1E+3 becomes "1000".
        visitor.onElement(object instanceof BigDecimal
              ? ((BigDecimal) object).toPlainString() : String.valueOf(object));
        visitor.onListElementEnd();
        visitor.onListEnd();
        context.pop();
    }
}
