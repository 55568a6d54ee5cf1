/*
 * Builds constraints from the annotations on Order's getters, using a map of constraint factories
 * keyed by annotation class, checks sample values against them and turns the failures into
 * validation exceptions. The first test covers the exception message, including the redacted form
 * that leaves out the value. The second covers length counted in code points, patterns matched
 * against the whole value, null passing a pattern, and a length check given a value that is not a
 * string.
 */
package com.amazon.coral.validate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.coral.annotation.MaxLength;
import com.amazon.coral.annotation.MaxValue;
import com.amazon.coral.annotation.MinValue;
import com.amazon.coral.annotation.Pattern;
import com.amazon.coral.annotation.Required;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class ConstraintValidationTest {

    /** A shape as the model generator writes it: constraint traits on the getters. */
    public static class Order {
        @Required
        @MaxLength(3)
        @Pattern("[a-z]+")
        public String getName() {
            // The getters are never called; only their annotations are read.
            return null;
        }

        @MinValue("1")
        @MaxValue("10")
        public Integer getCount() {
            return null;
        }

        @Pattern("caf\\u00e9")
        public String getDrink() {
            return null;
        }
    }

    /**
     * Maps each annotation type to the default factory that builds its constraint; filled once
     * when the class loads.
     */
    private static final Map<Class<?>, ConstraintFactory<?>> FACTORIES = new HashMap<>();
    static {
        for (ConstraintFactory<?> f : Arrays.asList(RequiredConstraintFactory.Default.get(),
                MaxLengthConstraintFactory.Default.get(), PatternConstraintFactory.Default.get(),
                MinValueConstraintFactory.Default.get(), MaxValueConstraintFactory.Default.get())) {
            FACTORIES.put(f.getAnnotationClass(), f);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Constraint> constraintsOf(String getter) throws Exception {
        List<Constraint> constraints = new ArrayList<>();
        for (Annotation a : Order.class.getMethod(getter).getAnnotations()) {
            // Every annotation on the getter needs a factory in FACTORIES; Order uses only the
            // five mapped traits.
            constraints.add(((ConstraintFactory) FACTORIES.get(a.annotationType())).newConstraint(a));
        }
        return constraints;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Constraint<Object> constraint(String getter, Class<? extends Annotation> trait) throws Exception {
        return ((ConstraintFactory) FACTORIES.get(trait)).newConstraint(Order.class.getMethod(getter).getAnnotation(trait));
    }

    @SuppressWarnings("unchecked")
    private static void check(List<Error> errors, String member, String getter, Object value) throws Exception {
        for (Constraint c : constraintsOf(getter)) {
            if (!c.satisfiedBy(value)) {
                // Each failed constraint becomes one error holding the value, a one-element path
                // with the member name, and the constraint itself.
                errors.add(new DefaultError(value, Arrays.asList(member), c));
            }
        }
    }

    @Test
    public void theTraitsFindTheFaultsAndTheExceptionNamesEach() throws Exception {
        List<Error> errors = new ArrayList<>();
        // abcd has 4 characters, which breaks MaxLength 3, while it still matches [a-z]+ and is
        // present.
        check(errors, "name", "getName", "abcd");
        // 0 is below the minimum of 1 and within the maximum of 10.
        check(errors, "count", "getCount", 0);
        // The drink pattern uses a regex escape that matches the accented character, so this value
        // adds no error and the message reports 2.
        check(errors, "drink", "getDrink", "café");

        assertEquals("2 validation errors detected: "
                + "Value 'abcd' at 'name' failed to satisfy constraint: Member must have length less than or equal to 3; "
                + "Value '0' at 'count' failed to satisfy constraint: Member must have value greater than or equal to 1",
                DefaultValidationExceptionFactory.Default.get().newInstance(errors).getMessage());
        // The redacted factory leaves the value out, so secret never appears in the message.
        assertEquals("1 validation error detected: Value at 'name' failed to satisfy constraint: Member must not be null",
                DefaultValidationExceptionFactory.Default.getRedacted().newInstance(
                        Arrays.asList(new DefaultError("secret", Arrays.asList("name"), constraint("getName", Required.class))))
                        .getMessage());
    }

    @Test
    public void lengthCountsCodePointsAndPatternsMatchTheWholeValue() throws Exception {
        Constraint<Object> maxLength = constraint("getName", MaxLength.class);
        Constraint<Object> pattern = constraint("getName", Pattern.class);

        // The string is a, one emoji written as a surrogate pair, and b: 4 chars but 3 code
        // points, so it fits a maximum of 3.
        assertTrue(maxLength.satisfiedBy("a\uD83D\uDE00b"));
        // The pattern must match the whole value; ab1 fails even though its prefix ab matches.
        assertFalse(pattern.satisfiedBy("ab1"));
        // Null passes a pattern check; whether a value is present is checked by Required.
        assertTrue(pattern.satisfiedBy(null));
        try {
            // A value that is not a string makes the length check throw instead of returning
            // false.
            maxLength.satisfiedBy(42);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
