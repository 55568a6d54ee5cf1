/*
 * Keeps a fixed-length vector of values that decays exponentially with elapsed time while new
 * amounts are added to it. The time and values live in one immutable State held in a volatile
 * field. Each update builds a new State and installs it by compare-and-set, so no lock is taken.
 * All decay and record overloads end in decayState.
 */
package com.amazon.spicy.util;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ExponentialDecay {
	public static class State {
		private final double time;
		private final double[] values;

		private State(double time, double... values) {
			this.time = time;
			this.values = values;
		}

		public double[] getValues() {
			return values;
		}
	}

	private static final AtomicReferenceFieldUpdater<ExponentialDecay, ExponentialDecay.State> stateUpdater = AtomicReferenceFieldUpdater.newUpdater(ExponentialDecay.class, ExponentialDecay.State.class, "state");

	private final double lambda;
	private final int numValues;
	private volatile State state;

	public ExponentialDecay(double lambda, double[] initialValues) {
		this(lambda, nowSeconds(), initialValues);
	}

	public ExponentialDecay(double lambda, double time, double[] initialValues) {
		// The rate must be positive and at least one value must be tracked; this array's length
		// fixes how many values every later call must supply.
		if (lambda <= 0 || initialValues.length == 0) throw new IllegalArgumentException("Invalid Arguments");
		this.lambda = lambda;
		this.state = new State(time, initialValues);
		this.numValues = initialValues.length;
	}

	public State decay() {
		return decay(nowSeconds(), Double.MAX_VALUE);
	}

	public State decay(double maxAge) {
		return decay(nowSeconds(), maxAge);
	}

	public State decay(double now, double maxAge) {
		// A zero vector adds nothing, so this call only applies decay and moves the stored time
		// forward.
		return decayState(now, maxAge, new double[numValues]);
	}

	public State record(double[] values) {
		return record(Double.MAX_VALUE, values);
	}

	public State record(double maxAge, double[] values) {
		return record(nowSeconds(), maxAge, values);
	}

	public State record(double now, double maxAge, double[] values) {
		return decayState(now, maxAge, values);
	}

	private State decayState(double now, double maxAge, double... values) {
		if (values.length != numValues) throw new IllegalStateException("Invalid number of values");
		double[] newValues = new double[numValues];

		State current;
		State updated;
		// maxAge caps the elapsed time, so a long gap decays by at most exp(-lambda * maxAge);
		// Double.MAX_VALUE means no cap. With lambda 0.1386 and age 5, the factor is 0.5.
		// Each attempt recomputes from the latest state until the swap is installed.
		do {
			current = state;
			double age = Math.min(now - current.time, maxAge);
			double decayFactor = Math.exp(-lambda * age);
			for (int i = 0; i < numValues; i++) {
				double currentValue = current.values[i];
				newValues[i] = currentValue;
				// When the age is zero or negative, as for calls in the same tick or a time
				// earlier than the stored one, values are added without decay.
				if (age > 0)
					newValues[i] = decayFactor * currentValue + values[i];
				else
					newValues[i] = currentValue + values[i];
			}
			updated = new State(now, newValues);
		} while (!stateUpdater.compareAndSet(this, current, updated));

		return updated;
	}

	public static double nowSeconds() {
		// nanoTime has an arbitrary origin, so only differences count; any time passed in
		// explicitly must use this same base.
		return System.nanoTime() / 1E9;
	}

	public State state() {
		return state;
	}
}
