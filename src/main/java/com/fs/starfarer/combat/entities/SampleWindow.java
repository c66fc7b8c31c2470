/*
 * Keeps a capped, oldest-first list of timed samples and summarizes its newest stretch. addSample
 * appends each sample and evicts from the front once the cap is passed. getStats walks back from
 * the newest sample until the requested duration is covered, then replays that span oldest-first
 * to build max, min, sum, average and a straight-line fit whose x axis is accumulated sample
 * duration.
 */
package com.fs.starfarer.combat.entities;

import com.fs.starfarer.prototype.Utils;

import java.util.ArrayList;
import java.util.List;

public class SampleWindow {
	
	public static final class Sample {
		public float value;
		public float duration;
	}
	public static class Stats {
		public float max;
		public float min;
		public float slope;
		public float intercept;
		public float average;
		public float sum;
	}
	
	private int maxSize = 10;
	private List<Sample> samples = new ArrayList<Sample>();
	
	public SampleWindow() {
		// The no-argument form caps the window at 20, which overrides the field's initial value.
		this(20);
	}
	
	public SampleWindow(int maxsize) {
		maxSize = maxsize;
	}
	
	public int getSampleCount() { return samples.size(); }
	public boolean isFull() { return samples.size() == maxSize; }
	
	public void clear() {
		samples.clear();
	}
	public void addSample(float value, float duration) {
		Sample s = new Sample();
		s.value = value;
		s.duration = duration;
		samples.add(s);
		// Removing index 0 drops the oldest samples, so after any add the size is at most maxSize,
		// which isFull compares against exactly.
		while (samples.size() > maxSize) {
			samples.remove(0);
		}
	}
	
	public Stats getStats(float dur) {
		return getStats(0, dur);
	}
	public Stats getStats(float startX, float duration) {
		Stats s = new Stats();
		
		// newest samples first, until the requested duration is covered
		List<Sample> window = new ArrayList<Sample>();
		float totalDur = 0;
		for (int i = samples.size() - 1; i >= 0; i--) {
			Sample curr = samples.get(i);
			window.add(curr);
			totalDur += curr.duration;
			// The sample that crosses the limit is kept: with durations of 0.5 each and a duration
			// of 1, the totals run 0.5, 1.0, 1.5, so three samples are used.
			if (totalDur > duration) break;
		}

		s.max = -8.5070587E37f;
		s.min = 8.5070587E37f;
		s.average = 0;
		s.sum = 0;
		
		List<Float> xs = new ArrayList<Float>();
		List<Float> ys = new ArrayList<Float>();
		
		float x = startX;
		
		// Runs oldest to newest so that x grows with time: with startX 0 and durations of 0.5, the
		// points land at x = 0, 0.5 and 1.0.
		for (int i = window.size() - 1; i >= 0; i--) {
			Sample curr = window.get(i);
			if (curr.value > s.max) {
				s.max = curr.value;
			}
			if (curr.value < s.min) {
				s.min = curr.value;
			}
			s.average += curr.value;
			s.sum += curr.value;
			
			xs.add(x);
			ys.add(curr.value);
			
			x += curr.duration;
		}
		if (!window.isEmpty()) {
			s.average /= window.size();
		}
		
		// fit a line through the samples: [slope, intercept]
		float[] lr = Utils.linearRegression(xs, ys);
		s.slope = lr[0];
		s.intercept = lr[1];
		
		return s;
	}
	
	
	
	public static void main(String[] args) {
	}
}
