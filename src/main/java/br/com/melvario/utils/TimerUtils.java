/*
 * Measures wall-clock seconds since startTimer. getSeconds records the current time as the end;
 * getEndTime rereads that last recorded interval.
 */
package br.com.melvario.utils;

public class TimerUtils {
	
	private long tStart = 0;
	private long tEnd = 0;
	
	public void startTimer() {
		this.tStart = System.currentTimeMillis();
	}
	
	public double getSeconds() {
		if (tStart == 0) return 0;
		this.tEnd = System.currentTimeMillis();
		long tDelta = this.tEnd - this.tStart;
		double elapsedSeconds = tDelta / 1000.0;
		return elapsedSeconds;
	}
	
	
	public double getEndTime() {
		// Returns 0 until getSeconds has recorded an end time.
		if (tEnd == 0) return 0;
		long tDelta = this.tEnd - this.tStart;
		double elapsedSeconds = tDelta / 1000.0;
		return elapsedSeconds;
	}

	public void resetTimer() {
		this.tStart = 0;
		this.tEnd = 0;
	}
	
}
