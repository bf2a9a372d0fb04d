/*
 * Single-method callback interface; implementers put their action in execute, which takes no
 * arguments and returns nothing.
 */
package com.selbetor.timer;

public interface TimerListener {
	public void execute();
}
