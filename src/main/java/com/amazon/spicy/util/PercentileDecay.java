/*
 * Tracks a smoothed estimate of a percentile of recorded values. Values fill a buffer; once it is
 * full, it is sorted, the element at the percentile's rank is fed into an ExponentialDecay with a
 * five-second half-life, and filling starts again.
 */
package com.amazon.spicy.util;

import java.util.Arrays;

public class PercentileDecay {
	public static int gcd(int a, int b){
		boolean aEven = (~a & 1) != 0;
		boolean bEven = (~b & 1) != 0;

		if (a == b) return a;
		else if (a == 0 || b == 0) return a == 0 ? b : a;
		else if (aEven && bEven) return gcd(a >> 1, b >> 1) << 1;
		else if (aEven && !bEven || !aEven && bEven) return gcd(aEven ? a >> 1 : a, aEven ? b : b >> 1);
		else return gcd(a >= b ? (a - b) >> 1 : a, a >= b ? b : (b - a) >> 1);
	}

	public static int lcm(int a, int b) {
		return (a * b) / gcd(a, b);
	}

	public static int neededSamples(double percentile) {
		// For percentile 0.5, ceil(2) is 2 and ceil(10/0.5) is 20, and lcm(2, 20) gives 20
		// samples.
		return lcm((int) Math.ceil(1/percentile), (int) Math.ceil(10/(1-percentile)));
	}

	private final double maxIntervalSeconds;
	private final ExponentialDecay decay;
	private final int numSamples;
	private final int bufferIndex;
	private int currentIndex;
	private double[] buffer;

	public PercentileDecay(double percentile, double initialValue, double maxIntervalSeconds) {
		if (!(0 < percentile && percentile < 1) || maxIntervalSeconds <= 0) throw new IllegalArgumentException("invalid percentile or maxIntervalSeconds");

		this.maxIntervalSeconds = maxIntervalSeconds;
		this.decay = new ExponentialDecay(-Math.log(0.5) / 5, new double[] { initialValue });
		this.numSamples = neededSamples(percentile);
		this.buffer = new double[numSamples];
		// For 0.5 with 20 samples this is ceil(10), so index 10; the cap keeps ranks near 1 inside
		// the buffer.
		this.bufferIndex = (int) Math.min(Math.ceil(percentile * numSamples), numSamples - 1);
	}

	public double getValue() {
		return decay.state().getValues()[0];
	}

	public synchronized void record(double value) {
		buffer[currentIndex++] = value;

		if (currentIndex == numSamples) {
			Arrays.sort(buffer);
			// maxIntervalSeconds caps the age used for decay between batches.
			decay.record(maxIntervalSeconds, new double[] { buffer[bufferIndex] });
			currentIndex = 0;
		}
	}

}
