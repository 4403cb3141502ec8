/*
 * Callback reporting a single boolean result.
 */
package app.task;

public interface StateListener {
	
	void onResult(boolean state);
}
