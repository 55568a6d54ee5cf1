/*
 * Gives a number-backed measure its value in a requested unit, converting through the stored
 * unit's converter unless the requested unit equals it.
 */
package javax.measure;

import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;

class NumericMeasure<N extends Number, Q extends Quantity> extends Measure<N, Q> {
    private static final long serialVersionUID = 1;

    public NumericMeasure(N n, Unit<Q> unit) {
        super(n, unit);
    }

    @Override // javax.measure.Measure
    public final double doubleValue(Unit<Q> unit) {
        if (unit.equals(getUnit())) {
            return getValue().doubleValue();
        }
        return getUnit().getConverterTo(unit).convert(getValue().doubleValue());
    }

    @Override // javax.measure.Measure
    public final long longValue(Unit<Q> unit) throws ArithmeticException {
        // With the same unit, the number's own longValue is returned without going through a
        // double.
        if (unit.equals(getUnit())) {
            return getValue().longValue();
        }
        double doubleValue = doubleValue(unit);
        // Values beyond the long range of about 9.22e18 either way, and NaN, which fails both
        // tests, throw; otherwise the value is rounded, so 2.5 becomes 3.
        if (doubleValue >= -9.223372036854776E18d) {
            if (doubleValue <= 9.223372036854776E18d) {
                return Math.round(doubleValue);
            }
        }
        throw new ArithmeticException(doubleValue + " " + unit + " cannot be represented as long");
    }
}
