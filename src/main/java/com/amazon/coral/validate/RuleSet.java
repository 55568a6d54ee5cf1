package com.amazon.coral.validate;

import com.amazon.coral.reflect.Invoker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A container class for all MemberConstraints for a Structure
 * or a Union shape.
 *
 */

class RuleSet {

    final boolean sensitive;
    private final List<MemberConstraints> allConstraints;
    private final Map<String, MemberConstraints> constraintsByMember;

    public RuleSet( List<MemberConstraints> constraints ) {
        this( constraints, false );
    }

    public void validateMember( Object value, String member, Context context ) {
        MemberConstraints constraintsForMember =
            this.constraintsByMember.get(member);
        // A member without constraints is not validated at all.
        if (constraintsForMember == null) {
            return;
        }

        this.validateMember(value, constraintsForMember, context, this.sensitive );
    }

    public RuleSet( List<MemberConstraints> constraints, boolean sensitive ) {
        this.sensitive = sensitive;

        if (constraints == null) {
            throw new IllegalArgumentException();
        }

        // Stored without copying; getMemberConstraints returns this same list.
        this.allConstraints = constraints;
        this.constraintsByMember = new HashMap<String, MemberConstraints>();

        for (MemberConstraints mc : constraints) {
            // With duplicate member names the later entry wins in the map, but both stay in the
            // list.
            this.constraintsByMember.put(mc.memberName, mc);
        }
    }

    public void validateMember( final Object value,
            final MemberConstraints constraints,
            final Context context,
            final boolean sensitive ) {
        // Unlike NestedConstraint, every constraint runs, and each failure adds its own error.
        for( final Constraint c : constraints.constraints ) {
            if (!c.satisfiedBy(value)) {
                // push the member name and call add error with the
                // specific value that triggered the error
                context.pushLevel(constraints.memberName);
                // If either the member or the whole rule set is sensitive, the value stays out of
                // the error.
                if (constraints.sensitive || sensitive) {
                    // if the current member is sensitive, then
                    // we pass in the constraint instead of the value
                    context.addError(c);
                } else {
                    context.addError(value, c);
                }
                context.popLevel();
            }
        }
        // Checked once per member, after all of its constraints, not after each error.
        context.throwIfOverMax();
    }

    public List<MemberConstraints> getMemberConstraints() {
        return this.allConstraints;
    }

    /**
     * This class contains all the constraints for a specific member
     * of a structure or union shape.
     *
     */
    public static class MemberConstraints {
        final String memberName;
        final Invoker invoker;
        final List<Constraint> constraints;
        final boolean sensitive;
        final boolean recurse;

        public MemberConstraints( final String name, final Invoker invoker,
                final List<Constraint> constraints, final boolean sensitive,
                final boolean recurse ) {
            // Flags may be false, but the name, invoker and list must be non-null.
            if (name == null || invoker == null || constraints == null) {
                throw new IllegalArgumentException();
            }

            this.memberName = name;
            this.invoker = invoker;
            this.constraints = constraints;
            this.sensitive = sensitive;
            this.recurse = recurse;
        }
    }

}
