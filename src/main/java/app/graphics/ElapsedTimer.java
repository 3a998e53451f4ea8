/*
 * Stores System.currentTimeMillis() in the public startTime field when constructed.
 */
package app.graphics;

public class ElapsedTimer {
	public long startTime;

	public ElapsedTimer() {
		//start timer
		startTime = System.currentTimeMillis();
	}
}
