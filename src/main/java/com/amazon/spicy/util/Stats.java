package com.amazon.spicy.util;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Lock-free decaying counters for demand and errors with a 5-second half-life.
 */
public class Stats {

	public static final class State {
		private final double demandRate;
		private final double errorRate;
		private final double lastUpdatedAt;

		private State(double demandRate, double errorRate, double lastUpdatedAt) {
			this.demandRate = demandRate;
			this.errorRate = errorRate;
			this.lastUpdatedAt = lastUpdatedAt;
		}

		public double demand() {
			// The stored value is a decayed sum, and multiplying by lambda turns it into a
			// per-second rate. A steady 1 event per second settles at a sum of 1/lambda ≈ 7.21,
			// giving a rate of 1.
			return lambda * demandRate;
		}

		public double error() {
			return lambda * errorRate;
		}
	}

	private static final AtomicReferenceFieldUpdater<Stats, Stats.State> stateUpdater = AtomicReferenceFieldUpdater.newUpdater(Stats.class, Stats.State.class, "state");

	/** The incoming decay rate */
	private static final double lambda;

	private static final double FRACTION = 0.5;
	private static final double PERIOD = 5.0;

	static {
		// ln 2 / 5 ≈ 0.1386, so a sum halves every 5 seconds.
		lambda = -Math.log(FRACTION) / PERIOD;
	}

	private volatile State state;

	/**
	 * Initial values are in terms of the rates of the queues for demand and errors. They will be divided by the lambda immediately.
	 */
	public Stats() {
		this(0.0, 0.0);
	}

	public Stats(double initialDemand, double initialError) {
		// Dividing by lambda makes demand() and error() return the given rates right after
		// construction.
		this.state = new State(initialDemand / lambda, initialError / lambda, nowSeconds());
	}

	/**
	 * Update the buckets with decay calculated on the time elapsed since the last update.
	 *
	 * @param demand the demand factor of the request
	 * @param error the error factor of the request
	 * @param now the time of the request
	 * @return A new state with updated values
	 */
	private State decayState(double demand, double error, double now) {
		State current;
		State updated;
		// The update is recomputed from the freshly read state on every retry, so concurrent
		// records are not lost.
		do {
			current = this.state;
			double d;
			double e;
			double timeDiff = now - current.lastUpdatedAt;
			double currentDemand = current.demandRate;
			double currentError = current.errorRate;
			if (timeDiff > 0) {
				// Assume decay if the time has lapsed
				d = demand + Math.exp(-lambda * timeDiff) * currentDemand;
				e = error + Math.exp(-lambda * timeDiff) * currentError;
			} else {
				// Assume events occurred at the same time due to same-tick (quantized) timing
				d = demand + currentDemand;
				e = error + currentError;
			}

			updated = new State(d, e, now);
		} while (!stateUpdater.compareAndSet(this, current, updated));

		return updated;
	}

	public static double nowSeconds() {
		return System.nanoTime() / 1E9;
	}

	/**
	 * Update the decayed value for demand and errors.
	 * @return the updated decayed value
	 */
	public State decay() {
		// Adds nothing; it only ages both sums up to now.
		return decayState(0.0, 0.0, nowSeconds());
	}

	/**
	 * Update the decayed value for demand and errors.
	 *
	 * @param demand - requests from the process
	 * @param error - errors from the process
	 * @return the updated decayed value
	 */
	public State record(double demand, double error) {
		return decayState(demand, error, nowSeconds());
	}

	public State recordDemand() {
		return decayState(1.0, 0.0, nowSeconds());

	}

	public State recordError() {
		return decayState(0.0, 1.0, nowSeconds());
	}

	public State state() {
		return state;
	}

}
